/*
 * Robolectric tests drive TextnewActivity's text editor through real clicks and touch events, then
 * check the edit field's typeface, colours, shadow, alpha, panel visibility and the captured
 * result. JUnit makes a new instance per test, so each test gets a freshly set-up activity. The
 * helpers idle the main looper after each input so that posted work has run before anything is
 * asserted.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The text screen: font, colours, shadow, opacity, tabs, OK and back. */
@RunWith(RobolectricTestRunner.class)
public class TextnewActivityTest {
    /**
     * setup() runs the activity through create, start and resume, so views are laid out and have
     * real sizes and child positions for the taps below.
     */
    TextnewActivity a = Robolectric.buildActivity(TextnewActivity.class).setup().get();

    void click(int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A finger tap at (x, y) inside view v.
    void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the looper clock a full second so that delayed callbacks queued by the touch
        // run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void tapItem(AdapterView<?> grid, int i) {
        // getChildAt indexes on-screen children, so i matches an adapter position only while item
        // i is visible from the top of the grid.
        View cell = grid.getChildAt(i);
        tap(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    float width(Paint p) {
        // Mixes narrow and wide glyphs, so the measured width separates a monospaced face, where
        // all glyphs are equally wide, from proportional ones.
        return p.measureText("iii WWW");
    }

    @Test
    public void fontPanelShowsAtStartAndTappingAFontSetsIt() {
        assertEquals(View.VISIBLE, a.fontsLayout.getVisibility());
        // The index in fontFiles is used as the grid cell index, so the grid must list fonts in
        // the array's order.
        int mono = Arrays.asList(a.fontFiles).indexOf("fonts/DejaVuSansMono.ttf");
        Paint p = new Paint();
        p.setTextSize(a.editText.getTextSize());
        p.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/DejaVuSansMono.ttf"));
        // Requires the starting typeface to differ by at least one pixel, so the later check
        // cannot pass without the tap.
        assertNotEquals(width(p), width(a.editText.getPaint()), 1);
        tapItem(a.fontGrid, mono);
        assertEquals(width(p), width(a.editText.getPaint()), 0.01);
    }

    @Test
    public void tappingSwatchesSetsTextAndBackgroundColour() {
        click(R.id.txtColor);
        tapItem(a.textColorGrid, 2);
        assertEquals(0xFFF44336, a.editText.getCurrentTextColor());
        click(R.id.txtBg);
        tapItem(a.bgGrid, 2);
        assertEquals(0xFF000000, ((ColorDrawable) a.editText.getBackground()).getColor());
    }

    @Test
    public void shadowYesAndNoAfterTheTabIsOpened() {
        click(R.id.txtShadow);
        click(R.id.yesShadowBtn);
        // Tapping yes must give radius 3, offset (-2, 2) and opaque black.
        assertEquals(3, a.editText.getShadowRadius(), 0);
        assertEquals(-2, a.editText.getShadowDx(), 0);
        assertEquals(2, a.editText.getShadowDy(), 0);
        assertEquals(0xFF000000, a.editText.getShadowColor());
        click(R.id.noShadowBtn);
        assertEquals(0, a.editText.getShadowRadius(), 0);
    }

    @Test
    public void movingTheOpacityBarSetsAlpha() {
        click(R.id.txtOpacity);
        tap(a.opacitySeekBar, a.opacitySeekBar.getWidth() / 3f, a.opacitySeekBar.getHeight() / 2f);
        int progress = a.opacitySeekBar.getProgress();
        // A tap at a third of the bar's width should land strictly inside the range, so the alpha
        // check below is not an end value.
        assertTrue(progress > 0 && progress < 200);
        assertEquals(progress / 255f, a.editText.getAlpha(), 0.0001);
    }

    @Test
    public void eachTabShowsOnlyItsPanelAndHighlightsOnlyItsLabel() {
        int[] tabs = {R.id.txtFont, R.id.txtColor, R.id.txtShadow, R.id.txtBg, R.id.txtOpacity};
        View[] panels = {a.fontsLayout, a.colorLayout, a.shadowLayout, a.bgLayout, a.opacityLayout};
        TextView[] labels = {a.fontLabel, a.colorLabel, a.shadowLabel, a.bgLabel, a.opacityLabel};
        // The scrambled order means each tab is checked after a different earlier one was open.
        for (int i : new int[]{2, 0, 4, 1, 3}) {
            click(tabs[i]);
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
                assertEquals(i == j ? 0xFF2196F3 : 0xFFFFFFFF, labels[j].getCurrentTextColor());
            }
        }
    }

    @Test
    public void okCapturesStyledTextOrAsksForText() {
        // resultBitmap is static and outlives each activity, so it is cleared to prove this test
        // set it.
        TextnewActivity.resultBitmap = null;
        click(R.id.imgTextOk);
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(TextnewActivity.resultBitmap);

        a.editText.setText("Hi");
        click(R.id.txtColor);
        tapItem(a.textColorGrid, 2);
        click(R.id.imgTextOk);
        Bitmap b = TextnewActivity.resultBitmap;
        assertEquals(a.screenshotLayout.getWidth(), b.getWidth());
        int red = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == 0xFFF44336) red++;
        // More than 50 pixels in exactly the chosen red shows the text was drawn in that colour.
        assertTrue(red > 50);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        click(R.id.ivBack);
        assertTrue(a.isFinishing());
    }
}
