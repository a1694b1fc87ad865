/*
 * Runs the editor screen. onCreate copies the language that LanguageActivity left in
 * languageKeyboard and lists that language's font assets. It then builds one adapter per styling
 * panel and starts with one text sticker selected. The static selectview is the shared cursor:
 * taps on stickers or the canvas move it through select, and every panel callback and the in-app
 * keyboard act on it only when it is a TextArt. A picked photo travels through Globals.imageBitmap
 * to CropImageActivity and back, and becomes the canvas background.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import creative.photo.video.tool.calligraphy.Fragment.StickerDialogFragment;
import creative.photo.video.tool.calligraphy.Interface.ItemChangeFrameClickListener;
import creative.photo.video.tool.calligraphy.Interface.ItemGradiantClickListener;
import creative.photo.video.tool.calligraphy.R;
import creative.photo.video.tool.calligraphy.adapter.BackgroundAdapter;
import creative.photo.video.tool.calligraphy.adapter.ColorAdapter;
import creative.photo.video.tool.calligraphy.adapter.FontAdapter;
import creative.photo.video.tool.calligraphy.adapter.GradientAdapter;
import creative.photo.video.tool.calligraphy.adapter.TextureAdapter;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.stickerview.TextArt;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: text stickers, images and a background on a canvas, styled from the panels under
 * it. Save draws the canvas into finaleditedbitmap and opens IntensiveActivity.
 */
public class CalligraphyActivity extends AppCompatActivity implements View.OnClickListener,
        FontAdapter.OnrvtextfontItemClick, ColorAdapter.OnrvtextcolorItemClick,
        TextureAdapter.OnrvtexttextureItemClick, ItemGradiantClickListener, ItemChangeFrameClickListener {

    /**
     * A new bitmap the size of rlCanvas is assigned on every Save; the previous one is only
     * dropped, never recycled here.
     */
    public static Bitmap finaleditedbitmap;
    /**
     * Set by LanguageActivity before this screen starts and copied in onCreate; "gujarati" and
     * "hindi" switch on the in-app keyboard, and an empty value falls back to the english font
     * folder.
     */
    public static String languageKeyboard = "";
    /**
     * Position of the last frame tapped, -1 before any; changeFrame sets it before the panel is
     * redrawn.
     */
    public static int selectedFrameChange = -1;
    /**
     * Position of the last gradient tapped, -1 before any; it is set even when no sticker is
     * selected.
     */
    public static int selectedGradient = -1;
    /**
     * The selected TextArt, or the canvas when none is selected.
     */
    public static View selectview;

    /**
     * Request codes that tell onActivityResult whether the picker or the cropper returned.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int CROP_IMAGE_REQUEST = 2;

    /**
     * changeFrame indexes this array by the tapped panel position, so it must stay in the order
     * BackgroundAdapter shows.
     */
    private final int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5};
    /**
     * TextureAdapter gets this same array, so a tapped position maps straight back to its
     * drawable.
     */
    private final int[] textures = {R.drawable.texture1, R.drawable.texture2, R.drawable.texture3,
            R.drawable.texture4};
    // Each gradient preview with its top, center and bottom colours
    private final int[] gradients = {R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3,
            R.drawable.gradient4};
    /**
     * The three colour arrays are indexed by the gradient position, so each must hold as many
     * entries as gradients, four here.
     */
    private final int[] gradientTop = {0xffffeb3b, 0xff00e5ff, 0xfff48fb1, 0xffccff90};
    private final int[] gradientCenter = {0xffff6f00, 0xff00acc1, 0xffd81b60, 0xff7cb342};
    private final int[] gradientBottom = {0xffb71c1c, 0xff1a237e, 0xff4a148c, 0xff1b5e20};

    private RelativeLayout rlCanvas;
    private ImageView ivCanvasBackground;
    private LinearLayout llKeyboard;
    private GridView gvKeyboard;
    private RecyclerView rvPanel;
    private TextView[] tabs;
    private String[] fonts;
    private String[] colors;
    private FontAdapter fontAdapter;
    private ColorAdapter colorAdapter;
    private GradientAdapter gradientAdapter;
    private TextureAdapter textureAdapter;
    private BackgroundAdapter backgroundAdapter;
    /**
     * Copy of languageKeyboard taken in onCreate, so this screen keeps its language while the
     * shared static changes elsewhere.
     */
    private String editorLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_calligraphy);

        rlCanvas = findViewById(R.id.rlCanvas);
        ivCanvasBackground = findViewById(R.id.ivCanvasBackground);
        llKeyboard = findViewById(R.id.llKeyboard);
        gvKeyboard = findViewById(R.id.gvKeyboard);
        rvPanel = findViewById(R.id.rvPanel);
        rvPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tab order matches the panel order in showPanel, so a tab's index in this array is the
        // panel it opens.
        tabs = new TextView[]{findViewById(R.id.tabFont), findViewById(R.id.tabColor),
                findViewById(R.id.tabGradient), findViewById(R.id.tabTexture), findViewById(R.id.tabFrame)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        rlCanvas.setOnClickListener(this);
        findViewById(R.id.txtAddText).setOnClickListener(this);
        findViewById(R.id.txtPhoto).setOnClickListener(this);
        findViewById(R.id.txtSticker).setOnClickListener(this);
        findViewById(R.id.txtSave).setOnClickListener(this);
        findViewById(R.id.txtKeyDelete).setOnClickListener(this);
        findViewById(R.id.txtKeyDone).setOnClickListener(this);
        // Each key cell appends its string to the selected sticker's text; with the canvas
        // selected, key taps do nothing.
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectview instanceof TextArt) {
                    TextArt textArt = (TextArt) selectview;
                    textArt.setText(textArt.getText() + parent.getItemAtPosition(position));
                }
            }
        });

        editorLanguage = languageKeyboard;
        // Font assets live under fonts/<language>/.
        String language = languageKeyboard.isEmpty() ? "english" : languageKeyboard;
        try {
            // On an IOException the font panel is left empty rather than failing the screen.
            fonts = getAssets().list("fonts/" + language);
        } catch (IOException e) {
            fonts = new String[0];
        }
        for (int i = 0; i < fonts.length; i++) {
            // Turns each bare name into a full asset path, e.g. "a.ttf" in the hindi folder
            // becomes "fonts/hindi/a.ttf".
            fonts[i] = "fonts/" + language + "/" + fonts[i];
        }
        colors = getResources().getStringArray(R.array.text_colors);
        fontAdapter = new FontAdapter(this, this, fonts);
        colorAdapter = new ColorAdapter(this, this, colors);
        gradientAdapter = new GradientAdapter(gradients, this);
        textureAdapter = new TextureAdapter(this, this, textures);
        backgroundAdapter = new BackgroundAdapter(frames, this);
        // The adapters must exist before this call, because showPanel reads them; the font panel
        // opens first.
        showPanel(0);

        // The canvas is the selection until addTextArt selects the new sticker.
        selectview = rlCanvas;
        addTextArt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IntensiveActivity's save clears the shared language; the editor keeps its own.
        languageKeyboard = editorLanguage;
    }

    /**
     * Swaps the panel's adapter and colours the matching tab; index 0 to 4 follows the tabs array,
     * e.g. 2 shows gradients and highlights tabGradient.
     */
    private void showPanel(int index) {
        RecyclerView.Adapter[] panels = {fontAdapter, colorAdapter, gradientAdapter, textureAdapter,
                backgroundAdapter};
        rvPanel.setAdapter(panels[index]);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.WHITE);
        }
    }

    private void addTextArt() {
        final TextArt textArt = new TextArt(this);
        // The sticker keeps the current language, which decides the keyboard on a double tap.
        textArt.setLanguage(languageKeyboard);
        textArt.setOnClickListener(this);
        // Closing a sticker moves the selection back to the canvas, so later panel taps do not
        // style a removed view.
        textArt.setOnCloseListner(new TextArt.OnCloseListener() {
            @Override
            public void close() {
                selectview = rlCanvas;
            }
        });
        rlCanvas.addView(textArt);
        // The random place needs the canvas's size, known once it is laid out.
        rlCanvas.post(new Runnable() {
            @Override
            public void run() {
                textArt.setLocation();
            }
        });
        select(textArt);
    }

    /**
     * Makes the view the selection and hides the handles of every other text sticker.
     */
    private void select(View view) {
        selectview = view;
        // Every other TextArt child loses its handles; plain ImageView stickers are skipped.
        for (int i = 0; i < rlCanvas.getChildCount(); i++) {
            View child = rlCanvas.getChildAt(i);
            if (child instanceof TextArt && child != view) {
                ((TextArt) child).disableAll();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every TextArt shares this listener and is matched by type, so it is handled before the
        // id switch.
        if (v instanceof TextArt) {
            select(v);
            return;
        }
        switch (v.getId()) {
            case R.id.rlCanvas:
                select(rlCanvas);
                break;
            case R.id.txtAddText:
                addTextArt();
                break;
            case R.id.txtPhoto:
                // The picked image comes back to onActivityResult under PICK_IMAGE_REQUEST.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                break;
            case R.id.txtSticker:
                new StickerDialogFragment().show(getSupportFragmentManager(), "sticker");
                break;
            case R.id.txtSave:
                // Deselecting first hides every sticker's handles, so they are not drawn into the
                // saved bitmap.
                select(rlCanvas);
                // Needs a laid-out canvas; a zero width or height makes createBitmap throw.
                finaleditedbitmap = Bitmap.createBitmap(rlCanvas.getWidth(), rlCanvas.getHeight(),
                        Bitmap.Config.ARGB_8888);
                rlCanvas.draw(new Canvas(finaleditedbitmap));
                startActivity(new Intent(this, IntensiveActivity.class));
                break;
            case R.id.txtKeyDelete:
                if (selectview instanceof TextArt) {
                    TextArt textArt = (TextArt) selectview;
                    String text = textArt.getText();
                    // Drops the last character, e.g. "ab" becomes "a"; empty text is left alone.
                    if (!text.isEmpty()) {
                        textArt.setText(text.substring(0, text.length() - 1));
                    }
                }
                break;
            case R.id.txtKeyDone:
                llKeyboard.setVisibility(View.GONE);
                break;
            default:
                // Any other id is taken to be a tab, and the matching index opens that panel.
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == v) {
                        showPanel(i);
                    }
                }
                break;
        }
    }

    /**
     * Called by TextArt on a double tap: the app's own keyboard for Gujarati and Hindi, none for
     * other languages (TextArt then raises the system one).
     */
    public void selectKeyboard() {
        int keys;
        if (languageKeyboard.equals("gujarati")) {
            keys = R.array.keyboard_gujarati;
        } else if (languageKeyboard.equals("hindi")) {
            keys = R.array.keyboard_hindi;
        } else {
            llKeyboard.setVisibility(View.GONE);
            return;
        }
        // Keys come from one string array per language and are shown as plain list cells in the
        // grid.
        gvKeyboard.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(keys)));
        llKeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the sticker picked in StickerDialogFragment in the middle of the canvas.
     */
    public void onStickerItemClick(int drawable) {
        // Stickers are plain ImageViews, not TextArt, so they are never selected or styled by the
        // panels.
        ImageView sticker = new ImageView(this);
        sticker.setImageResource(drawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlCanvas.addView(sticker, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or cropper returns without any change.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE_REQUEST) {
            Bitmap picture = null;
            // Any decode failure leaves picture null, which is reported below with a toast.
            if (data != null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    picture = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    picture = null;
                }
            }
            if (picture == null) {
                Toast.makeText(this, R.string.unreadable_picture, Toast.LENGTH_SHORT).show();
                return;
            }
            // The picture goes by static field rather than in the Intent; CROP_IMAGE_REQUEST
            // brings control back to the branch below.
            Globals.imageBitmap = picture;
            startActivityForResult(new Intent(this, CropImageActivity.class), CROP_IMAGE_REQUEST);
        } else if (requestCode == CROP_IMAGE_REQUEST) {
            // Reads the same static field, now holding the crop, as the canvas background.
            ivCanvasBackground.setImageBitmap(Globals.imageBitmap);
        }
    }

    @Override
    public void OnTextFontItemClick(int position) {
        // Panel taps style only a selected sticker, but the adapter's highlight moves either way.
        if (selectview instanceof TextArt) {
            ((TextArt) selectview).setFontType(fonts[position]);
        }
        fontAdapter.selectFont(fonts[position]);
    }

    @Override
    public void OnTextColorItemClick(int position) {
        if (selectview instanceof TextArt) {
            ((TextArt) selectview).setColorText(Color.parseColor(colors[position]));
        }
        colorAdapter.selectColor(colors[position]);
    }

    @Override
    public void gradiant(View v, int position, boolean state) {
        selectedGradient = position;
        if (selectview instanceof TextArt) {
            ((TextArt) selectview).setGradient(gradientTop[position], gradientCenter[position],
                    gradientBottom[position]);
        }
        gradientAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnTextTextureItemClick(int position) {
        if (selectview instanceof TextArt) {
            ((TextArt) selectview).setTexture(textures[position]);
        }
    }

    @Override
    public void changeFrame(View v, int position, boolean state) {
        selectedFrameChange = position;
        // The frame replaces whatever background was there, including a cropped photo set earlier.
        ivCanvasBackground.setImageResource(frames[position]);
        backgroundAdapter.notifyDataSetChanged();
    }
}
