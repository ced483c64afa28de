/*
 * Groups a package-visible list of FirebaseCommonParams apps with a base URL and an ads count
 * string. The list starts empty rather than null, and adsCount has only a getter.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class Apps {
    private String adsCount;
    ArrayList<FirebaseCommonParams> apps = new ArrayList();

    private String baseUrl;

    public String getAdsCount() {
        return adsCount;
    }

    public ArrayList<FirebaseCommonParams> getApps() {
        return apps;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Swaps in the given list, so a list returned earlier by getApps no longer belongs to this
     * object.
     */
    public void setApps(ArrayList<FirebaseCommonParams> apps) {
        this.apps = apps;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
