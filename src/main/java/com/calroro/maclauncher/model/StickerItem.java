/*
 * Gson model of one sticker; sticker_id maps to stickerId, and url is read by its own name.
 */
package com.calroro.maclauncher.model;

import com.google.gson.annotations.SerializedName;

/** A sticker of the store's sticker page: its picture's address and its id (the file name it is saved under). */
public class StickerItem {
    @SerializedName("sticker_id")
    public String stickerId;
    public String url;
}
