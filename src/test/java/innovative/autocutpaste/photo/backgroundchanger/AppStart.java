/*
 * Runs the splash activity, advances the main looper's clock so its delayed work fires, and takes
 * the intent it started. MainActivity is then built from that same intent. Its decor view is drawn
 * into a bitmap of its own size and written as a PNG.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: launches the launcher activity, idles past the splash, checks that
 * MainActivity is up and saves a PNG of its screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The paused looper runs everything posted up to 7 s ahead; if the splash had started
        // nothing by then, next would be null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Building from next hands MainActivity the splash's own intent and extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup().
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File folder = new File("target/screens");
        // mkdirs returns false when the folder already exists, which is harmless; the relative
        // path resolves against the test's working directory.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "main.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + new File(folder, "main.png").getAbsolutePath());
    }
}
