/*
 * A Gson target for a catalogue font; snake_case JSON keys map onto the fields through
 * SerializedName. meta is transient, so Gson neither reads it from JSON nor writes it back when
 * the item is stored.
 */
package com.calroro.maclauncher.model;

import com.google.gson.annotations.SerializedName;

/** A font from the store's catalogue, kept in the recently applied list (prefs applied_items, key Font). */
public class FontItem {
    /** The catalogue id; the applied list holds each id once. */
    public String id;
    public String title;
    @SerializedName("font_url")
    public String fontUrl;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl;
    @SerializedName("preview_image")
    public String previewImage;
    /** A decimal count as the server sends it; applying a font bumps it. */
    @SerializedName("download_count")
    public String downloadCount;
    /**
     * Reads as false when the key is absent.
     */
    @SerializedName("is_paid")
    public boolean isPaid;
    /** The line shown under the name; set by the store, not sent. */
    public transient String meta;
}
