/*
 * Static helpers for the Robolectric tests. waitFor polls in real time while moving the main
 * looper's clock, so that results posted from other threads get run. touch sends a single motion
 * event, and a gesture is built from several calls. layout reapplies a view's current size and
 * place, and draw renders a laid-out view into a new bitmap.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Helpers the tests share: waiting for work done on other threads, touches and drawing a view.
 */
public final class TestSupport {

    /**
     * Only static helpers, so no instances are made.
     */
    private TestSupport() {
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 750 steps of 20 ms give 15 s of real sleep plus the same span of looper clock. The
        // condition is tested before each step, so one that already holds returns without any
        // wait.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so running out of steps fails with
        // "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void touch(View view, int action, float x, float y) {
        // The down time, event time and meta state are all 0; the coordinates are relative to the
        // view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Lays the view out again at its place, as the next frame would.
     */
    public static void layout(View view) {
        // EXACTLY at the current size keeps the view's size, so only its children are placed
        // again.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
