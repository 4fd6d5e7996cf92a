package innovative.autocutpaste.photo.backgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The crop screen on a picked photo: lasso crop, done, rotate, reset and back. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    static final int PHOTO = Color.rgb(200, 60, 40);

    static Bitmap photo(int size, int... bands) {
        Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int w = size / bands.length;
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                photo.setPixel(x, y, bands[Math.min(x / w, bands.length - 1)]);
            }
        }
        return photo;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The crop screen on a picked photo, once Glide shows it: 320x347, the photo at y 13 to 333. */
    static CropImageActivity open(Bitmap photo) throws Exception {
        MainActivity.sharedBitmap = photo;
        CropImageActivity a = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        for (int i = 0; i < 250 && a.imageBeforeCrop.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        return a;
    }

    /** One finger down on the first point, through the others, up on the last. */
    static void trace(View v, int... xy) {
        int n = xy.length;
        for (int i = 0; i <= n; i += 2) {
            int j = Math.min(i, n - 2);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[j], xy[j + 1], 0));
        }
    }

    /** Taps done and starts the erase screen it opens. */
    static EraseActivity done(CropImageActivity a) {
        a.doneButton.performClick();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), next.getComponent().getClassName());
        EraseActivity e = Robolectric.buildActivity(EraseActivity.class, next).setup().get();
        idle();
        return e;
    }

    /** Back key: presses 2.5 s apart only hint; a second press within 2 s leaves. */
    static void backKey(Activity a) {
        a.onBackPressed();
        assertEquals("Please click Again", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    static int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    /** A new trace replaces the first; done keeps the photo inside it, soft-edged, and clears the rest. */
    @Test
    public void cropKeepsTheTracedInsideWithASoftEdge() throws Exception {
        CropImageActivity a = open(photo(200, PHOTO));
        a.cropLayout.performClick();
        idle();
        trace(a.imageContainer, 20, 20, 60, 40);
        trace(a.imageContainer, 80, 90, 240, 90, 240, 260, 80, 260, 80, 95);
        Bitmap image = done(a).drawingView.image;
        assertEquals(PHOTO, image.getPixel(160, 175));
        assertEquals(0, alpha(image, 20, 175));
        assertEquals(0, alpha(image, 160, 30));
        int edge = alpha(image, 80, 175);
        assertTrue(edge > 30 && edge < 225);
    }

    /** Without crop, the erase screen gets the whole photo, fitted to its 320x347 canvas. */
    @Test
    public void doneWithoutTracingOpensTheWholePhoto() throws Exception {
        Bitmap image = done(open(photo(200, PHOTO, Color.BLUE))).drawingView.image;
        assertEquals(320, image.getWidth());
        assertEquals(320, image.getHeight());
        assertEquals(PHOTO, image.getPixel(0, 319));
        assertEquals(Color.BLUE, image.getPixel(319, 0));
    }

    @Test
    public void rotateTurnsAQuarterFurtherEachTapAndIsSelected() throws Exception {
        CropImageActivity a = open(photo(200, PHOTO));
        a.cropLayout.performClick();
        for (float angle : new float[]{90, 180, 270, 360, 90}) {
            a.rotateLayout.performClick();
            assertEquals(angle, a.imageContainer.getRotation(), 0);
        }
        ImageView rotate = a.findViewById(R.id.iv_Rotate), crop = a.findViewById(R.id.iv_Crop);
        assertEquals(R.drawable.edit_rotatesel, shadowOf(rotate.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_edit_crop, shadowOf(crop.getDrawable()).getCreatedFromResId());
    }

    /** The image container's only lasso is the crop view. */
    static void onlyLasso(CropImageActivity a) {
        int lassos = 0;
        for (int i = 0; i < a.imageContainer.getChildCount(); i++) {
            if (a.imageContainer.getChildAt(i) instanceof CropImageView) lassos++;
        }
        assertEquals(1, lassos);
        assertEquals(a.imageContainer, a.cropImageView.getParent());
    }

    /** Crop again or reset puts a new, empty lasso in place of the old, over a new snapshot of the picture, and it takes a trace. */
    @Test
    public void resetGivesAFreshLassoOverThePicture() throws Exception {
        CropImageActivity a = open(photo(200, PHOTO));
        a.cropLayout.performClick();
        a.cropLayout.performClick();
        idle();
        onlyLasso(a);
        CropImageView first = a.cropImageView;
        trace(a.imageContainer, 80, 90, 240, 90, 240, 260);
        a.resetLayout.performClick();
        idle();
        assertNotSame(first, a.cropImageView);
        onlyLasso(a);
        assertTrue(CropImageView.points.isEmpty());
        assertEquals(PHOTO, CropImageActivity.croppedBitmap.getPixel(160, 175));
        trace(a.imageContainer, 100, 100, 200, 100, 200, 200);
        assertEquals(new Point(100, 100), CropImageView.points.get(0));
    }

    @Test
    public void backButtonOpensMainAndBackKeyNeedsASecondPress() throws Exception {
        CropImageActivity a = open(photo(200, PHOTO));
        a.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        backKey(open(photo(200, PHOTO)));
    }

    /** The mask keeps the photo inside the outline, an L here, and nothing outside or in the notch. */
    @Test
    public void maskKeepsOnlyTheInsideOfTheOutline() {
        Bitmap photo = photo(400, PHOTO, Color.BLUE);
        CropImageActivity.croppedBitmap = photo;
        CropImageActivity.openEraseFlag = true;
        CropImageActivity.eraseRequested = 1;
        CropImageView.points.clear();
        int[] l = {40, 40, 360, 40, 360, 200, 200, 200, 200, 360, 40, 360};
        for (int i = 0; i < l.length; i += 2) {
            CropImageView.points.add(new Point(l[i], l[i + 1]));
        }
        EraseActivity e = Robolectric.buildActivity(EraseActivity.class).get();
        e.buildMaskBitmap();
        Bitmap mask = e.baseBitmap;
        assertEquals(PHOTO, mask.getPixel(120, 120));
        assertEquals(Color.BLUE, mask.getPixel(280, 120));
        assertEquals(PHOTO, mask.getPixel(120, 280));
        for (int[] p : new int[][]{{0, 0}, {399, 0}, {0, 399}, {399, 399}, {290, 290}}) {
            assertEquals(0, alpha(mask, p[0], p[1]));
        }
    }
}
