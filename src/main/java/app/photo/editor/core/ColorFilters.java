package app.photo.editor.core;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the editors' adjust seek bars. Each takes the seek value, -50 … 50, and 0
 * leaves the image as it is.
 */
public class ColorFilters {

    /**
     * Adds the same amount to red, green and blue: -50 takes half the range away (-127.5), 50 adds
     * it.
     */
    public static ColorFilter brightness(int value) {
        float shift = value * 255f / 100f;
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, shift,
                0, 1, 0, 0, shift,
                0, 0, 1, 0, shift,
                0, 0, 0, 1, 0
        });
    }

    /**
     * Turns the hue around the colour wheel, keeping luminance: ±50 turns it by ±180 degrees.
     */
    public static ColorFilter hue(int value) {
        double angle = Math.toRadians(value * 180f / 50f);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lumR + cos * (1 - lumR) - sin * lumR, lumG - cos * lumG - sin * lumG, lumB - cos * lumB + sin * (1 - lumB), 0, 0,
                lumR - cos * lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB - cos * lumB - sin * 0.283f, 0, 0,
                lumR - cos * lumR - sin * (1 - lumR), lumG - cos * lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0
        });
    }

    /**
     * Scales the saturation from 0 (grey, at -50) to 2 (twice as strong, at 50).
     */
    public static ColorFilter saturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f + value / 50f);
        return new ColorMatrixColorFilter(matrix);
    }
}
