/*
 * A text sticker that the user can drag, resize, rotate, delete and edit inside a RelativeLayout
 * parent. The constructor inflates the child views and connects four listeners: dragging the text
 * changes the layout margins, the zoom handle changes width and height around the centre, and the
 * rotate handle sets the view's rotation. The drag, scale and rotate listeners share the base and
 * pivot fields, and each sets them on ACTION_DOWN before ACTION_MOVE reads them. The style setters
 * store colours, offsets and stroke width in fields, then call settextEffects to reapply gradient,
 * outer shadow and stroke together. While freeze is true, the touch handlers and delete do
 * nothing.
 */
package creative.photo.video.tool.calligraphy.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;

public class TextArt extends RelativeLayout {
    public AutoResizeTextView textViewArt;
    public LayoutInflater mInflater;
    Button btndel;
    Button btnscl;
    Button btnrot;
    Button imgring;
    /**
     * Scratch values that the three gesture listeners reuse with different meanings: drag stores
     * the touch offset from the left and top margins, rotate stores the vector from the pivot to
     * the touch with y flipped, and scale stores the raw touch position at ACTION_DOWN.
     */
    int basex;
    int basey;
    int basew;
    int baseh;
    /**
     * The group's rotation when a rotate gesture starts; each move adds its angle delta to this
     * value rather than to the current rotation.
     */
    float startDegree;
    /**
     * Centre of the sticker in parent coordinates, computed from the margins plus half the size at
     * the start of a rotate gesture.
     */
    int pivx;
    int pivy;
    /**
     * Left and top margins captured at the start of a scale gesture, so each move shifts from
     * these and not from the previous move.
     */
    float margl;
    float margt;
    RelativeLayout layGroup;
    Shader objShader;
    boolean innerstroke;
    RelativeLayout layBg;
    Context cntx;
    CalligraphyActivity mainact;
    OnCloseListener closeListener;
    private DoubleTapListener doubleTaplistener;
    private String language;
    /**
     * When true, the touch listeners return true to consume events without acting, and the delete
     * click is ignored.
     */
    boolean freeze = false;
    private String fontType;
    Bitmap bitmap;
    /**
     * Static, so the constructor of every instance overwrites the same shared field.
     */
    public static Shader shader;
    int textColor = Color.parseColor("#ffff1744");
    /**
     * setColorText zeroes these three, and the setGradient methods zero textColor, so the fields
     * hold either a solid colour or a gradient.
     */
    private int color1 = 0;
    private int color2 = 0;
    private int color3 = 0;
    int textInnerShadowColor = 0;
    int textShadowColor = 0;
    /**
     * The same offsets feed both the outer shadow in settextEffects and the inner shadow in
     * setInnerShadowColor.
     */
    int textShadowXoffset = 5;
    int textShadowYoffset = 5;
    int textStrokeColor = 0;
    int textStrokeColorinner = 0;
    float textStrokeWidth = 1.0f;
    private float opacity = 1f;
    /**
     * Holds the last string passed to setTextColor; setColorText does not update it.
     */
    private String color;

    @SuppressLint("ClickableViewAccessibility")
    public TextArt(Context context) {
        super(context);
        // The cast requires the context to be a CalligraphyActivity; any other context throws
        // ClassCastException.
        mainact = (CalligraphyActivity) context;
        cntx = context;
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.textart, this, true);
        // Starting size of 400 by 400 px, which setLocation also assumes when it picks a random
        // position.
        layGroup.setLayoutParams(new RelativeLayout.LayoutParams(400, 400));
        textViewArt = findViewById(R.id.textviewart);
        textViewArt.setText("Double Tap To Edit");
        textViewArt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textViewArt.setGravity(Gravity.CENTER);
        textViewArt.setEnableSizeCache(true);
        textViewArt.setTextSize(400);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.texture2);
        // REPEAT tiling repeats the texture across the glyphs; setTexture(int) uses CLAMP, which
        // extends the edge pixels instead.
        shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textViewArt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textViewArt.getPaint().setShader(shader);
        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        imgring = findViewById(R.id.outring);
        textViewArt.setOnEditorActionListener(new EditorActionListener());
        textViewArt.setOnTouchListener(new DragTouchListener());
        btnscl.setOnTouchListener(new ScaleTouchListener());
        btnrot.setOnTouchListener(new RotateTouchListener());
        btndel.setOnClickListener(new DeleteClickListener());
    }

    /**
     * Hides the soft keyboard attached to this view's window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public void removeinnerstroke() {
        innerstroke = false;
        textViewArt.removeinnerstroke();
    }

    public void SetTextNormal() {
        // A null typeface resets the family to the default face in normal style.
        textViewArt.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Builds on the current typeface so the family is kept and only the style changes; for example
     * bold=true and Italic=false gives BOLD.
     */
    public void SetTextType(boolean bold, boolean Italic) {
        if (bold && Italic) {
            textViewArt.setTypeface(textViewArt.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (bold) {
            textViewArt.setTypeface(textViewArt.getTypeface(), Typeface.BOLD);
        } else if (Italic) {
            textViewArt.setTypeface(textViewArt.getTypeface(), Typeface.ITALIC);
        } else {
            textViewArt.setTypeface(textViewArt.getTypeface(), Typeface.NORMAL);
        }
    }

    public void SetTextUnderline(boolean underline) {
        if (underline) {
            // OR and AND-NOT touch only the underline bit and leave the other paint flags as they
            // are.
            textViewArt.setPaintFlags(textViewArt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textViewArt.setPaintFlags(textViewArt.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void adjustOpacity(float value) {
        // Stored so getOpacity can report it; View alpha runs from 0 (transparent) to 1 (opaque).
        this.opacity = value;
        textViewArt.setAlpha(value);
    }

    /**
     * Puts the sticker in a non-editing look; the next ACTION_DOWN in the drag listener shows the
     * handles again, and a double tap makes the text editable again.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
        textViewArt.setFocusable(false);
        textViewArt.setFocusableInTouchMode(false);
        textViewArt.setClickable(false);
        textViewArt.setSelected(false);
        textViewArt.setCursorVisible(false);
    }

    /**
     * Returns the asset path last given to setFontType, or null if none was set.
     */
    public String getFontType() {
        if (fontType != null) {
            return fontType;
        }
        return null;
    }

    public String getLanguage() {
        return language;
    }

    public float getOpacity() {
        return opacity;
    }

    public TextPaint getPaint() {
        return textViewArt.getPaint();
    }

    public float getStrokeWidth() {
        return textViewArt.getStrokeWidth();
    }

    public String getText() {
        if (textViewArt != null) {
            return textViewArt.getText().toString();
        }
        return null;
    }

    public String getTextColor() {
        return color;
    }

    /**
     * Gradient stops are zeroed before effects are reapplied, and the solid colour is set last.
     */
    public void setColorText(int value) {
        textColor = value;
        color1 = 0;
        color2 = 0;
        color3 = 0;
        settextEffects();
        textViewArt.setTextColor(textColor);
    }

    public void setFont(Typeface typeFace) {
        textViewArt.setTypeface(typeFace);
        textViewArt.reAdjust();
        // Fires this view's long-click handling after the text is re-fitted; settextEffects and
        // setTextGravity do the same.
        layGroup.performLongClick();
    }

    /**
     * fontType must be an asset path; Typeface.createFromAsset throws a RuntimeException when the
     * asset is missing.
     */
    public void setFontType(String fontType) {
        this.fontType = fontType;
        if (textViewArt != null) {
            textViewArt.setTypeface(Typeface.createFromAsset(cntx.getAssets(), fontType));
        }
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * Effects are applied once with the old values and again after textColor is zeroed and the
     * three stops are stored.
     */
    public void setGradient(int value1, int value2, int value3) {
        settextEffects();
        textColor = 0;
        color1 = value1;
        color2 = value2;
        color3 = value3;
        settextEffects();
    }

    /**
     * The bottom, centre and top variants each replace one gradient stop and keep the other two.
     */
    public void setGradientBottom(int value) {
        settextEffects();
        textColor = 0;
        color3 = value;
        settextEffects();
    }

    public void setGradientCenter(int value) {
        settextEffects();
        textColor = 0;
        color2 = value;
        settextEffects();
    }

    public void setGradientTop(int value) {
        settextEffects();
        textColor = 0;
        color1 = value;
        settextEffects();
    }

    /**
     * Reapplies the stored inner shadow colour with the current offsets; a colour of 0 removes the
     * inner shadows instead.
     */
    public void setInnerShadowColor() {
        if (textInnerShadowColor == 0) {
            textViewArt.clearInnerShadows();
        } else {
            textViewArt.addInnerShadow(5, textShadowXoffset, textShadowYoffset, textInnerShadowColor);
        }
    }

    /**
     * The value is stored after it is applied, so the no-argument overload can reapply it later.
     */
    public void setInnerShadowColor(int value) {
        if (value == 0) {
            textViewArt.clearInnerShadows();
        } else {
            textViewArt.addInnerShadow(5, textShadowXoffset, textShadowYoffset, value);
        }
        textInnerShadowColor = value;
    }

    /**
     * Switching on a null String throws NullPointerException; an unknown language falls back to
     * the English placeholder.
     */
    public void setLanguage(String str) {
        language = str;
        switch (str) {
            case "gujarati":
                textViewArt.setText("કાનુડો");
                break;
            case "hindi":
                textViewArt.setText("कानजी");
                break;
            default:
                textViewArt.setText("Double Tap To Edit");
                break;
        }
    }

    /**
     * Ignores both arguments and puts the inner text view, not this layout, on a software layer;
     * calls through layGroup, which is this, also land here.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        textViewArt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The parent must be a RelativeLayout that has already been laid out. The margin is random in
     * [0, size - 400): for a 1000 px tall parent, topMargin falls in 0..599. A parent smaller than
     * 400 px gives a negative margin.
     */
    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        Log.e("TextArt", "h" + layBg.getHeight() + " w" + layBg.getWidth());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        param.topMargin = (int) (Math.random() * ((layBg.getHeight()) - 400));
        param.leftMargin = (int) (Math.random() * ((layBg.getWidth()) - 400));
        layGroup.setLayoutParams(param);
    }

    /**
     * The outer shadow picks up the new offsets at once, while the inner shadow only uses them on
     * the next setInnerShadowColor call.
     */
    public void setOffSet(int xpos, int ypos) {
        textShadowXoffset = xpos;
        textShadowYoffset = ypos;
        settextEffects();
    }

    public void setOnCloseListner(OnCloseListener oc) {
        closeListener = oc;
    }

    public void setOnDoubleTapListener(DoubleTapListener onDoubleTapListener) {
        this.doubleTaplistener = onDoubleTapListener;
    }

    /**
     * A colour of 0 makes settextEffects clear the outer shadow.
     */
    public void setShadowColor(int value) {
        textShadowColor = value;
        settextEffects();
    }

    public void setStrokeColor(int value) {
        textStrokeColor = value;
        settextEffects();
    }

    public void setStrokeEffect(int stroke, float size) {
        textStrokeWidth = size;
        textStrokeColor = stroke;
        settextEffects();
    }

    public void setStrokeSize(float size) {
        textStrokeWidth = size;
        settextEffects();
    }

    public void setText(String text) {
        if (textViewArt != null) {
            textViewArt.setText(text);
        }
    }

    /**
     * The string is stored before it is parsed, so an invalid string such as "red1" stays in color
     * after Color.parseColor throws IllegalArgumentException.
     */
    public void setTextColor(String colors) {
        color = colors;
        if (textViewArt != null) {
            textViewArt.setTextColor(Color.parseColor(colors));
        }
    }

    public void setTextGravity(int gravity) {
        // CENTER_VERTICAL is always ORed in; for example Gravity.LEFT becomes left and vertically
        // centred.
        textViewArt.setGravity(gravity | Gravity.CENTER_VERTICAL);
        layGroup.performLongClick();
    }

    public void setTextViewId() {
        // Derives the text view id from the group id plus 10000, so it depends on the group id
        // being set first.
        textViewArt.setId(layGroup.getId() + 10000);
    }

    /**
     * Unlike setTextGravity, the gravity is replaced completely and no vertical centring is added.
     */
    public void setText_Allignment(int allignment) {
        if (textViewArt != null) {
            textViewArt.setGravity(allignment);
        }
    }

    public void setTexture(int resource) {
        if (textViewArt != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(cntx.getResources(), resource);
            // CLAMP tiling stretches the bitmap's edge pixels past its bounds, whereas the
            // constructor's texture repeats.
            Shader local_shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            textViewArt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textViewArt.setTextTexture(local_shader);
        }
    }

    public void setTexture(BitmapShader textureShader) {
        // A null shader is ignored and the current texture stays.
        if (textureShader != null) {
            textViewArt.setTextTexture(textureShader);
        }
    }

    public void setTypeface(Typeface font) {
        textViewArt.setTypeface(font);
    }

    /**
     * Shared reapply step for every style setter: gradient first, then outer shadow (only if its
     * colour is non-zero), then stroke, then invalidate, re-fit and fire the long click.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void settextEffects() {
        textViewArt.setGradient(color1, color2, color3);
        if (textShadowColor != 0) {
            textViewArt.addOuterShadow(10, textShadowXoffset, textShadowYoffset, textShadowColor);
        } else {
            textViewArt.clearOuterShadows();
        }
        textViewArt.setOuterStroke(textStrokeWidth, textStrokeColor);
        layGroup.invalidate();
        textViewArt.invalidate();
        textViewArt.reAdjust();
        invalidate();
        layGroup.performLongClick();
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Returning false lets the text view run its default handling for editor actions.
            return false;
        }
    }


    public interface OnCloseListener {
        void close();
    }

    @SuppressLint("ClickableViewAccessibility")
    class DragTouchListener implements View.OnTouchListener {
        /**
         * Receives every event at the end of onTouch, which is how double taps are detected.
         */
        private final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureFocusListener());

        private void addText(View view) {
            // The cast throws ClassCastException if the view's tag is not a String; a null tag
            // appends nothing.
            String newText = (String) view.getTag();
            if (newText != null) {
                textViewArt.append(newText);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CalligraphyActivity.selectview.getId();
            // A frozen sticker consumes the event without moving.
            if (freeze) {
                return freeze;
            }
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
            // While the text has focus for editing, returning false leaves touches to the text
            // view, so cursor placement works and no drag happens.
            if (textViewArt.isFocused()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    layGroup.performClick();
                    btndel.setVisibility(View.VISIBLE);
                    btnrot.setVisibility(View.VISIBLE);
                    btnscl.setVisibility(View.VISIBLE);
                    imgring.setVisibility(View.VISIBLE);
                    // Keeps the offset of the finger from the sticker's corner, so the grab point
                    // stays under the finger: raw x 300 with leftMargin 250 gives basex 50, and a
                    // move to 400 sets leftMargin to 350.
                    basex = (int) (event.getRawX() - p.leftMargin);
                    basey = (int) (event.getRawY() - p.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x_cor = (int) event.getRawX();
                    int y_cor = (int) event.getRawY();
                    layBg = (RelativeLayout) getParent();
                    // A move is accepted only if a third of the sticker stays inside the parent:
                    // for a 400 px wide sticker in a 1080 px parent, leftMargin must lie strictly
                    // between -266 and 947. Each axis is checked on its own.
                    if (x_cor - basex > -(layGroup.getWidth() * 2 / 3) && x_cor - basex < layBg.getWidth() - (layGroup.getWidth()) / 3) {
                        p.leftMargin = x_cor - basex;
                    }
                    if (y_cor - basey > -(layGroup.getHeight() * 2 / 3) && y_cor - basey < (layBg.getHeight() - (layGroup.getHeight()) / 3)) {
                        p.topMargin = y_cor - basey;
                    }
                    // Large negative right and bottom margins stop those margins from constraining
                    // the child when it is pushed toward the parent's right or bottom edge.
                    p.rightMargin = -1000;
                    p.bottomMargin = -1000;
                    layGroup.setLayoutParams(p);
                    break;
            }
            layGroup.invalidate();
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * onDoubleTap makes the text editable and puts the cursor at the end. Because
         * setShowSoftInputOnFocus is false, focusing alone never opens the system keyboard; for
         * gujarati and hindi only the activity's selectKeyboard runs, and for other languages
         * focus is requested and the system keyboard is shown explicitly.
         */
        class GestureFocusListener extends GestureDetector.SimpleOnGestureListener implements View.OnFocusChangeListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //Double clicked. Focus on EditText.
                if (textViewArt != null) {
                    textViewArt.setFocusable(true);
                    textViewArt.setFocusableInTouchMode(true);
                    textViewArt.setShowSoftInputOnFocus(false);
                    textViewArt.setClickable(true);
                    textViewArt.setSelected(true);
                    textViewArt.setCursorVisible(true);
                    //Set cursor at end of text
                    textViewArt.setSelection(textViewArt.getText().length());
                    //Set keyboard
                    mainact.selectKeyboard();
                    // CalligraphyActivity.languageKeyboard must not be null here, since equals is
                    // called on it.
                    if (CalligraphyActivity.languageKeyboard.equals("gujarati")) {
                        // no system keyboard for this language
                    } else if (CalligraphyActivity.languageKeyboard.equals("hindi")) {
                        // no system keyboard for this language
                    } else {
                        //Show default keyboard
                        textViewArt.requestFocus();
                        //Display keyboard
                        InputMethodManager imm = (InputMethodManager) cntx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(textViewArt, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                return false;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Focus has changed
                if (v == textViewArt) {
                    if (hasFocus) {
                        addText(v);
                    }
                }
            }
        }
    }

    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener is notified first, then the parent gets a click, and only then is the
            // sticker removed, so the listener runs while the view is still attached.
            if (!freeze) {
                if (closeListener != null) {
                    closeListener.close();
                }
                layBg = (RelativeLayout) getParent();
                layBg.performClick();
                layBg.removeView(layGroup);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    class RotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (freeze) {
                return freeze;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
            layBg = (RelativeLayout) getParent();
            int viewLocation[] = new int[2];
            // Touch points are converted to parent coordinates so they match the margin-based
            // pivot.
            layBg.getLocationOnScreen(viewLocation);
            int x = (int) event.getRawX() - viewLocation[0];
            int y = (int) event.getRawY() - viewLocation[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startDegree = layGroup.getRotation();
                    // View rotation turns around the centre by default, so margin plus half the
                    // size gives the centre that the sticker spins around.
                    pivx = layoutParams.leftMargin + (getWidth() / 2);
                    pivy = layoutParams.topMargin + (getHeight() / 2);
                    basex = x - pivx;
                    // y is taken as pivot minus touch so that atan2 works in standard
                    // counter-clockwise axes.
                    basey = pivy - y;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Start angle minus current angle turns counter-clockwise math angles into
                    // clockwise screen rotation. For example, a start vector of (100, 0) is 0°;
                    // with the finger straight below the pivot the angle is -90°, so a is 90 and
                    // the sticker turns 90° clockwise with the finger.
                    int a = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(pivy - y, x - pivx)));
                    // Truncation to int gives whole degrees; negative deltas are moved into 0..359
                    // and the sum is reduced modulo 360.
                    if (a < 0) {
                        a += 360;
                    }
                    layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    layGroup.setRotation((startDegree + a) % 360);
                }
                break;
            }
            layGroup.invalidate();
            textViewArt.invalidate();
            textViewArt.reAdjust();
            // Always consumes the event so the rotate handle keeps receiving the whole gesture.
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (freeze) {
                return freeze;
            }
            int x_cor = (int) event.getRawX();
            int y_cor = (int) event.getRawY();
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    basex = x_cor;
                    basey = y_cor;
                    basew = layGroup.getWidth();
                    baseh = layGroup.getHeight();
                    margl = param.leftMargin;
                    margt = param.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag angle minus the sticker's rotation projects the finger's movement
                    // onto the sticker's own axes: dh runs along the width and dv along the
                    // height.
                    float angle = (float) Math.toDegrees(Math.atan2(y_cor - basey, x_cor - basex));
                    if (angle < 0.f) {
                        angle += 360.f;
                    }
                    int dx_c = x_cor - basex;
                    int dy_c = y_cor - basey;
                    int dh = (int) (Math.sqrt(dx_c * dx_c + dy_c * dy_c) * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                    int dv = (int) (Math.sqrt(dx_c * dx_c + dy_c * dy_c) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                    // Each side grows by the projection, so size changes by twice that amount
                    // while the margin shifts back by one, keeping the centre fixed. With no
                    // rotation, a drag 30 px right and 20 px down gives dh of about 30 and dv of
                    // about 20, so width grows by about 60 and leftMargin drops by about 30.
                    int neww = (dh * 2) + basew;
                    int newh = (dv * 2) + baseh;
                    // 150 px is the smallest size allowed; below it that axis keeps its size and
                    // margin, and width and height are checked separately.
                    if (neww > 150) {
                        param.width = neww;
                        param.leftMargin = (int) (margl - dh);
                    }
                    if (newh > 150) {
                        param.height = newh;
                        param.topMargin = (int) (margt - dv);
                    }
                    layGroup.setLayoutParams(param);
                    layGroup.invalidate();
            }
            layGroup.invalidate();
            textViewArt.reAdjust();
            textViewArt.invalidate();
            invalidate();
            return true;
        }
    }
}
