// Small stand-in for the cropper library's CropImageView, holding only what CropImageActivity
// calls: setImageBitmap, setCropMode(FREE), rotateImage and getCroppedBitmap.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FREE }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    // Crop frame in bitmap pixel coordinates.
    private final RectF frame = new RectF();
    // Bitmap -> view mapping: viewX = offX + bitmapX * scale.
    private final Matrix matrix = new Matrix();
    private float scale, offX, offY;
    // Grabbed corner: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none.
    private int corner = -1;

    private final float density;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        resetFrame();
        fit();
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** Turns the picture by 90 degrees into a new bitmap; the frame covers all of it again. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        resetFrame();
        fit();
        invalidate();
    }

    /** The part of the picture under the frame, at the picture's own resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int x = clamp(Math.round(frame.left), 0, w - 1);
        int y = clamp(Math.round(frame.top), 0, h - 1);
        int r = clamp(Math.round(frame.right), x + 1, w);
        int b = clamp(Math.round(frame.bottom), y + 1, h);
        return Bitmap.createBitmap(bitmap, x, y, r - x, b - y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || scale <= 0) return;
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF f = frameOnScreen();
        float w = getWidth(), h = getHeight();
        // Dim everything outside the frame.
        canvas.drawRect(0, 0, w, f.top, dimPaint);
        canvas.drawRect(0, f.bottom, w, h, dimPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
        float r = 5 * density;
        canvas.drawCircle(f.left, f.top, r, handlePaint);
        canvas.drawCircle(f.right, f.top, r, handlePaint);
        canvas.drawCircle(f.right, f.bottom, r, handlePaint);
        canvas.drawCircle(f.left, f.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale <= 0 || cropMode != CropMode.FREE) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = findCorner(x, y);
                if (corner < 0) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (corner < 0) return false;
                moveCorner((x - offX) / scale, (y - offY) / scale);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean had = corner >= 0;
                corner = -1;
                return had;
        }
        return corner >= 0;
    }

    private void resetFrame() {
        if (bitmap == null) frame.setEmpty();
        else frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    // Fits the picture inside the padded view, aspect kept and centred.
    private void fit() {
        matrix.reset();
        scale = 0;
        if (bitmap == null) return;
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vw <= 0 || vh <= 0) return;
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        scale = Math.min(vw / bw, vh / bh);
        offX = getPaddingLeft() + (vw - bw * scale) / 2f;
        offY = getPaddingTop() + (vh - bh * scale) / 2f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(offX, offY);
    }

    private RectF frameOnScreen() {
        return new RectF(offX + frame.left * scale, offY + frame.top * scale,
                offX + frame.right * scale, offY + frame.bottom * scale);
    }

    // Nearest corner within ~24dp of the touch, or -1.
    private int findCorner(float x, float y) {
        RectF f = frameOnScreen();
        float[] cx = {f.left, f.right, f.right, f.left};
        float[] cy = {f.top, f.top, f.bottom, f.bottom};
        float radius = 24 * density;
        int best = -1;
        float bestDist = radius * radius;
        for (int i = 0; i < 4; i++) {
            float d = (x - cx[i]) * (x - cx[i]) + (y - cy[i]) * (y - cy[i]);
            if (d <= bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

    // Moves the grabbed corner to (bx, by) in bitmap pixels, kept inside the picture and no
    // smaller than the minimum frame size.
    private void moveCorner(float bx, float by) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float minW = Math.min(16 * density / scale, w), minH = Math.min(16 * density / scale, h);
        if (corner == 0 || corner == 3) frame.left = clamp(bx, 0, frame.right - minW);
        else frame.right = Math.min(w, Math.max(frame.left + minW, bx));
        if (corner == 0 || corner == 1) frame.top = clamp(by, 0, frame.bottom - minH);
        else frame.bottom = Math.min(h, Math.max(frame.top + minH, by));
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
