/*
 * Holds a URI and a target size. WallpaperSource samples down only when both the width and the
 * height are positive.
 */
package unnamed;

import android.net.Uri;

/** A picture to set as the wallpaper (TaskRunnable3 kind 18): where it is and the size it is read at. */
public final class WallpaperRequest {
    public final Uri uri;
    public final int width;
    public final int height;

    public WallpaperRequest(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
