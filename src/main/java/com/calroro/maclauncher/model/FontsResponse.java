/*
 * A Gson wrapper; data stays null and success false when the answer lacks them.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/** The fonts API's answer: whether it succeeded and its data. */
public class FontsResponse {
    public boolean success;
    public List<FontItem> data;
}
