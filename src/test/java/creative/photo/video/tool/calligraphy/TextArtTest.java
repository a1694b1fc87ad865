/*
 * Tests the text sticker TextArt in a freshly built editor. After setup,
 * CalligraphyActivity.selectview holds a TextArt, which the fit, freeze and resize tests use. The
 * style tests add new stickers to the canvas and compare their drawings in a fixed 400x400 box.
 * The checks cover fitting text in its box, how gradient, stroke, shadow, texture and colour
 * change the drawing, freezing, and resizing a turned sticker.
 */
package creative.photo.video.tool.calligraphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import creative.photo.video.tool.calligraphy.activity.CalligraphyActivity;
import creative.photo.video.tool.calligraphy.stickerview.TextArt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextArtTest {

    private CalligraphyActivity editor;

    @Before
    public void openEditor() {
        CalligraphyActivity.languageKeyboard = "english";
        editor = Robolectric.buildActivity(CalligraphyActivity.class).setup().get();
        // Idling runs the work posted during setup, so the selected sticker is in place before the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new sticker on the editor's canvas, as the Text button adds it.
     */
    private TextArt newTextArt() {
        // The sticker is added to the canvas so that it has the same parent and layout params as
        // in the editor.
        TextArt textArt = new TextArt(editor);
        ((RelativeLayout) editor.findViewById(R.id.rlCanvas)).addView(textArt);
        return textArt;
    }

    /**
     * The sticker laid out in its 400x400 box and drawn.
     */
    private Bitmap render(TextArt textArt) {
        // An exact 400x400 box makes drawings of different stickers the same size, so sameAs can
        // compare them.
        textArt.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        textArt.layout(0, 0, 400, 400);
        return TestSupport.draw(textArt);
    }

    /**
     * Scans every pixel for an exact match and stops at the first one. Antialiased edges rarely
     * match exactly, so a colour counts only where it is drawn solid.
     */
    private static boolean holds(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theTextFitsItsBoxAndALongTextIsSmaller() {
        TextArt textArt = (TextArt) CalligraphyActivity.selectview;
        textArt.setText("Hi");
        // reAdjust refits the size to the text; the size reached for "Hi" is the reference the
        // long line must come in below.
        textArt.textViewArt.reAdjust();
        float shortSize = textArt.textViewArt.getTextSize();
        textArt.setText("A much longer line of text that has to wrap over several lines");
        textArt.textViewArt.reAdjust();
        assertFits(textArt);
        assertTrue(textArt.textViewArt.getTextSize() < shortSize);
        // A new font, a style and two lines of Devanagari are fitted again too.
        textArt.setText("Ink");
        // No reAdjust is called after this point, so each fit must hold after the render alone.
        textArt.setFontType("fonts/english/DejaVuSerif-Italic.ttf");
        assertFits(textArt);
        textArt.SetTextType(true, false);
        assertFits(textArt);
        textArt.SetTextNormal();
        assertEquals(Typeface.NORMAL, textArt.textViewArt.getTypefaceStyle());
        textArt.setText("कानजी\nकाम");
        assertFits(textArt);
    }

    private void assertFits(TextArt textArt) {
        render(textArt);
        // The room is the view's height less the compound padding at top and bottom; the failure
        // message shows both heights.
        int room = textArt.textViewArt.getHeight() - textArt.textViewArt.getCompoundPaddingTop()
                - textArt.textViewArt.getCompoundPaddingBottom();
        assertTrue(textArt.textViewArt.getLayout().getHeight() + " > " + room,
                textArt.textViewArt.getLayout().getHeight() <= room);
    }

    @Test
    public void aGradientAStrokeAndAShadowEachChangeTheDrawing() {
        Bitmap plain = render(newTextArt());
        TextArt gradient = newTextArt();
        gradient.setGradient(Color.RED, Color.GREEN, Color.BLUE);
        TextArt stroke = newTextArt();
        stroke.setStrokeEffect(Color.BLUE, 8);
        TextArt shadow = newTextArt();
        shadow.setShadowColor(Color.BLACK);
        // Each style on its own must change at least one pixel compared with the plain drawing.
        for (TextArt styled : new TextArt[]{gradient, stroke, shadow}) {
            assertFalse(plain.sameAs(render(styled)));
        }
        // A blue stroke of width 8 leaves solid blue pixels in the drawing.
        assertTrue(holds(render(stroke), Color.BLUE));
    }

    @Test
    public void aColourAfterATextureAndATextureAfterAGradientReplaceIt() {
        TextArt textArt = newTextArt();
        textArt.setGradient(Color.RED, Color.GREEN, Color.BLUE);
        // The texture replaces the gradient, so a colour from the texture shows up.
        textArt.setTexture(R.drawable.texture3);
        assertTrue(holds(render(textArt), 0xff283593));
        textArt.setColorText(Color.GREEN);
        Bitmap drawn = render(textArt);
        assertTrue(holds(drawn, Color.GREEN));
        // The plain colour then replaces the texture, whose colour must be gone entirely.
        assertFalse(holds(drawn, 0xff283593));
    }

    @Test
    public void aFrozenStickerDoesNotMoveOnADrag() {
        TextArt textArt = (TextArt) CalligraphyActivity.selectview;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textArt.getLayoutParams();
        // leftMargin is the sticker's place on the canvas.
        int left = params.leftMargin;
        textArt.setFreeze(true);
        drag(textArt);
        assertEquals(left, params.leftMargin);
        textArt.setFreeze(false);
        drag(textArt);
        // Unfrozen, the drag of 100 to the right moves the margin by exactly 100.
        assertEquals(left + 100, params.leftMargin);
    }

    @Test
    public void theSizeHandleOfATurnedStickerGrowsItAlongItsOwnSides() {
        TextArt textArt = (TextArt) CalligraphyActivity.selectview;
        textArt.setRotation(90);
        View handle = textArt.findViewById(R.id.zoom);
        // A drag of 60 right and 80 down is 80 along the turned width and 60 against its height.
        TestSupport.touch(handle, MotionEvent.ACTION_DOWN, 0, 0);
        TestSupport.touch(handle, MotionEvent.ACTION_MOVE, 60, 80);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textArt.getLayoutParams();
        assertEquals(560, params.width, 2);
        assertEquals(280, params.height, 2);
    }

    private static void drag(TextArt textArt) {
        // The touches go to the inner text view: from (200, 200) to (300, 250), which is 100 right
        // and 50 down.
        TestSupport.touch(textArt.textViewArt, MotionEvent.ACTION_DOWN, 200, 200);
        TestSupport.touch(textArt.textViewArt, MotionEvent.ACTION_MOVE, 300, 250);
        TestSupport.touch(textArt.textViewArt, MotionEvent.ACTION_UP, 300, 250);
    }
}
