/*
 * Gson model of the themes reply; the appfilter file sits beside data, not inside each item.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/** The themes API's answer: whether it succeeded and its data. */
public class ThemesResponse {
    public boolean success;
    public List<ThemeItem> data;
    /** The icon pack filter shared by the page's themes. */
    public String appFilterFile;
}
