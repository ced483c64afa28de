/*
 * Groups a list of FirebaseCommonParams ads with a base URL and an ads count string. The list
 * starts empty rather than null, and adsCount has only a getter here.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class AppAds {
    private String adsCount;
    private ArrayList<FirebaseCommonParams> ads = new ArrayList();

    private String baseUrl;

    public ArrayList<FirebaseCommonParams> getAds() {
        return ads;
    }

    public String getAdsCount(){
        return adsCount;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Swaps in the given list, so a list returned earlier by getAds no longer belongs to this
     * object.
     */
    public void setAds(ArrayList<FirebaseCommonParams> ads) {
        this.ads = ads;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
