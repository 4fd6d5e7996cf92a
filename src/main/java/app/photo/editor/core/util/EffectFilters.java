/*
 * Sets colour-matrix filters on an ImageView. Each effect builds a 4×5 matrix in one of three
 * ways: written out by hand, through ColorMatrix.setSaturation, or through scale for per-channel
 * gains plus one offset. It then passes the matrix to an apply overload, which wraps it in a
 * ColorMatrixColorFilter. In each row the output channel is gain × R, G, B, A plus the last entry,
 * and results are clamped to 0–255.
 */
package app.photo.editor.core.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editors' effect strip. applyOriginal removes the filter; each applyEffectN sets its own
 * colour matrix on the view, replacing any filter it had.
 */
public class EffectFilters {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives all three channels the pixel's luminance.
        matrix.setSaturation(0);
        apply(view, matrix);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Negative. */
    public static void applyEffect4(ImageView view) {
        // Each channel becomes 255 minus itself, so 200 turns into 55. Alpha passes through
        // unchanged.
        apply(view, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    /** Vivid: twice the saturation. */
    public static void applyEffect5(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2);
        apply(view, matrix);
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        // A red of 220 times 1.2 gives 264, which is clamped to 255. A blue of 220 times 0.8 gives
        // 176.
        apply(view, scale(1.2f, 1.05f, 0.8f, 0));
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.8f, 1.0f, 1.25f, 0));
    }

    /** Faded sepia. */
    public static void applyEffect9(ImageView view) {
        apply(view, new float[]{
                0.3f, 0.6f, 0.15f, 0, 30,
                0.25f, 0.55f, 0.12f, 0, 25,
                0.2f, 0.4f, 0.1f, 0, 20,
                0, 0, 0, 1, 0});
    }

    /** Strong contrast. */
    public static void applyEffect10(ImageView view) {
        // Mid grey stays almost where it was while the rest spreads out: 128 gives 1.6·128−77 =
        // 127.8, 200 gives 243 and 50 gives 3.
        apply(view, scale(1.6f, 1.6f, 1.6f, -77));
    }

    /** Red channel only. */
    public static void applyEffect11(ImageView view) {
        // The green and blue rows are all zero, so only red survives.
        apply(view, scale(1, 0, 0, 0));
    }

    /** Green tint. */
    public static void applyEffect12(ImageView view) {
        apply(view, scale(0.7f, 1.2f, 0.7f, 10));
    }

    /** Blue tint. */
    public static void applyEffect14(ImageView view) {
        apply(view, scale(0.6f, 0.7f, 1.3f, 15));
    }

    /** Brighter. */
    public static void applyEffect15(ImageView view) {
        apply(view, scale(1, 1, 1, 50));
    }

    /** Darker. */
    public static void applyEffect16(ImageView view) {
        apply(view, scale(1, 1, 1, -50));
    }

    /** Polaroid. */
    public static void applyEffect17(ImageView view) {
        apply(view, new float[]{
                1.438f, -0.062f, -0.062f, 0, 0,
                -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Black and white with contrast. */
    public static void applyEffect18(ImageView view) {
        // Each row sums to 1.5 and then takes away 64. White gives 318.5, which is clamped to 255.
        // A grey of 43 gives 0.5, and anything darker clamps to black.
        apply(view, new float[]{
                0.45f, 0.9f, 0.15f, 0, -64,
                0.45f, 0.9f, 0.15f, 0, -64,
                0.45f, 0.9f, 0.15f, 0, -64,
                0, 0, 0, 1, 0});
    }

    /** Red and blue swapped. */
    public static void applyEffect19(ImageView view) {
        // The first and third rows read from opposite inputs, so output red comes from input blue
        // and output blue from input red.
        apply(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Purple tint. */
    public static void applyEffect20(ImageView view) {
        apply(view, scale(1.15f, 0.75f, 1.2f, 10));
    }

    /** Washed out: less contrast. */
    public static void applyEffect21(ImageView view) {
        // Pulls the range 0–255 into 38–216.5 (0.7·255 + 38).
        apply(view, scale(0.7f, 0.7f, 0.7f, 38));
    }

    /** Night: dark blue grey. */
    public static void applyEffect22(ImageView view) {
        apply(view, new float[]{
                0.1f, 0.2f, 0.05f, 0, 0,
                0.1f, 0.25f, 0.05f, 0, 10,
                0.15f, 0.3f, 0.1f, 0, 40,
                0, 0, 0, 1, 0});
    }

    /** A matrix that scales red, green and blue and then adds offset to each. */
    public static float[] scale(float red, float green, float blue, float offset) {
        // The fourth row passes alpha through unchanged.
        return new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0};
    }

    /**
     * Reads the array as 4 rows of 5.
     */
    public static void apply(ImageView view, float[] matrix) {
        apply(view, new ColorMatrix(matrix));
    }

    public static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
