/*
 * Groups a package-visible list of FirebaseCommonParams theme entries with a base URL and an ads
 * count string. The list starts empty rather than null, and adsCount has only a getter.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class ThemesObj {
    private String adsCount;
    private String baseUrl;
    ArrayList<FirebaseCommonParams> theme = new ArrayList();

    public String getAdsCount() {
        return adsCount;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ArrayList<FirebaseCommonParams> getTheme() {
        return theme;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Swaps in the given list, so a list returned earlier by getTheme no longer belongs to this
     * object.
     */
    public void setTheme(ArrayList<FirebaseCommonParams> theme) {
        this.theme = theme;
    }

}
