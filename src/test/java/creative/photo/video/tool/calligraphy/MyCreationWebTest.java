/*
 * Robolectric checks of the saved-pictures screen and the web page screen. save writes small PNGs
 * with set modification times into the Calligraphy folder of external storage. MyCreationActivity
 * is expected to list them newest first, show each size in whole KB, delete a file from its row,
 * and put the path of a tapped picture into Globals.url. WebActivity is expected to load
 * Globals.privacyPolicy into its WebView.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import creative.photo.video.tool.calligraphy.activity.MyCreationActivity;
import creative.photo.video.tool.calligraphy.activity.WebActivity;
import creative.photo.video.tool.calligraphy.global.Globals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCreationWebTest {

    private static File save(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Calligraphy");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Setting the times explicitly gives the two files a known order; both the name and the
        // time put the newer file first.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void twoSavedPicturesGiveTwoRowsAndDeleteRemovesOne() throws Exception {
        File older = save("20260101_100000.png", 1000000L);
        File newer = save("20260102_100000.png", 2000000L);
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = creation.findViewById(R.id.rvCreation);
        assertEquals(2, grid.getAdapter().getItemCount());
        TestSupport.layout(grid);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        // The size text is the byte length divided by 1024 with integer division, so a file under
        // 1024 bytes shows 0 KB.
        assertEquals(newer.length() / 1024 + " KB", ((TextView) first.findViewById(R.id.img_size)).getText().toString());

        first.findViewById(R.id.imgDelete).performClick();
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        TestSupport.layout(grid);
        // After the delete, only the older file is left at position 0. Tapping its picture stores
        // its absolute path in Globals.url.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_creationimage).performClick();
        assertEquals(older.getAbsolutePath(), Globals.url);
    }

    @Test
    public void webActivityLoadsThePrivacyPage() {
        // Set before setup so that the page loaded while the activity is created is this one.
        Globals.privacyPolicy = "http://localhost:8080/privacy.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(Globals.privacyPolicy, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
