/*
 * Gson model of the wallpapers reply; data holds the wallpaper items.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/** The wallpapers API's answer: whether it succeeded and its data. */
public class WallpapersResponse {
    public boolean success;
    public List<WallpaperItem> data;
}
