/*
 * Holds a wallpapers list that starts empty and has no getter or setter here; adsCount and baseUrl
 * have getters, but only baseUrl has a setter.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class Wallpapers {
    private String adsCount;
    private String baseUrl;
    ArrayList<FirebaseCommonParams> wallpapers = new ArrayList();

    public String getAdsCount() {
        return adsCount;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
