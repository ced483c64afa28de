/*
 * Top-level container that holds one object per section: themes, apps, app ads, games, lock and
 * header, plus a Keys object and a password string. Every field starts null and is filled only
 * through its setter, so callers must null-check each getter's result. The getters return the held
 * objects themselves, so changes made through them show up in this container.
 */
package com.calroro.maclauncher.model.firebase;

public class MarketObj {
    private ThemesObj themesObj; //themes list
    private String password;
    private Keys keys;

    private AppAds appAds;
    private Apps apps;

    private Games games;

    private LockObj lockObj;

    /**
     * HeaderObj.setHeader refills its own list, while the other sections' list setters replace the
     * list.
     */
    private HeaderObj headerObj;

    public AppAds getAppAds() {
        return appAds;
    }

    public Apps getApps() {
        return apps;
    }

    public Games getGames() {
        return games;
    }

    public HeaderObj getHeaderObj() {
        return headerObj;
    }

    public Keys getKeys() {
        return keys;
    }

    public LockObj getLockObj() {
        return lockObj;
    }

    public String getPassword() {
        return password;
    }

    public ThemesObj getThemesObj() {
        return themesObj;
    }

    public void setAppAds(AppAds appAds) {
        this.appAds = appAds;
    }

    public void setApps(Apps apps) {
        this.apps = apps;
    }

    public void setGames(Games games) {
        this.games = games;
    }

    public void setHeaderObj(HeaderObj headerObj) {
        this.headerObj = headerObj;
    }

    public void setKeys(Keys keys) {
        this.keys = keys;
    }

    public void setLockObj(LockObj lockObj) {
        this.lockObj = lockObj;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThemesObj(ThemesObj themesObj) {
        this.themesObj = themesObj;
    }


}
