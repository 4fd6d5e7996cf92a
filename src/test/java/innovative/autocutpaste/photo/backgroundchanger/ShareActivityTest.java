/*
 * Runs the share screen and the saved-image screen against a real blue JPEG in the app's folder on
 * external storage. The constructor runs before each test: it clears FileProvider's static root
 * cache, writes the file and sets ImageEdit's static capturedBitmap and savedImagePath as a save
 * leaves them. start opens a screen with the file's path in the imgUri extra. click presses a
 * view, idles the looper and returns the next recorded started intent, or null. Share checks
 * require a content Uri whose stream decodes back to the same blue image.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.photo.editor.core.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** The share screen after a save, and the saved-image screen opened from the main list. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * These fields are created anew for each test, since JUnit builds a new instance per test
     * method.
     */
    Application app = RuntimeEnvironment.getApplication();
    File file = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME + "/20240102_030405.jpeg");
    Bitmap saved = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    /** FileProvider caches its roots statically, but each test gets a new storage folder. */
    static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache field. Clearing the map makes the next
        // content Uri resolve against this test's storage paths.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public ShareActivityTest() throws Exception {
        forgetFileProviderRoots();
        // Saves a blue JPEG as the editor's save does and sets its fields.
        saved.eraseColor(Color.BLUE);
        // The folder may not exist yet, and FileOutputStream needs the parent directory to be
        // there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Same object as the file's source, so the share screen can be checked with assertSame.
        ImageEdit.capturedBitmap = saved;
        ImageEdit.savedImagePath = file.getAbsolutePath();
    }

    Activity start(Class<? extends Activity> c) {
        // The imgUri extra holds an absolute path, matching what the main list passes.
        return Robolectric.buildActivity(c, new Intent(app, c).putExtra("imgUri", file.getAbsolutePath())).setup().get();
    }

    Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    // The stream must be a content Uri that reads back the saved JPEG.
    void assertSendsImage(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the content resolver shows the provider maps the Uri back to the saved
        // file.
        assertBlue(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri)));
    }

    void assertBlue(Bitmap b) {
        // Pixel (20,15) is the centre. JPEG coding can move blue off 255 and red and green off 0,
        // hence the loose bounds.
        int p = b.getPixel(20, 15);
        assertEquals(40, b.getWidth());
        assertTrue(Color.blue(p) > 240 && Color.red(p) < 16 && Color.green(p) < 16);
    }

    /**
     * The expected EXTRA_TEXT: the share message, then " Create By : " and the creator's name.
     */
    String shareText = AppConstants.shareMessage + " Create By : " + AppConstants.creatorName;

    @Test
    public void shareScreenShowsSavedImageAndPath() {
        Activity a = start(ShareActivity.class);
        assertSame(saved, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.finalimg)).getDrawable()).getBitmap());
        assertEquals(file.getAbsolutePath(), ((TextView) a.findViewById(R.id.ic_path)).getText().toString());
    }

    @Test
    public void sharesToEachAppOrSaysItIsMissing() throws Exception {
        // With checkActivities on, an intent that no activity resolves fails to start, so a
        // missing app is seen as missing.
        shadowOf(app).checkActivities(true);
        Activity a = start(ShareActivity.class);
        int[] ids = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] pkgs = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        for (int i = 0; i < 3; i++) {
            // Before its app is registered, a click starts nothing and shows a toast naming that
            // app.
            assertNull(click(a, ids[i]));
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());

            ComponentName c = new ComponentName(pkgs[i], pkgs[i] + ".Share");
            IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
            f.addDataType("image/*");
            f.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
            Intent send = click(a, ids[i]);
            // The send is aimed at that package.
            assertEquals(pkgs[i], send.getPackage());
            assertEquals(shareText, send.getStringExtra(Intent.EXTRA_TEXT));
            assertSendsImage(send);
        }
    }

    @Test
    public void shareMoreOpensChooserWithImageAndText() throws Exception {
        Intent chooser = click(start(ShareActivity.class), R.id.iv_Share_More);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareText, send.getStringExtra(Intent.EXTRA_TEXT));
        assertSendsImage(send);
    }

    @Test
    public void homeOpensMainOnFreshTaskAndBackCloses() {
        Activity a = start(ShareActivity.class);
        Intent home = click(a, R.id.home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Both flags must be set; the mask ignores any other flags.
        assertEquals(flags, home.getFlags() & flags);
        // Home starts the main screen without finishing this one, and back finishes it.
        assertFalse(a.isFinishing());
        click(a, R.id.ic_back);
        assertTrue(a.isFinishing());

        ImageEdit.savedImagePath = null; // as after the process was restarted
        a = start(ShareActivity.class);
        // Home and back still behave the same with savedImagePath null.
        assertEquals(MainActivity.class.getName(), click(a, R.id.home).getComponent().getClassName());
        click(a, R.id.ic_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedImageScreenShowsTheFile() {
        // The saved-image screen decodes the file from the imgUri path.
        ImageView v = start(ViewImageActivity.class).findViewById(R.id.imageView);
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        assertBlue(b);
    }

    @Test
    public void savedImageSharesThroughChooser() throws Exception {
        Intent chooser = click(start(ViewImageActivity.class), R.id.shareView);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsImage(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void deleteAsksAndYesDeletesNoKeeps() {
        Activity a = start(ViewImageActivity.class);
        click(a, R.id.deleteView);
        Dialog d = ShadowDialog.getLatestDialog();
        // No dismisses the dialog, keeps the file and leaves the screen open.
        d.findViewById(R.id.delete_no).performClick();
        assertFalse(d.isShowing());
        assertTrue(file.exists());
        assertFalse(a.isFinishing());

        click(a, R.id.deleteView);
        d = ShadowDialog.getLatestDialog();
        // A second click shows a dialog again, and yes deletes the file and finishes the screen.
        assertTrue(d.isShowing());
        d.findViewById(R.id.delete_yes).performClick();
        assertFalse(file.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void setAsWallpaper() {
        click(start(ViewImageActivity.class), R.id.setwallpaper);
        assertEquals("Wallpaper Set.", ShadowToast.getTextOfLatestToast());
        // Robolectric's WallpaperManager shadow keeps the bitmap set for FLAG_SYSTEM, so it can be
        // checked for the file's blue.
        Bitmap w = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertBlue(w);
    }
}
