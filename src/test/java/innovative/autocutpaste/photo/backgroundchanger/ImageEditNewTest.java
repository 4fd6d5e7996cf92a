/*
 * Starts ImageEditNew on a bitmap, either cutOut() or a fully transparent 80x80 one, using
 * ImageEditTest's helpers. Each test then taps views by id and checks pixels of topFrame at
 * fractions of its size, or follows a save through to ShareActivity. The effect, seek-bar and
 * save-prompt checks are ImageEditTest's own and run against this editor's views.
 */
package innovative.autocutpaste.photo.backgroundchanger;

import static innovative.autocutpaste.photo.backgroundchanger.ImageEditTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The second editor, through the paths it does not share with ImageEdit. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditNewTest {

    @Test
    public void framesLaidOverCutOutAndCleared() {
        ImageEditNew a = start(ImageEditNew.class, cutOut());
        a.findViewById(R.id.llFrames).performClick();
        assertEquals(View.VISIBLE, a.framesLayout.getVisibility());
        // Position 1 must put the aaaaa1 texture at the centre while the pixel 2% in from the
        // corner is 0, fully transparent.
        tapItem(a, R.id.recframes, 1);
        near(texture(a, R.drawable.aaaaa1), px(a.topFrame, .5f, .5f));
        assertEquals(0, px(a.topFrame, .02f, .02f));
        // Position 0 brings the centre back to the cut-out colour, so the first item removes the
        // frame.
        tapItem(a, R.id.recframes, 0);
        near(CUT, px(a.topFrame, .5f, .5f));
    }

    @Test
    public void overlayFromItsOwnList() {
        ImageEditNew a = start(ImageEditNew.class, cutOut());
        a.findViewById(R.id.lleffectMagic).performClick();
        // The overlay list has its own id, recfilter; its position 15 maps to aaaaa15.
        tapItem(a, R.id.recfilter, 15);
        near(texture(a, R.drawable.aaaaa15), px(a.topFrame, .5f, .5f));
        assertEquals(0, px(a.topFrame, .02f, .02f));
    }

    @Test
    public void effectsThroughLayoutOnClick() {
        ImageEditNew a = start(ImageEditNew.class, cutOut());
        checkEffects(a, a.topFrame);
    }

    @Test
    public void adjustValuesAtSeekEnds() {
        ImageEditNew a = start(ImageEditNew.class, cutOut());
        // The colour filter panel must be open before the seek-bar checks run.
        a.findViewById(R.id.llBColorsF).performClick();
        assertEquals(View.VISIBLE, a.colorFilterLayout.getVisibility());
        checkSeekEnds(a, a.topFrame);
    }

    @Test
    public void saveOpensShareOnThatImage() throws Exception {
        ShareActivityTest.forgetFileProviderRoots();
        ImageEditNew a = start(ImageEditNew.class, cutOut());
        // The permission is granted first so the click saves at once instead of asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.save).performClick();
        // The path is read from ImageEdit's static field even though ImageEditNew did the saving.
        File saved = new File(ImageEdit.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BackgroundChanger"), saved.getParentFile());
        Bitmap jpeg = decode(saved.getPath());
        // JPEG is lossy, so the centre is only compared as near the cut-out colour.
        near(CUT, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
        // ShareActivity is looked for only after idle(3000) has run.
        idle(3000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.finalimg)).getDrawable()).getBitmap();
        // The share screen must show the very bitmap held in ImageEditNew.captureBitmap rather
        // than a decoded copy of the file.
        assertSame(ImageEditNew.captureBitmap, shown);
        assertEquals(jpeg.getWidth(), shown.getWidth());
        assertEquals(ImageEdit.savedImagePath, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        share.findViewById(R.id.iv_Share_More).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the package's ".provider" authority and end in the saved
        // file's folder and name.
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/BackgroundChanger/" + saved.getName()));
    }

    @Test
    public void saveAsksFirstAndSaysWhenNothingIsSaved() throws Exception {
        checkSaveAsksFirst(ImageEditNew.class);
        // A new ARGB_8888 bitmap has every pixel 0, so this is the fully transparent case where
        // nothing is saved.
        checkTransparentSaveFails(start(ImageEditNew.class, Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
    }
}
