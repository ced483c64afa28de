/*
 * Collects apps one at a time through addApp, checking each against the rows in hiddenApps and
 * storedApps. Those lists must be set before adding for the hidden and locked marks to apply. Each
 * added app goes into both apps and appCache.
 */
package unnamed;

import android.app.Activity;

import com.calroro.maclauncher.model.AppDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The drawer's app list as BackgroundTask kind 3 rebuilds it, as MainActivity.registerApp keeps
 * its own: every launchable app of every profile, marked locked from the locked rows; a hidden app
 * is marked hidden while the drawer shows hidden apps (appListMode) and left out otherwise.
 */
public final class AppDrawerLoader {
    public final Activity activity;
    public ArrayList apps;
    public List hiddenApps;
    public List storedApps;
    public boolean appListMode;
    /** The listed apps by label, user key and package. */
    public final HashMap appCache = new HashMap();
    /** The profile of each app that belongs to another user (a work profile). */
    public final HashMap workProfileUsers = new HashMap();

    public AppDrawerLoader(Activity activity) {
        this.activity = activity;
        this.apps = new ArrayList();
    }

    public final void addApp(AppDetail appDetail) {
        // A match needs the same package and the same isCurrentUser, so an app hidden in one
        // profile stays visible in another.
        boolean hidden = false;
        if (this.hiddenApps != null) {
            for (Object row : this.hiddenApps) {
                HiddenAppEntity key = (HiddenAppEntity) row;
                if (key.packageName.equals(appDetail.pkg) && key.isCurrentUser == appDetail.isCurrentUser) {
                    hidden = true;
                    break;
                }
            }
        }
        if (this.storedApps != null) {
            for (Object row : this.storedApps) {
                LockedAppEntity key = (LockedAppEntity) row;
                if (key.packageName.equals(appDetail.pkg) && key.isCurrentUser == appDetail.isCurrentUser) {
                    // The lock is marked before the hidden check, so a hidden app that is listed
                    // keeps its lock.
                    appDetail.isLocked = true;
                    break;
                }
            }
        }
        if (hidden) {
            if (!this.appListMode) {
                // A hidden app that is left out is not put into appCache either.
                return;
            }
            appDetail.isHidden = true;
        }
        this.apps.add(appDetail);
        // The key is concatenated with no separator, e.g. label "Notes", user key "0" and package
        // "a.b" give "Notes0a.b".
        this.appCache.put(appDetail.label + appDetail.userId + appDetail.pkg, appDetail);
    }
}
