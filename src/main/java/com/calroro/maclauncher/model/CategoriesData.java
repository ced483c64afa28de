/*
 * Gson fills each list, one per store page, by matching the field's name. stockWallpapers takes
 * the stock_wallpapers key instead, because of its SerializedName. A section missing from the
 * answer leaves its list null.
 */
package com.calroro.maclauncher.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The category names of each store page, as the categories API sends them. */
public class CategoriesData {
    public List<String> themes;
    public List<String> wallpapers;
    public List<String> ringtones;
    public List<String> fonts;
    /** The wallpaper gallery's categories (section stock_wallpapers). */
    @SerializedName("stock_wallpapers")
    public List<String> stockWallpapers;
}
