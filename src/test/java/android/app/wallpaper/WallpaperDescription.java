package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks, so
 * WallpaperManager cannot load without it. Nothing calls it under SDK 35.
 */
public class WallpaperDescription {
}
