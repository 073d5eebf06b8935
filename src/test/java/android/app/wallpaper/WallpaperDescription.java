package android.app.wallpaper;

/**
 * An empty stand-in for Android 16's class, which Robolectric 4.18.1's WallpaperManager shadow
 * names in its methods but SDK 35 lacks: without it, WallpaperManager can't load in tests.
 */
public final class WallpaperDescription {
}
