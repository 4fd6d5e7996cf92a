package lib.editor.image.tools.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the erase screen.
 */
public class BitmapUtils {

    /**
     * The bitmap scaled to fit inside width x height, keeping its aspect ratio. For example 400x200
     * into 320x470 gives 320x160.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
