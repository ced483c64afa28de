/*
 * Holds one wallpaper bitmap, as Wallpapers.snapshot returns it, for WallpaperSnapshotDrawable to
 * draw.
 */
package unnamed;

import android.graphics.Bitmap;

/** A picture of the home screen's wallpaper, drawn under the widget picker's glass panels. */
public final class WallpaperSnapshot {

    public final Bitmap bitmap;

    public WallpaperSnapshot(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
