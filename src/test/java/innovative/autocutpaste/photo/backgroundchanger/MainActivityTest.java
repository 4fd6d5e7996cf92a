/*
 * Checks the app's entry flow under Robolectric: the splash screen's timing and hand-off, a picked
 * photo reaching the crop screen, and the main screen's list of saved images. Time is driven
 * through the main looper, either task by task, by idleFor, or by idling in a loop with real
 * sleeps while other work finishes. Photos are written as real PNG or JPEG files so the screens
 * decode actual pixels.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.photo.editor.core.util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashShowsItsImageThenOpensMainScreen() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.imgsplash);
        // Runs queued tasks one at a time, moving the clock to each delayed task, until the image
        // shows, so the clock then tells when that happened.
        while (image.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The image must appear about 1000 ms after start, within 50 ms.
        assertEquals(1000, SystemClock.uptimeMillis() - start, 50);
        assertTrue(image.getAnimation() != null);
        // Nothing has been launched yet when the image appears.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five more seconds of looper time is enough for the hand-off, after which the splash is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedPhotoOpensCropScreenAndCancelChangesNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick must start nothing and leave sharedBitmap as the same object.
        Bitmap before = MainActivity.sharedBitmap;
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertSame(before, MainActivity.sharedBitmap);

        File photo = new File(main.getCacheDir(), "photo.png");
        // A 60x40 red picture, whose 1.5 aspect ratio is checked later on the crop screen.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The picked file is decoded into sharedBitmap before the crop screen starts.
        assertEquals(60, MainActivity.sharedBitmap.getWidth());
        assertEquals(Color.RED, MainActivity.sharedBitmap.getPixel(30, 20));

        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ImageView shown = cropScreen.findViewById(R.id.iv_ImageViewBeforeCrop);
        // Real sleeps let work outside the main looper run, while idle delivers whatever it posts.
        // After 10 seconds the loop gives up, and the null drawable then fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (shown.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Drawable drawable = shown.getDrawable();
        // 60 / 40 = 1.5, so the shown drawable must keep the picture's aspect ratio even if it is
        // scaled.
        assertEquals(1.5f, (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), 0.05f);
    }

    @Test
    public void savedImageIsListedAndOpens() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The saved-images folder under external storage, named by AppConstants.FOLDER_NAME.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME);
        folder.mkdirs();
        File saved = new File(folder, "20261216_120000.jpeg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The file is written after setup, so pause and resume make the screen read the folder
        // again.
        controller.pause().resume();

        ListView list = controller.get().findViewById(R.id.saved_list);
        assertEquals(1, list.getAdapter().getCount());
        // List items are the file names, not full paths.
        assertEquals(saved.getName(), list.getAdapter().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), open.getComponent().getClassName());
        // The opened screen gets the file's absolute path in the imgUri extra.
        assertEquals(saved.getAbsolutePath(), open.getStringExtra("imgUri"));
    }
}
