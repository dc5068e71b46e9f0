package android.app.wallpaper;

/**
 * The host's part: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * methods, and android-all for SDK 35 lacks it, so WallpaperManager could not load at all. Nothing
 * uses it at SDK 35.
 */
public final class WallpaperDescription {
}
