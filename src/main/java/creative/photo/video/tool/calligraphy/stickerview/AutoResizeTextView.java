package creative.photo.video.tool.calligraphy.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.util.HashMap;

/**
 * EditText whose text size shrinks (down to MIN_TEXT_SIZE px) so the whole text fits the view,
 * and which draws an outline, a gradient or texture fill, an outer and an inner shadow.
 * Drawing order: outline pass, TextView's own fill pass (gradient/texture, outer shadow),
 * inner shadow on top.
 */
public class AutoResizeTextView extends EditText {
    private static final float MIN_TEXT_SIZE = 8f;
    private static final int MAX_CACHE = 100;

    private float maxTextSize;
    private boolean enableSizeCache;
    private final HashMap<String, Float> sizeCache = new HashMap<>();

    private int gradTop, gradCenter, gradBottom;
    private boolean gradientOn;
    private LinearGradient gradient;
    private int gradientHeight = -1;

    private float strokeWidth;
    private int strokeColor;

    // At most one inner shadow: radius, dx, dy, colour. innerColor 0 means none.
    private float innerRadius, innerDx, innerDy;
    private int innerColor;
    private Bitmap tmpBitmap;
    private Canvas tmpCanvas;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Until setTextSize is called, the size from the layout is the largest size.
        maxTextSize = getTextSize();
        reAdjust();
    }

    /** Sets the largest text size (in SP, like TextView) and fits the text again. */
    @Override
    public void setTextSize(float size) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        sizeCache.clear();
        reAdjust();
        invalidate();
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
    }

    /** Sets the largest size not above the maximum at which the whole text fits the view. */
    public void reAdjust() {
        // maxTextSize is still 0 while TextView's constructor calls onTextChanged.
        if (maxTextSize <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int availW = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availH = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (availW <= 0 || availH <= 0) {
            return;
        }
        CharSequence text = getText();
        String key = text + "\u0000" + availW + "x" + availH + "|"
                + System.identityHashCode(getTypeface()) + "|" + getPaint().getFlags();
        Float size = enableSizeCache ? sizeCache.get(key) : null;
        if (size == null) {
            size = findSize(text, availW, availH);
            if (enableSizeCache) {
                if (sizeCache.size() >= MAX_CACHE) {
                    sizeCache.clear();
                }
                sizeCache.put(key, size);
            }
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    // Binary search over whole pixel sizes; the maximum itself is tried first.
    private float findSize(CharSequence text, int availW, int availH) {
        TextPaint paint = new TextPaint(getPaint());
        if (maxTextSize <= MIN_TEXT_SIZE || fits(text, paint, maxTextSize, availW, availH)) {
            return Math.max(maxTextSize, MIN_TEXT_SIZE);
        }
        int lo = (int) MIN_TEXT_SIZE;
        int hi = (int) Math.ceil(maxTextSize) - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) >>> 1;
            if (fits(text, paint, mid, availW, availH)) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return Math.min(lo, maxTextSize);
    }

    // Measured as TextView lays the text out, with the taller lines of fallback fonts from API 28.
    @SuppressWarnings("deprecation")
    private boolean fits(CharSequence text, TextPaint paint, float size, int availW, int availH) {
        paint.setTextSize(size);
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, availW)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .setUseLineSpacingFromFallbacks(isFallbackLineSpacing()).build();
        } else {
            layout = new StaticLayout(text, paint, availW, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        }
        return layout.getHeight() <= availH;
    }

    /** A new typeface or style changes the text's size on screen, so the text is fitted again. */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        reAdjust();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            reAdjust();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        reAdjust();
    }

    /** Any non-zero colour turns on a vertical top/center/bottom gradient; all zero clears the
     *  gradient and any texture so the plain text colour shows. */
    public void setGradient(int top, int center, int bottom) {
        gradTop = top;
        gradCenter = center;
        gradBottom = bottom;
        gradientOn = top != 0 || center != 0 || bottom != 0;
        gradient = null;
        if (!gradientOn) {
            getPaint().setShader(null);
        }
        invalidate();
    }

    /** Paints the letters with the shader; turns the gradient off. */
    public void setTextTexture(Shader shader) {
        gradientOn = false;
        getPaint().setShader(shader);
        invalidate();
    }

    /** Keeps a single outer shadow, set as TextView's own shadow layer so its clip allows it. */
    public void addOuterShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
        invalidate();
    }

    public void clearOuterShadows() {
        setShadowLayer(0, 0, 0, 0);
        invalidate();
    }

    /** Keeps a single inner shadow; adding again replaces it. */
    public void addInnerShadow(float radius, float dx, float dy, int color) {
        innerRadius = radius;
        innerDx = dx;
        innerDy = dy;
        innerColor = color;
        invalidate();
    }

    public void clearInnerShadows() {
        innerColor = 0;
        invalidate();
    }

    // There is no separate inner stroke here; the inner effect is the inner shadow.
    public void removeinnerstroke() {
        clearInnerShadows();
    }

    /** Outline of the given width in px around the letters; colour 0 means none. */
    public void setOuterStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayout() == null) {
            // A size fitted during layout drops TextView's layout; build it, as TextView does
            // before a frame, so that the outline pass has one.
            onPreDraw();
        }
        Layout layout = getLayout();
        TextPaint paint = getPaint();
        // Outline pass under the fill: plain colour, no shader, no shadow.
        if (layout != null && strokeColor != 0 && strokeWidth > 0) {
            // A copy of the paint holds its state (shader, shadow, colour) until the pass is done.
            TextPaint saved = new TextPaint(paint);
            paint.setShader(null);
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(strokeColor);
            drawLayout(canvas, layout, 0, 0);
            paint.set(saved);
        }
        // Fill pass by TextView itself; only the paint's shader is swapped, nothing invalidates.
        Shader keep = paint.getShader();
        if (gradientOn && layout != null) {
            paint.setShader(gradientFor(Math.max(1, layout.getHeight())));
        }
        super.onDraw(canvas);
        if (gradientOn) {
            paint.setShader(keep);
        }
        if (getLayout() != null && innerColor != 0) {
            drawInnerShadow(canvas, getLayout(), paint);
        }
    }

    // Gradient in layout coordinates: y 0 is the top of the text, height its bottom.
    private Shader gradientFor(int height) {
        if (gradient == null || gradientHeight != height) {
            gradient = new LinearGradient(0, 0, 0, height,
                    new int[]{gradTop, gradCenter, gradBottom}, null, Shader.TileMode.CLAMP);
            gradientHeight = height;
        }
        return gradient;
    }

    // Letters in the shadow colour, minus a blurred copy moved by dx/dy, drawn over the text.
    private void drawInnerShadow(Canvas canvas, Layout layout, TextPaint paint) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (tmpBitmap == null || tmpBitmap.getWidth() != w || tmpBitmap.getHeight() != h) {
            tmpBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            tmpCanvas = new Canvas(tmpBitmap);
        } else {
            tmpBitmap.eraseColor(0);
        }
        TextPaint saved = new TextPaint(paint);
        paint.setShader(null);
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerColor);
        tmpCanvas.save();
        tmpCanvas.translate(-getScrollX(), -getScrollY());
        drawLayout(tmpCanvas, layout, 0, 0);
        paint.setColor(0xFF000000);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (innerRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(innerRadius, BlurMaskFilter.Blur.NORMAL));
        }
        drawLayout(tmpCanvas, layout, innerDx, innerDy);
        tmpCanvas.restore();
        paint.set(saved);
        canvas.drawBitmap(tmpBitmap, getScrollX(), getScrollY(), null);
    }

    // Draws the layout where TextView's onDraw puts it (same horizontal and vertical offset).
    private void drawLayout(Canvas canvas, Layout layout, float dx, float dy) {
        int voffset = 0;
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        if (gravity != Gravity.TOP && layout.getHeight() < boxHeight) {
            int free = boxHeight - layout.getHeight();
            voffset = gravity == Gravity.BOTTOM ? free : free >> 1;
        }
        canvas.save();
        canvas.translate(getCompoundPaddingLeft() + dx, getExtendedPaddingTop() + voffset + dy);
        layout.draw(canvas);
        canvas.restore();
    }
}
