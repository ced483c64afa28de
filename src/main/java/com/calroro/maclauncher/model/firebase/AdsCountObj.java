/*
 * Wraps one AdsCount in a field named AdsCount, which stays null until setAdsCount is called.
 */
package com.calroro.maclauncher.model.firebase;

public class AdsCountObj {
    private AdsCount AdsCount;

    public AdsCount getAdsCount() {
        return AdsCount;
    }

    public void setAdsCount(AdsCount adsCount) {
        AdsCount = adsCount;
    }

}
