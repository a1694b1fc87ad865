/*
 * Draws the image as ImageView does, then paints one radial gradient over the whole view:
 * transparent in the middle and darkening towards black at the corners. Both setters clamp their
 * input and reset shaderW. onDraw reuses the built shader until a setter runs or the view's size
 * changes.
 */
package creative.photo.video.tool.calligraphy.view.VignetteEffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens its image towards the edges. A radial gradient centred in the view,
 * reaching the corners, is transparent out to an inner stop and then fades to black.
 * Defaults (before any setter): intensity 50, feather 0.5, so a vignette shows at once.
 */
public class ImageViewVignette extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int intensity = 50;
    private float feather = 0.5f;
    // Size the current shader was built for; -1 forces a rebuild.
    private int shaderW = -1;
    private int shaderH = -1;

    public ImageViewVignette(Context context) {
        super(context);
    }

    public ImageViewVignette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0..100: 0 no darkening, 100 black at the corners. */
    public void setVignetteIntensity(int value) {
        intensity = Math.max(0, Math.min(100, value));
        // Resetting only the width is enough, because -1 never equals a real width, so the size
        // check in onDraw fails and the shader is rebuilt.
        shaderW = -1;
        invalidate();
    }

    /** 0..1: 0 darkening only in a narrow band at the corners, 1 from near the centre, softly. */
    public void setVignetteFeather(float value) {
        feather = Math.max(0f, Math.min(1f, value));
        shaderW = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (intensity == 0 || w <= 0 || h <= 0) {
            return;
        }
        if (shaderW != w || shaderH != h) {
            // Half the diagonal, so the outer stop lands exactly on the corners; for example, a
            // 200x100 view gives hypot(100, 50) ≈ 111.8.
            float radius = (float) Math.hypot(w / 2f, h / 2f);
            // Transparent up to the inner stop: 95% of the radius at feather 0, 10% at feather 1.
            float inner = 0.95f - 0.85f * feather;
            // Only the alpha byte is set, so the edge colour is black. For example, intensity 50
            // gives 50*255/100 = 127 by integer division, which is 0x7F000000.
            int edge = (intensity * 255 / 100) << 24;
            paint.setShader(new RadialGradient(w / 2f, h / 2f, radius,
                    new int[]{0, 0, edge}, new float[]{0f, inner, 1f}, Shader.TileMode.CLAMP));
            shaderW = w;
            shaderH = h;
        }
        canvas.save();
        // The translate cancels any scroll offset, so the rectangle always covers the visible area
        // of the view.
        canvas.translate(getScrollX(), getScrollY());
        canvas.drawRect(0, 0, w, h, paint);
        canvas.restore();
    }
}
