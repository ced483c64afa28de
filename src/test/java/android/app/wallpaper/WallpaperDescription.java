package android.app.wallpaper;

/**
 * Host workaround, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its
 * method signatures, and SDK 35's android-all lacks it, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
