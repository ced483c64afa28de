/*
 * Gson model of one theme; the snake_case JSON keys map onto camelCase fields through
 * SerializedName. downloadCount stays text as received.
 */
package com.calroro.maclauncher.model;

import com.google.gson.annotations.SerializedName;

/** A theme from the store's catalogue, kept in the recently applied list (prefs applied_items, key Theme). */
public class ThemeItem {
    /** The catalogue id; the applied list holds each id once. */
    public String id;
    public String name;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    @SerializedName("icon_pack_url")
    public String iconPackUrl;
    @SerializedName("download_count")
    public String downloadCount;
    /**
     * is_paid becomes a boolean; a reply without the key leaves it false.
     */
    @SerializedName("is_paid")
    public boolean isPaid;
    /** The icon pack's appfilter file; the themes response carries it once and the store copies it onto each item. */
    public String appFilterFile;
}
