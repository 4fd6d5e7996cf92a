package innovative.autocutpaste.photo.backgroundchanger;

import static innovative.autocutpaste.photo.backgroundchanger.CropImageActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The erase screen, from a crop and straight from a picked photo. Its image is 320x320 (320x347
 * from a crop) at the top left of mainLayout; a stroke works 200 px above the finger, radius 28.
 */
@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {
    static final int RED = Color.rgb(200, 30, 30), BLUE = Color.rgb(30, 30, 200);

    /** Straight from a picked photo: left half red, right half blue. */
    static EraseActivity open() throws Exception {
        return done(CropImageActivityTest.open(photo(200, RED, BLUE)));
    }

    /** Taps the button and waits until its dialog, showing text, has gone. */
    static void tapAndWait(EraseActivity e, View button, String text) throws Exception {
        button.performClick();
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(text, shadowOf(d).getMessage().toString());
        long start = System.nanoTime();
        while (d.isShowing() && System.nanoTime() - start < 5e9) {
            idle();
            Thread.sleep(10);
        }
        assertFalse(d.isShowing());
        assertTrue(System.nanoTime() - start > 4e8);
    }

    static int px(EraseActivity e, int x, int y) {
        return e.drawingView.image.getPixel(x, y);
    }

    /** From a crop: the finger at y 300 clears y 72 to 128 along its path and leaves the rest. */
    @Test
    public void manualEraseClearsAlongTheStrokeAboveTheFinger() throws Exception {
        CropImageActivity c = CropImageActivityTest.open(photo(200, RED));
        c.cropLayout.performClick();
        idle();
        trace(c.imageContainer, 0, 0, 319, 0, 319, 346, 0, 346);
        EraseActivity e = done(c);
        Bitmap before = e.drawingView.image.copy(Bitmap.Config.ARGB_8888, false);
        e.manualButton.performClick();
        trace(e.mainLayout, 100, 300, 220, 300);
        for (int y : new int[]{100, 75, 125}) {
            assertEquals(0, Color.alpha(px(e, 160, y)));
        }
        for (int[] p : new int[][]{{160, 135}, {160, 300}, {60, 100}}) {
            assertEquals(before.getPixel(p[0], p[1]), px(e, p[0], p[1]));
        }
    }

    @Test
    public void autoEraseClearsTheTouchedAreaOnly() throws Exception {
        EraseActivity e = open();
        e.autoButton.performClick();
        trace(e.mainLayout, 60, 260);
        assertEquals(0, Color.alpha(px(e, 60, 60)));
        assertEquals(0, Color.alpha(px(e, 150, 310)));
        assertEquals(BLUE, px(e, 170, 60));
        assertEquals(BLUE, px(e, 310, 310));
    }

    @Test
    public void restoreBringsErasedPixelsBack() throws Exception {
        EraseActivity e = open();
        e.manualButton.performClick();
        trace(e.mainLayout, 40, 260, 280, 260);
        assertEquals(0, Color.alpha(px(e, 100, 60)));
        e.restoreButton.performClick();
        assertEquals(View.VISIBLE, e.restoreView.getVisibility());
        trace(e.mainLayout, 40, 260, 280, 260);
        assertEquals(RED, px(e, 100, 60));
        assertEquals(BLUE, px(e, 220, 60));
    }

    @Test
    public void undoTakesTheStrokeBackAndRedoAppliesIt() throws Exception {
        EraseActivity e = open();
        e.manualButton.performClick();
        trace(e.mainLayout, 40, 260, 280, 260);
        tapAndWait(e, e.undoButton, "Undoing...");
        assertEquals(RED, px(e, 100, 60));
        tapAndWait(e, e.redoButton, "Redoing...");
        assertEquals(0, Color.alpha(px(e, 100, 60)));
    }

    /**
     * After Manual, Zoom: a drag moves the canvas without erasing; two fingers 100 then 200 apart
     * double its scale; when the first lifts, the other, now 400 px on screen from it, drags 20 px.
     */
    @Test
    public void zoomStopsDrawingAndMovesAndScalesTheCanvas() throws Exception {
        EraseActivity e = open();
        e.manualButton.performClick();
        e.zoomButton.performClick();
        trace(e.mainLayout, 40, 260, 280, 290);
        assertEquals(RED, px(e, 100, 60));
        assertEquals(240, e.mainLayout.getTranslationX(), 0);
        assertEquals(30, e.mainLayout.getTranslationY(), 0);
        pinch(e.mainLayout, MotionEvent.ACTION_DOWN, 0);
        pinch(e.mainLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0);
        pinch(e.mainLayout, MotionEvent.ACTION_MOVE, 100);
        assertEquals(2, e.mainLayout.getScaleX(), 0.01);
        assertEquals(2, e.mainLayout.getScaleY(), 0.01);
        pinch(e.mainLayout, MotionEvent.ACTION_POINTER_UP, 100);
        ImageEditTest.touch(e.mainLayout, MotionEvent.ACTION_MOVE, 50 + 400 + 20, 100);
        assertEquals(260, e.mainLayout.getTranslationX(), 0.5);
        assertEquals(30, e.mainLayout.getTranslationY(), 0.5);
    }

    /** Two fingers at x 150 -/+ (50 + spread) on y 100. */
    static void pinch(View v, int action, int spread) {
        int n = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = 150 + (i == 0 ? -1 : 1) * (50 + spread / 2f);
            c[i].y = 100;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Both saves open the editor with the erased image; the first clears the ad flag for 25 s. */
    @Test
    public void saveOpensTheEditorWithTheErasedImageAndPausesTheAdFor25s() throws Exception {
        GlobalClass.getInstance().setAdFlag("true");
        EraseActivity e = open();
        e.manualButton.performClick();
        trace(e.mainLayout, 40, 260, 280, 260);
        for (int i = 0; i < 2; i++) {
            MainActivity.sharedBitmap = null;
            e.saveButton.performClick();
            assertEquals(ImageEdit.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, Color.alpha(MainActivity.sharedBitmap.getPixel(100, 60)));
            assertEquals(RED, MainActivity.sharedBitmap.getPixel(100, 200));
            assertEquals("false", GlobalClass.getInstance().getAdFlag());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertEquals("false", GlobalClass.getInstance().getAdFlag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("true", GlobalClass.getInstance().getAdFlag());
    }

    @Test
    public void backButtonClosesAndBackKeyNeedsASecondPress() throws Exception {
        EraseActivity e = open();
        e.backButton.performClick();
        assertTrue(e.isFinishing());
        backKey(open());
    }

    /** The offset is its bar's value - 300: 200 at the start, kept as tools change, then as the user drags it. */
    @Test
    public void offsetComesFromTheBarAndStaysAcrossTools() throws Exception {
        EraseActivity e = open();
        e.autoButton.performClick();
        e.restoreButton.performClick();
        e.manualButton.performClick();
        assertEquals(200, e.drawingView.getOffset());
        idle();
        trace(e.manualOffsetSeekBar, 116, 10);
        assertEquals(400, e.manualOffsetSeekBar.getProgress());
        int offset = e.drawingView.getOffset();
        assertEquals(100, offset);
        trace(e.mainLayout, 40, 110 + offset, 280, 110 + offset);
        assertEquals(0, Color.alpha(px(e, 100, 110)));
        assertEquals(RED, px(e, 100, 110 + offset));
    }

    /** Auto erase clears what lies within the threshold of the touched colour; the bar sets it (+10). */
    @Test
    public void autoEraseFollowsTheThreshold() throws Exception {
        int a = Color.rgb(100, 100, 100), b = Color.rgb(125, 100, 100), c = Color.rgb(150, 100, 100), d = Color.rgb(200, 100, 100);
        EraseActivity e = done(CropImageActivityTest.open(photo(200, a, b, c, d)));
        e.autoButton.performClick();
        trace(e.mainLayout, 40, 260);
        assertEquals(0, Color.alpha(px(e, 40, 60)));
        assertEquals(0, Color.alpha(px(e, 120, 60)));
        assertEquals(c, px(e, 200, 60));
        assertEquals(d, px(e, 280, 60));
        e.thresholdSeekBar.setProgress(45);
        trace(e.mainLayout, 200, 260);
        assertEquals(0, Color.alpha(px(e, 200, 60)));
        assertEquals(0, Color.alpha(px(e, 280, 60)));
    }

    /** Undo past the first stroke leaves the photo; redo brings back the strokes in order; a new stroke ends redo. */
    @Test
    public void undoPastTheFirstStrokeAndRedoOrder() throws Exception {
        EraseActivity e = open();
        e.manualButton.performClick();
        trace(e.mainLayout, 40, 230, 120, 230);
        trace(e.mainLayout, 40, 300, 120, 300);
        for (int i = 0; i < 3; i++) {
            tapAndWait(e, e.undoButton, "Undoing...");
        }
        assertEquals(RED, px(e, 80, 30));
        assertEquals(RED, px(e, 80, 100));
        tapAndWait(e, e.redoButton, "Redoing...");
        assertEquals(0, Color.alpha(px(e, 80, 30)));
        assertEquals(RED, px(e, 80, 100));
        trace(e.mainLayout, 220, 260, 300, 260);
        tapAndWait(e, e.redoButton, "Redoing...");
        assertEquals(RED, px(e, 80, 100));
        assertEquals(0, Color.alpha(px(e, 260, 60)));
    }
}
