/*
 * Groups a package-visible list of FirebaseCommonParams games with a base URL and an ads count
 * string. The list starts empty rather than null, and adsCount has only a getter.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class Games {
    private String adsCount;
    ArrayList<FirebaseCommonParams> games = new ArrayList();

    private String baseUrl;

    public String getAdsCount() {
        return adsCount;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ArrayList<FirebaseCommonParams> getGames() {
        return games;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Swaps in the given list, so a list returned earlier by getGames no longer belongs to this
     * object.
     */
    public void setGames(ArrayList<FirebaseCommonParams> games) {
        this.games = games;
    }

}
