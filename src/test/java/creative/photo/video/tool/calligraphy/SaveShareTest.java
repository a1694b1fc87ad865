/*
 * Tests saving and sharing the finished picture, along with the vignette view. The save tests put
 * a bitmap in the static CalligraphyActivity.finaleditedbitmap before IntensiveActivity is built,
 * click save, and then check the file named by Globals.url. They also check the media-scan
 * broadcast, and that ShareActivity starts once the progress delay has passed. The failing save
 * blocks the folder with a plain file. The share test writes its own PNG, points Globals.url at
 * it, and checks the chooser that ShareActivity starts.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;
import creative.photo.video.tool.calligraphy.activity.IntensiveActivity;
import creative.photo.video.tool.calligraphy.activity.ShareActivity;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.view.VignetteEffect.ImageViewVignette;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * A 200x200 all-white picture, so any darkening shows as a channel dropping below 255.
     */
    private static Bitmap white() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    @Test
    public void theVignetteDarkensTheCornersWithItsIntensityAndLeavesTheCentre() {
        ImageViewVignette view = new ImageViewVignette(RuntimeEnvironment.getApplication());
        // FIT_XY together with an exact 200x200 measure and layout makes the bitmap fill the view,
        // so view pixels map one to one onto picture pixels.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(white());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // At intensity 0 the corner must stay pure white; at 100 the corner's red falls below 40
        // while the centre at (100, 100) stays white.
        view.setVignetteIntensity(0);
        Bitmap none = TestSupport.draw(view);
        view.setVignetteIntensity(100);
        Bitmap full = TestSupport.draw(view);
        assertEquals(Color.WHITE, none.getPixel(0, 0));
        assertTrue(Color.red(full.getPixel(0, 0)) < 40);
        assertEquals(Color.WHITE, full.getPixel(100, 100));
    }

    @Test
    public void saveWritesThePictureAndOpensShareAfterTheProgress() throws Exception {
        // The static bitmap is set before the activity is built, so the screen shows it from setup
        // on.
        CalligraphyActivity.finaleditedbitmap = white();
        IntensiveActivity intensive = Robolectric.buildActivity(IntensiveActivity.class).setup().get();
        View frame = intensive.findViewById(R.id.fram);
        intensive.findViewById(R.id.imgSave).performClick();

        // The save runs during the click itself, because the file, the broadcast and the path in
        // Globals.url are checked with no wait.
        File saved = new File(Globals.url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Calligraphy"), saved.getParentFile());
        // The name is eight digits, an underscore, six digits and ".png", for example
        // 20260101_120000.png.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(Globals.url);
        // The PNG has the size of the view with id fram, not the 200x200 size of the source
        // bitmap.
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());
        // The gallery is told of the saved file itself.
        Intent scan = shadowOf(intensive.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // ShareActivity starts only after a delay, so the clock is advanced until a started
        // activity shows up.
        TestSupport.waitFor(() -> shadowOf(intensive).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(intensive).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysOnTheScreen() throws Exception {
        CalligraphyActivity.finaleditedbitmap = white();
        // A file where the folder should be.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Calligraphy").createNewFile());
        IntensiveActivity intensive = Robolectric.buildActivity(IntensiveActivity.class).setup().get();
        intensive.findViewById(R.id.imgSave).performClick();
        // Five seconds of clock pass, which is enough for any delayed start; the assertions then
        // show that nothing started and that the failure toast was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(intensive).getNextStartedActivity());
        assertEquals(intensive.getString(R.string.unsaved_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheSavedFileToOtherApps() throws Exception {
        // The file sits in the cache directory under a name shaped like a saved one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20260101_120000.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            white().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Globals.url = file.getPath();
        // An empty share list hides the list of apps, which the GONE check below confirms.
        Globals.shareAppList = new ArrayList<>();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(View.GONE, share.findViewById(R.id.rvShareList).getVisibility());
        share.findViewById(R.id.txtShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type and stream are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
