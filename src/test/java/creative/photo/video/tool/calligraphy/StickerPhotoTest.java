/*
 * Tests the sticker sheet and the picture pipeline of the editor. A sticker chosen from the
 * sheet's second tab is added as the last child of the canvas and closes the sheet. A picked
 * picture is sent to CropImageActivity; the cropped and turned result becomes the canvas
 * background, with the text sticker still on top. An unreadable file starts nothing, leaves
 * Globals.imageBitmap null and shows a toast. Activity results are passed between the screens by
 * hand through their shadows.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.isseiaoki.simplecropview.CropImageView;

import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;
import creative.photo.video.tool.calligraphy.activity.CropImageActivity;
import creative.photo.video.tool.calligraphy.global.Globals;
import creative.photo.video.tool.calligraphy.stickerview.TextArt;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPhotoTest {

    private static CalligraphyActivity openEditor() {
        // The static keyboard language is set before the editor is built, which reads it during
        // setup.
        CalligraphyActivity.languageKeyboard = "english";
        return Robolectric.buildActivity(CalligraphyActivity.class).setup().get();
    }

    @Test
    public void aStickerOfTheSecondTabLandsOnTheCanvasAndClosesTheSheet() {
        CalligraphyActivity editor = openEditor();
        editor.findViewById(R.id.txtSticker).performClick();
        // Idling commits the fragment transaction, so that the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("sticker");
        assertTrue(sheet.getDialog().isShowing());
        ViewPager pager = sheet.getDialog().findViewById(R.id.bottom_sheet_viewpager);
        // Passing false switches pages without a smooth scroll, so page 1 is current at once.
        pager.setCurrentItem(1, false);
        // A layout pass puts the pages at their places for the new current item.
        TestSupport.layout(pager);
        RecyclerView stickers = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pager.getChildAt(i);
            // The pager's children are not in page order. The page whose left edge matches the
            // scroll offset is the visible one, here the second tab.
            if (page.getLeft() == pager.getScrollX()) {
                stickers = page;
            }
        }
        // Laying out the list creates its view holders, so position 0 can be clicked.
        TestSupport.layout(stickers);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout canvas = editor.findViewById(R.id.rlCanvas);
        // The newest view on the canvas is its last child.
        ImageView sticker = (ImageView) canvas.getChildAt(canvas.getChildCount() - 1);
        // extra1, the second family's first sticker, is its green placeholder.
        assertEquals(0xff43a047, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(32, 32));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("sticker"));
    }

    /**
     * Writes a PNG of the bitmap, or with null writes text bytes that no image decoder reads, and
     * returns the file's URI.
     */
    private static Uri picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not a picture".getBytes());
            }
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPictureIsCroppedTurnedAndBecomesTheBackgroundUnderTheText() throws Exception {
        CalligraphyActivity editor = openEditor();
        editor.findViewById(R.id.txtPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff2196f3);
        // An OK result with the file's URI as data is what a picker returns.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("photo.png", photo)));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Turning right makes the 400x200 picture 200x400.
        cropper.findViewById(R.id.imgRotateRight).performClick();
        // The turned picture is 200x400; drag the frame's bottom-right corner to the middle.
        CropImageView view = cropper.findViewById(R.id.cropImageView);
        float left = view.getPaddingLeft();
        float top = view.getPaddingTop();
        float width = view.getWidth() - left - view.getPaddingRight();
        float height = view.getHeight() - top - view.getPaddingBottom();
        // The picture is fitted into the padded content area keeping its shape and then centred.
        // For a 400x400 content area, scale is min(2, 1) = 1, so x is left + 100 and y is top.
        float scale = Math.min(width / 200, height / 400);
        float x = left + (width - 200 * scale) / 2;
        float y = top + (height - 400 * scale) / 2;
        // The touch starts at the picture's bottom-right corner, where the frame's corner is; it
        // ends at picture point (100, 200), leaving a 100x200 frame.
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, x + 200 * scale, y + 400 * scale);
        TestSupport.touch(view, MotionEvent.ACTION_MOVE, x + 100 * scale, y + 200 * scale);
        TestSupport.touch(view, MotionEvent.ACTION_UP, x + 100 * scale, y + 200 * scale);
        cropper.findViewById(R.id.imgDone).performClick();
        assertTrue(cropper.isFinishing());

        // The cropper's result code goes back to the editor, which then sets the background.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
        Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivCanvasBackground)).getDrawable()).getBitmap();
        // A size of 100x200 shows that the turn and the crop were both applied.
        assertEquals(100, background.getWidth());
        assertEquals(200, background.getHeight());
        RelativeLayout canvas = editor.findViewById(R.id.rlCanvas);
        assertTrue(canvas.getChildAt(canvas.getChildCount() - 1) instanceof TextArt);
    }

    @Test
    public void anUnreadablePictureChangesNothingAndSaysSo() throws Exception {
        CalligraphyActivity editor = openEditor();
        // The background bitmap is cleared first, so the null checked below proves the unreadable
        // file set nothing.
        Globals.imageBitmap = null;
        editor.findViewById(R.id.txtPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("notes.txt", null)));
        // Nothing was started, so the cropper never sees the unreadable file.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertNull(Globals.imageBitmap);
        assertEquals(editor.getString(R.string.unreadable_picture), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) editor.findViewById(R.id.ivCanvasBackground)).getDrawable());
    }
}
