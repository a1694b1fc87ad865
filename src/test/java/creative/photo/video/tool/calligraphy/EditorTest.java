/*
 * Robolectric checks of the calligraphy editor, driven through real clicks and touches: choosing a
 * language, the style panels, the app's own keyboard and the save flow. The editor shares state
 * through static fields of CalligraphyActivity (languageKeyboard, selectview, selectedGradient,
 * selectedFrameChange, finaleditedbitmap). Each test therefore sets languageKeyboard before
 * building the activity and reads its results from those statics. RecyclerView rows exist only
 * after a layout pass, so TestSupport.layout is called before any row is looked up.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;
import creative.photo.video.tool.calligraphy.activity.IntensiveActivity;
import creative.photo.video.tool.calligraphy.activity.LanguageActivity;
import creative.photo.video.tool.calligraphy.stickerview.TextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * languageKeyboard is set before setup(), so the activity is created with that language.
     * idle() then runs what creation posted to the main looper before the test reads selectview.
     */
    private static CalligraphyActivity open(String language) {
        CalligraphyActivity.languageKeyboard = language;
        CalligraphyActivity editor = Robolectric.buildActivity(CalligraphyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Shows the panel of the tab and taps the clickable view of its row.
     */
    private static View tap(CalligraphyActivity editor, int tab, int position, int clickable) {
        editor.findViewById(tab).performClick();
        RecyclerView panel = editor.findViewById(R.id.rvPanel);
        // findViewHolderForAdapterPosition finds only laid-out rows, so the panel is laid out
        // before the row is fetched.
        TestSupport.layout(panel);
        View row = panel.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(clickable).performClick();
        TestSupport.layout(panel);
        // The row is fetched again after a second layout, because a click that changes the
        // selection may rebind the row to a different view.
        return panel.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aLanguageChoiceOpensTheEditorWithItsText() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.txtHindi).performClick();
        // The language screen only records the intent it starts. Replaying that intent into a new
        // editor lets its extras reach CalligraphyActivity.
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(CalligraphyActivity.class.getName(), next.getComponent().getClassName());
        CalligraphyActivity editor = Robolectric.buildActivity(CalligraphyActivity.class, next).setup().get();
        assertEquals("कानजी", ((TextArt) CalligraphyActivity.selectview).getText());
        assertEquals(editor.findViewById(R.id.rlCanvas), CalligraphyActivity.selectview.getParent());
    }

    @Test
    public void panelsStyleTheSelectedTextAndTheBackground() {
        CalligraphyActivity editor = open("english");
        TextArt text = (TextArt) CalligraphyActivity.selectview;

        // Font row 1 in an english editor must give a font asset path under fonts/english/, and
        // the row's selectedfont marker takes the highlight colour.
        View font = tap(editor, R.id.tabFont, 1, R.id.tv_textfontitem);
        assertTrue(text.getFontType().startsWith("fonts/english/"));
        assertEquals(Color.parseColor("#df551f"), ((ColorDrawable) font.findViewById(R.id.selectedfont).getBackground()).getColor());

        View color = tap(editor, R.id.tabColor, 2, R.id.iv_textcolortitem);
        // Colour row 2 corresponds to entry 2 of the text_colors array, so reordering that array
        // changes this expectation.
        assertEquals(Color.parseColor(editor.getResources().getStringArray(R.array.text_colors)[2]), text.textViewArt.getCurrentTextColor());
        assertEquals(Color.parseColor("#df551f"), ((ColorDrawable) color.findViewById(R.id.selectedcolor).getBackground()).getColor());

        // A gradient shows only in the drawn pixels, so a drawing taken before the tap is compared
        // with one taken after it.
        android.graphics.Bitmap before = TestSupport.draw(text);
        View gradient = tap(editor, R.id.tabGradient, 1, R.id.ll_ItemFrame);
        assertEquals(1, CalligraphyActivity.selectedGradient);
        assertFalse(before.sameAs(TestSupport.draw(text)));
        assertEquals(Color.parseColor("#f5f5f5"), ((ColorDrawable) gradient.getBackground()).getColor());

        View frame = tap(editor, R.id.tabFrame, 2, R.id.ll_ItemFrame);
        assertEquals(2, CalligraphyActivity.selectedFrameChange);
        ImageView background = editor.findViewById(R.id.ivCanvasBackground);
        // Frame 2 is checked by one pixel of the background bitmap rather than by which drawable
        // is set.
        assertEquals(0xfffce4ec, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1));
        assertEquals(Color.parseColor("#f5f5f5"), ((ColorDrawable) frame.getBackground()).getColor());
    }

    @Test
    public void hindiKeysWriteIntoTheTextAndDeleteRemovesTheLast() {
        CalligraphyActivity editor = open("hindi");
        TextArt text = (TextArt) CalligraphyActivity.selectview;
        text.setText("");
        View canvas = editor.findViewById(R.id.rlCanvas);
        // The height is read before the keyboard opens, so it can be compared once the keyboard is
        // showing.
        int height = canvas.getHeight();
        // A double tap on the text opens the app's own keyboard.
        for (int time : new int[]{0, 100}) {
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                // Two down/up pairs 100 ms apart at (100, 100); each up event comes 50 ms after
                // its down, and the pair makes the double tap.
                android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time + (action == 0 ? 0 : 50), action, 100, 100, 0);
                text.textViewArt.dispatchTouchEvent(event);
            }
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llKeyboard).getVisibility());
        // The keyboard lies over the canvas, which keeps its size.
        TestSupport.layout(editor.getWindow().getDecorView());
        assertEquals(height, canvas.getHeight());
        GridView keys = editor.findViewById(R.id.gvKeyboard);
        // Keys are pressed by adapter position. Positions 10 and 41 produce the text asserted
        // below, so a change to the key layout changes this expectation.
        keys.performItemClick(null, 10, 10);
        keys.performItemClick(null, 41, 41);
        assertEquals("का", text.getText());
        editor.findViewById(R.id.txtKeyDelete).performClick();
        assertEquals("क", text.getText());
        editor.findViewById(R.id.txtKeyDone).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.llKeyboard).getVisibility());
    }

    @Test
    public void saveHandsIntensiveActivityAPictureOfTheCanvasAndTheEditorKeepsItsLanguage() {
        CalligraphyActivity.languageKeyboard = "hindi";
        ActivityController<CalligraphyActivity> controller = Robolectric.buildActivity(CalligraphyActivity.class).setup();
        CalligraphyActivity editor = controller.get();
        editor.findViewById(R.id.txtAddText).performClick();
        RelativeLayout canvas = editor.findViewById(R.id.rlCanvas);
        // The click adds one view, giving three children. Index 2 is read as the newest one, and
        // its close control must be INVISIBLE after save.
        assertEquals(3, canvas.getChildCount());
        editor.findViewById(R.id.txtSave).performClick();
        assertEquals(canvas.getWidth(), CalligraphyActivity.finaleditedbitmap.getWidth());
        assertEquals(canvas.getHeight(), CalligraphyActivity.finaleditedbitmap.getHeight());
        assertEquals(View.INVISIBLE, canvas.getChildAt(2).findViewById(R.id.close).getVisibility());
        assertEquals(IntensiveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Save on the vignette screen clears the shared language; the editor keeps its own.
        controller.pause().stop();
        Robolectric.buildActivity(IntensiveActivity.class).setup().get().findViewById(R.id.imgSave).performClick();
        controller.restart().start().resume();
        // A text added after returning still gets the hindi default text, which shows the editor
        // kept its language after IntensiveActivity cleared the shared one.
        editor.findViewById(R.id.txtAddText).performClick();
        assertEquals("कानजी", ((TextArt) CalligraphyActivity.selectview).getText());
    }
}
