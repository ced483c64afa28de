/*
 * Groups a package-visible list of FirebaseCommonParams lock entries with a base URL and an ads
 * count string. The list starts empty rather than null, and adsCount has only a getter.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class LockObj {
    ArrayList<FirebaseCommonParams> lock = new ArrayList();

    private String baseUrl;
    private String adsCount;

    public String getAdsCount() {
        return adsCount;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ArrayList<FirebaseCommonParams> getLock() {
        return lock;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Swaps in the given list, so a list returned earlier by getLock no longer belongs to this
     * object.
     */
    public void setLock(ArrayList<FirebaseCommonParams> lock) {
        this.lock = lock;
    }

}
