/*
 * Callback that a wallpaper grid invokes with the tapped item.
 */
package unnamed;

import com.calroro.maclauncher.model.WallpaperItem;

/** A tap on a wallpaper of a wallpaper grid. */
public interface WallpaperClickListener {
    void onWallpaperClicked(WallpaperItem wallpaper);
}
