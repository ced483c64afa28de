/*
 * Gson model of the stickers reply; data holds the sticker items.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/** The stickers API's answer: whether it succeeded and its data. */
public class StickersResponse {
    public boolean success;
    public List<StickerItem> data;
}
