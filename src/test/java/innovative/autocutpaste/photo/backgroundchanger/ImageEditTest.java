/*
 * Drives the ImageEdit screen under Robolectric with a synthetic 80x80 cut-out passed in through
 * the static MainActivity.sharedBitmap. Results are checked by rendering views into bitmaps and
 * sampling pixels. Each test starts a fresh activity with start, then acts through clicks,
 * dispatched touches or simulated activity results. It advances the main looper with idle where
 * the screen defers work. Colours are compared through near, which allows a small difference per
 * channel, so drawing and JPEG rounding don't fail a check. The static check helpers take an
 * Activity and a view rather than an ImageEdit, so they rely only on view ids and the static
 * fields they touch.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import innovative.autocutpaste.photo.backgroundchanger.sticlerdemo.Maker_StickerView;
import innovative.autocutpaste.photo.backgroundchanger.view.HorizontalListView;

/**
 * The RealMedia shadow is registered for the whole class, so any MediaStore.Images.Media.getBitmap
 * call made while these tests run returns the file's real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageEditTest.RealMedia.class)
public class ImageEditTest {
    /** Robolectric's MediaStore answers getBitmap with a blank 100x100 bitmap; this reads the image as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        /**
         * The method is static with the framework's signature, so Robolectric routes calls to it.
         * Try-with-resources closes the stream even when decoding throws, and a missing file
         * surfaces as an IOException from openInputStream.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, so the caller then gets
                // null rather than an exception.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * An opaque colour (alpha 255). Seeing it at the canvas centre shows the cut-out is drawn
     * unaltered.
     */
    static final int CUT = Color.rgb(200, 120, 40);

    /** An 80x80 cut-out: a CUT square in the middle (20..59), transparent round it. */
    static Bitmap cutOut() {
        // A new ARGB_8888 bitmap starts with every pixel 0, fully transparent, which is what stays
        // outside the square.
        Bitmap b = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // clipRect excludes right and bottom, so drawColor fills only columns and rows 20 to 59, a
        // 40x40 square.
        c.clipRect(20, 20, 60, 60);
        c.drawColor(CUT);
        return b;
    }

    /**
     * The static bitmap is set before building, so it is already in place when the activity is
     * created. setup runs create, start, postCreate, resume and visible, so the views are laid out
     * and ready for px.
     */
    static <T extends Activity> T start(Class<T> type, Bitmap cutOut) {
        MainActivity.sharedBitmap = cutOut;
        return Robolectric.buildActivity(type).setup().get();
    }

    static void idle(int ms) {
        // Runs every main-looper task that falls due within ms of simulated time, so delayed and
        // posted work takes effect before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The pixel of the drawn view at the fractions fx, fy of its size. */
    static int px(View v, float fx, float fy) {
        // The whole view, children included, is drawn into a bitmap of its own size. The view must
        // be laid out, because a width or height of 0 makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The fractions are truncated. On a 400-pixel-wide view, fx .02 gives column 8 and .5
        // gives column 200.
        return b.getPixel((int) (fx * v.getWidth()), (int) (fy * v.getHeight()));
    }

    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // Returns null when the file exists but does not hold a decodable image; a missing
            // file throws instead.
            return BitmapFactory.decodeStream(in);
        }
    }

    static void near(int expected, int actual) {
        // Compares the four 8-bit channels, blue first, then green, red and alpha, allowing each
        // to differ by 3, with the actual colour in hex as the failure message. For example, CUT
        // is 0xffc87828, and against it 0xffc97a28 passes, with channel differences 0, 2, 1 and 0.
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(Integer.toHexString(actual), expected >> shift & 255, actual >> shift & 255, 3);
    }

    static void touch(View v, int action, float x, float y) {
        // Events are built with down time, event time and meta state all 0, and go through normal
        // dispatch, so parent interception and child listeners both see them.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        // A down and an up at one spot, with no move between them, reads as a tap rather than a
        // drag.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps item i of the overlay or frame list, which needs a layout pass first. */
    static void tapItem(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // Scrolling and then idling lets the RecyclerView bind and lay out item i. Without this,
        // findViewHolderForAdapterPosition returns null for an unbound position, and the chain
        // below throws NullPointerException.
        rv.scrollToPosition(i);
        idle(100);
        rv.findViewHolderForAdapterPosition(i).itemView
                .findViewById(R.id.ivfilter).performClick();
    }

    static int texture(Activity a, int id) {
        // Pixel (40,40) of the drawable serves as its reference colour. It is read from the image
        // as decoded for the test's density, not from the raw file.
        return BitmapFactory.decodeResource(a.getResources(), id).getPixel(40, 40);
    }

    /** Each effect button with an effect gives the cut-out a colour of its own; ef_original undoes it. */
    static void checkEffects(Activity a, View top) {
        a.findViewById(R.id.lleffect).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.HL_Effact).getVisibility());
        // The buttons are found as the siblings of ef_original, so every button in that strip is
        // tried without listing ids. The loop starts at child 1, treating child 0 as ef_original.
        ViewGroup strip = (ViewGroup) a.findViewById(R.id.ef_original).getParent();
        Set<Integer> colours = new HashSet<>();
        colours.add(CUT);
        for (int i = 1; i < strip.getChildCount(); i++) {
            int id = strip.getChildAt(i).getId();
            if (id != R.id.ef3 && id != R.id.ef8 && id != R.id.ef13) { // the editors give these no effect
                strip.getChildAt(i).performClick();
                // colours.add returns false for a colour already seen. So an effect that leaves
                // CUT, or that repeats another effect's centre colour, fails here with its index
                // in the message.
                assertTrue("ef" + i, colours.add(px(top, .5f, .5f)));
            }
        }
        assertEquals(1 + 19, colours.size()); // the cut-out and 19 effects
        a.findViewById(R.id.ef_original).performClick();
        // ef_original must bring the centre back to CUT within near's tolerance.
        near(CUT, px(top, .5f, .5f));
    }

    @Test
    public void backgroundFromAssetsAndNone() throws Exception {
        ImageEdit a = start(ImageEdit.class, cutOut());
        a.findViewById(R.id.backgrounds).performClick();
        assertEquals(View.VISIBLE, a.backgroundPanel.getVisibility());
        // The row length is checked against however many files the bgs asset folder holds.
        String[] bgs = a.getAssets().list("bgs");
        ViewGroup row = ((HorizontalListView) a.findViewById(R.id.HLbgs)).row;
        assertEquals(bgs.length, row.getChildCount());
        // Child 1 is paired with bgs[1], so this relies on the row keeping the asset list's order.
        row.getChildAt(1).performClick();
        int bg = BitmapFactory.decodeStream(a.getAssets().open("bgs/" + bgs[1])).getPixel(1, 1);
        // The 2% corner lies outside the cut-out's centre square, so it shows the background,
        // while the centre must still show the cut-out drawn above it.
        near(bg, px(a.topLayout, .02f, .02f));
        near(CUT, px(a.topLayout, .5f, .5f));
        a.findViewById(R.id.img_non).performClick();
        // 0 is fully transparent, so after img_non nothing is drawn behind the corner.
        assertEquals(0, px(a.topLayout, .02f, .02f));
    }

    @Test
    public void galleryBackgroundThroughCropper() throws Exception {
        ImageEdit a = start(ImageEdit.class, cutOut());
        File picked = new File(a.getCacheDir(), "picked.png");
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.img_gallary).performClick();
        // The gallery request uses code 4, and its ACTION_PICK intent travels inside the launched
        // intent's EXTRA_INTENT.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Passing back the launched intent lets the shadow match the pending request and deliver
        // the picked file as RESULT_OK.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The real cropper runs on the intent the screen built, and its result code and data are
        // handed back as though it had finished.
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Blue in the corner shows the cropped picture became the background, and the cut-out is
        // still on top at the centre.
        near(Color.BLUE, px(a.topLayout, .02f, .02f));
        near(CUT, px(a.topLayout, .5f, .5f));
    }

    @Test
    public void stickerAddDragDeselectDelete() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        a.findViewById(R.id.llsticker).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList);
        // Clicks grid position 2 with no view. Its texture is later expected to match drawable s3.
        grid.performItemClick(null, 2, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The new sticker is expected as the fourth child, at index 3, of topLayout.
        Maker_StickerView s = (Maker_StickerView) a.topLayout.getChildAt(3);
        // Idling lets posted work run, so the sticker is in edit mode and drawn before the checks.
        idle(100);
        assertTrue(s.inEdit);
        near(texture(a, R.drawable.s3), px(a.topLayout, .5f, .5f));
        // The midpoint of the first and third x,y pairs from corners() is taken as a point inside
        // the sticker where a drag can start.
        float[] c = s.corners();
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        // Touches are sent to mainLayout, not to the sticker. A move of (30,20) must shift the
        // first corner by the same amount, within half a pixel.
        touch(a.mainLayout, MotionEvent.ACTION_DOWN, x, y);
        touch(a.mainLayout, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(a.mainLayout, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(c[0] + 30, s.corners()[0], 0.5f);
        assertEquals(c[1] + 20, s.corners()[1], 0.5f);
        // A tap at (3,3), away from the moved sticker, clears its edit state, and a tap at its new
        // centre selects it again.
        tap(a.mainLayout, 3, 3);
        assertFalse(s.inEdit);
        tap(a.mainLayout, x + 30, y + 20);
        assertTrue(s.inEdit);
        c = s.corners();
        // A down on the first corner of the selected sticker removes it from topLayout, so
        // indexOfChild gives -1.
        touch(a.mainLayout, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertEquals(-1, a.topLayout.indexOfChild(s));
    }

    @Test
    public void textResultBecomesSticker() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        a.findViewById(R.id.lltext).performClick();
        IntentForResult text = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TextnewActivity.class.getName(), text.intent.getComponent().getClassName());
        // resultBitmap is static and set before the result arrives, since the result intent
        // delivered here is null.
        TextnewActivity.resultBitmap = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(text.intent, Activity.RESULT_OK, null);
        Maker_StickerView s = (Maker_StickerView) a.topLayout.getChildAt(3);
        // assertSame requires that very object, not a copy.
        assertSame(TextnewActivity.resultBitmap, s.bitmap);
        assertTrue(s.inEdit);
    }

    @Test
    public void effectsSetAndClearFilter() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        checkEffects(a, a.topLayout);
    }

    @Test
    public void overlayShownAndCleared() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        a.findViewById(R.id.lleffectMagic).performClick();
        assertEquals(View.VISIBLE, a.itemsLayout.getVisibility());
        // Item 1 lays drawable aaaaa5 over the cut-out's opaque centre while the transparent
        // corner stays 0, and item 0 takes the overlay away again.
        tapItem(a, R.id.recfilter, 1);
        near(texture(a, R.drawable.aaaaa5), px(a.topLayout, .5f, .5f));
        assertEquals(0, px(a.topLayout, .02f, .02f));
        tapItem(a, R.id.recfilter, 0);
        near(CUT, px(a.topLayout, .5f, .5f));
    }

    @Test
    public void overlayKeptOnlyWhereCutOutIsOpaque() {
        Bitmap cut = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(cut);
        // The 60x20 cut-out gets three bands: columns 0 to 19 opaque CUT, 20 to 39 black at alpha
        // 0x80, and 40 to 59 transparent. The second clipRect intersects the first, so CUT covers
        // only the first band.
        c.clipRect(0, 0, 40, 20);
        c.drawColor(0x80000000);
        c.clipRect(0, 0, 20, 20);
        c.drawColor(CUT);
        ImageEdit a = start(ImageEdit.class, cut);
        a.findViewById(R.id.lleffectMagic).performClick();
        tapItem(a, R.id.recfilter, 9);
        Bitmap overlay = ((BitmapDrawable) a.magicImage.getDrawable()).getBitmap();
        int t = texture(a, R.drawable.aaaaa9);
        // The overlay has the cut-out's width, so its pixels line up one to one with the bands.
        assertEquals(60, overlay.getWidth());
        near(t, overlay.getPixel(10, 10));
        // In the half-alpha band the overlay keeps the texture's RGB at alpha 0x80: t & 0xffffff
        // drops its alpha and | 0x80000000 sets the new one. For example, t 0xff336699 gives
        // 0x80336699.
        near(t & 0xffffff | 0x80000000, overlay.getPixel(30, 10));
        // The transparent band leaves the overlay fully transparent.
        assertEquals(0, overlay.getPixel(50, 10));
    }

    @Test
    public void adjustLabelsShowTheirBar() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        a.findViewById(R.id.llBColorsF).performClick();
        assertEquals(View.VISIBLE, a.colorPickerLayout.getVisibility());
        int[] labels = {R.id.tvBright, R.id.tvContr, R.id.tvHue, R.id.tvSitur};
        int[] bars = {R.id.seek_ColorB, R.id.seek_ColorC, R.id.seek_ColorH, R.id.seek_ColorS};
        // After each label click, only that label's bar is VISIBLE and that label yellow, while
        // the other three bars are GONE and their labels white.
        for (int i = 0; i < 4; i++) {
            a.findViewById(labels[i]).performClick();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, a.findViewById(bars[j]).getVisibility());
                assertEquals(i == j ? Color.YELLOW : Color.WHITE, ((TextView) a.findViewById(labels[j])).getCurrentTextColor());
            }
            ((SeekBar) a.findViewById(bars[i])).setProgress(70);
            // Progress 70 must change the centre colour, and 50 must restore CUT, so 50 leaves the
            // cut-out as it was.
            assertNotEquals(CUT, px(a.topLayout, .5f, .5f));
            ((SeekBar) a.findViewById(bars[i])).setProgress(50);
            near(CUT, px(a.topLayout, .5f, .5f));
        }
    }

    /** The colour of CUT at seek progress 0 and 100 of brightness, contrast, hue and saturation. */
    static void checkSeekEnds(Activity a, View top) {
        int[] bars = {R.id.seek_ColorB, R.id.seek_ColorC, R.id.seek_ColorH, R.id.seek_ColorS};
        // Expected centre colours at progress 0 and 100 for each bar in the order of bars. For the
        // hue bar both ends give the same colour.
        int[][] ends = {{Color.rgb(72, 0, 0), Color.rgb(255, 247, 167)},
                {Color.rgb(128, 128, 128), Color.rgb(255, 112, 0)},
                {Color.rgb(63, 143, 223), Color.rgb(63, 143, 223)},
                {Color.rgb(131, 131, 131), Color.rgb(255, 109, 0)}};
        // No bar is moved back to 50 before the next one is tested, so each pair of colours holds
        // for the state the earlier bars leave at 100.
        for (int i = 0; i < 4; i++) {
            ((SeekBar) a.findViewById(bars[i])).setProgress(0);
            near(ends[i][0], px(top, .5f, .5f));
            ((SeekBar) a.findViewById(bars[i])).setProgress(100);
            near(ends[i][1], px(top, .5f, .5f));
        }
    }

    @Test
    public void adjustValuesAtSeekEnds() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        checkSeekEnds(a, a.topLayout);
    }

    @Test
    public void saveWritesJpegAndOpensShare() throws Exception {
        ImageEdit a = start(ImageEdit.class, cutOut());
        // With the permission granted up front, save writes at once instead of asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.save).performClick();
        // savedImagePath is the static path that save records for the written JPEG.
        File saved = new File(ImageEdit.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BackgroundChanger"), saved.getParentFile());
        Bitmap jpeg = decode(saved.getPath());
        // Cropped to the cut-out's square, half the size of the fitted 80x80 picture.
        int side = Math.min(a.topLayout.getWidth(), a.topLayout.getHeight()) / 2;
        assertEquals(side, jpeg.getWidth(), 5);
        assertEquals(side, jpeg.getHeight(), 5);
        near(CUT, jpeg.getPixel(side / 2, side / 2));
        // Share doesn't start at once. It appears only after 3 seconds of looper time.
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(3000);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The one permission these save checks expect to be requested.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Save without storage permission asks and writes nothing; a refusal gives the save button back, a grant saves and opens share. */
    static void checkSaveAsksFirst(Class<? extends Activity> type) {
        Activity a = start(type, cutOut());
        // Cleared so that the null check after the denial shows this save wrote nothing, rather
        // than a path set earlier.
        ImageEdit.savedImagePath = null;
        a.findViewById(R.id.save).performClick();
        assertArrayEquals(STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // No folder means nothing was written before the answer came.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "BackgroundChanger").exists());
        idle(3000);
        // The permission request is recorded as a started activity with this action. It is the
        // only one, since no share screen has started even after 3 seconds.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Request code 1 with a denial must leave no saved path, give the save button back and
        // hide the timer bar.
        a.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ImageEdit.savedImagePath);
        assertEquals(View.VISIBLE, a.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.barTimer).getVisibility());

        // On a fresh activity, a grant after the click saves straight away, so the file already
        // has content before any idling.
        a = start(type, cutOut());
        a.findViewById(R.id.save).performClick();
        a.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(ImageEdit.savedImagePath).length() > 0);
        idle(3000);
        // Both the share screen and this click's permission request are recorded as started.
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
    }

    /** A capture with nothing opaque in it leaves no image: no share screen, the save button back and a message. */
    static void checkTransparentSaveFails(Activity a) throws Exception {
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        // The capture is preset to the shared bitmap, which the test makes all transparent. Save
        // must clear capturedBitmap and leave a path whose file doesn't decode.
        ImageEdit.capturedBitmap = MainActivity.sharedBitmap;
        a.findViewById(R.id.save).performClick();
        assertNull(ImageEdit.capturedBitmap);
        assertNull(decode(ImageEdit.savedImagePath));
        idle(3000);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The toast is the only message the user gets that nothing was saved.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void saveWithoutPermissionAsksFirst() {
        checkSaveAsksFirst(ImageEdit.class);
    }

    @Test
    public void saveOfTransparentCaptureHasNoImage() throws Exception {
        // createBitmap yields all-zero pixels, so nothing in this capture is opaque.
        checkTransparentSaveFails(start(ImageEdit.class, Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void backCloses() {
        ImageEdit a = start(ImageEdit.class, cutOut());
        a.findViewById(R.id.Back).performClick();
        // isFinishing is true once the Back click has called finish.
        assertTrue(a.isFinishing());
    }
}
