/*
 * Runs the app under Robolectric as a single launch that checks nothing. It starts AppListServer
 * on the port of Globals.strURL, serving files from the server.dir system property. It then
 * launches the package's launcher activity and lets the main looper work for a while. Finally it
 * renders the decor view into a PNG. The server is stopped in finally whatever the launch throws,
 * so the port is freed for the next run.
 */
package creative.photo.video.tool.calligraphy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import appserver.AppListServer;
import com.sun.net.httpserver.HttpServer;

import creative.photo.video.tool.calligraphy.global.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host, not a test: starts the app-list server stand-in where Globals.strURL points,
 * launches the manifest's launcher activity through create, start and resume as the system does
 * (with the connectivity broadcast it sends), and writes a picture of the screen to
 * target/splash.png. Run it with: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        HttpServer server = AppListServer.start(Uri.parse(Globals.strURL).getPort(),
                new File(System.getProperty("server.dir")));
        try {
            // The broadcast is sticky, so a NetworkChangeReceiver registered later by the launched
            // activity still receives it as soon as it registers.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class is taken from the manifest's launcher entry, so changing the launcher
            // needs no change here. asSubclass fails at once if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();
            // Replies and icons arrive on background threads and are delivered on the main looper;
            // its clock moves on too, so that the icons' fade-in ends.
            for (int i = 0; i < 60; i++) {
                // Sixty rounds of a 50 ms real sleep plus a 50 ms looper advance give about three
                // seconds of wall time and three seconds of looper clock.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            View screen = activity.getWindow().getDecorView();
            // Sized from the decor view after visible() has laid it out; a zero width or height
            // would make createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // A first frame starts the icons' fade-in, which the frame drawn after it shows ended.
            screen.draw(new Canvas(picture));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(new Canvas(picture));
            File out = new File("target/splash.png").getAbsoluteFile();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen of " + launcher.getSimpleName() + ": " + out);
        } finally {
            server.stop(0);
        }
    }
}
