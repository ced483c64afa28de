/*
 * Runs twice. A kind 0 instance on a background thread queries the package manager, the user
 * profiles and the locked-app table, then posts a kind 1 copy to the main thread. That copy writes
 * the results into AppsListActivity and runs its search filter again. The copy carries its own
 * lists, so the main thread never touches what the background instance holds. Each app becomes an
 * AppDetail keyed by its profile and component.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;
import android.view.View;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The app picker's loader. Kind 0 (background) lists the launchable activities of every profile:
 * the current user's from the package manager, other profiles' from LauncherApps, each keyed by
 * its profile, flagged when locked and sorted by label. The launcher tab lists them all; the
 * installed tab only the apps the user installed (not system apps). Other profiles' apps follow
 * a heading. Kind 1 (main thread) hands the lists to the picker.
 */
public final class WallpaperRestoreUi implements Runnable {
    public final byte kind;
    public final AppsListActivity activity;
    public final boolean isPremiumUser;
    /**
     * Filled by load() for kind 0 and by copying for kind 1. profiles holds only apps of profiles
     * other than the current user's, keyed by AppDetail.userId.
     */
    public final ArrayList<AppDetail> installed = new ArrayList<>();
    public final ArrayList<AppDetail> launcher = new ArrayList<>();
    public final HashMap<String, UserHandleInfo> profiles = new HashMap<>();

    public WallpaperRestoreUi(byte kind, AppsListActivity activity, boolean isPremiumUser) {
        this.kind = kind;
        this.activity = activity;
        this.isPremiumUser = isPremiumUser;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            load();
            // A new instance, not this one, goes to the main thread, so the lists it shows are
            // copies made after load() has finished.
            WallpaperRestoreUi show = new WallpaperRestoreUi((byte) 1, this.activity, this.isPremiumUser);
            show.installed.addAll(this.installed);
            show.launcher.addAll(this.launcher);
            show.profiles.putAll(this.profiles);
            this.activity.runOnUiThread(show);
            return;
        }
        AppsListActivity activity = this.activity;
        // The load may end after the picker has closed; its results are then dropped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.installedApps.clear();
        activity.installedApps.addAll(this.installed);
        activity.launcherApps.clear();
        activity.launcherApps.addAll(this.launcher);
        // Profiles are merged into the adapter's map rather than replacing it, so keys from an
        // earlier load stay.
        activity.adapter.userHandles.putAll(this.profiles);
        activity.progressView.setVisibility(View.GONE);
        // Applies whatever the user has already typed, so the shown list matches the search box as
        // soon as loading ends.
        activity.filterApps(activity.searchInput.getText().toString());
    }

    private void load() {
        Context context = this.activity;
        PackageManager pm = context.getPackageManager();
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        List<LockedAppEntity> locked = new ArrayList<>();
        // If the table cannot be read, the list stays empty and no app is flagged as locked; the
        // picker still loads.
        try {
            locked = FileExplorerApp.getDatabase().getLockedAppDao().getLockedApps();
        } catch (Exception e) {
            Log.e("AppsListActivity", "locked apps could not be read", e);
        }
        ArrayList<AppDetail> own = new ArrayList<>();
        ArrayList<AppDetail> ownInstalled = new ArrayList<>();
        ArrayList<AppDetail> other = new ArrayList<>();
        ArrayList<AppDetail> otherInstalled = new ArrayList<>();
        List<UserHandle> users = userManager != null ? userManager.getUserProfiles() : null;
        // Falls back to the calling user alone. Without a UserManager, its serial is taken as 0.
        if (users == null || users.isEmpty()) users = Collections.singletonList(Process.myUserHandle());
        for (UserHandle user : users) {
            UserHandleInfo profile = new UserHandleInfo(userManager != null ? userManager.getSerialNumberForUser(user) : 0L, user);
            // The current user's apps come from an ACTION_MAIN/CATEGORY_LAUNCHER query. Other
            // profiles need LauncherApps and are skipped entirely when it is unavailable.
            if (profile.isCurrentUser()) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                    CharSequence label = info.loadLabel(pm);
                    // When no label is given, the package name stands in.
                    add(own, ownInstalled, profile, info.activityInfo.applicationInfo, info.activityInfo.name,
                            label != null ? label.toString() : info.activityInfo.packageName, locked);
                }
            } else if (launcherApps != null) {
                for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                    AppDetail app = add(other, otherInstalled, profile, info.getApplicationInfo(), info.getName(), info.getLabel().toString(), locked);
                    // Only other profiles' apps are recorded in profiles, under the same userId
                    // string the AppDetail carries.
                    this.profiles.put(app.userId, profile);
                }
            }
        }
        // Each group is sorted before the merge. The current user's apps therefore come first and
        // other profiles' apps follow the heading, each group alphabetical within itself.
        sortByLabel(own);
        sortByLabel(ownInstalled);
        sortByLabel(other);
        sortByLabel(otherInstalled);
        this.launcher.addAll(own);
        this.installed.addAll(ownInstalled);
        String heading = context.getString(R.string.app_picker_work_apps);
        // A heading is added only above a non-empty group, and separately for each tab. A profile
        // with only system apps gets a heading in the launcher tab but none in the installed tab.
        if (!other.isEmpty()) {
            this.launcher.add(heading(heading));
            this.launcher.addAll(other);
        }
        if (!otherInstalled.isEmpty()) {
            this.installed.add(heading(heading));
            this.installed.addAll(otherInstalled);
        }
    }

    private static AppDetail add(ArrayList<AppDetail> all, ArrayList<AppDetail> installed, UserHandleInfo profile, ApplicationInfo appInfo,
                                 String activityName, String label, List<LockedAppEntity> locked) {
        AppDetail app = new AppDetail();
        // The key combines the profile with the package and the activity, so the same app in two
        // profiles gets two distinct keys.
        app.userId = profile.toKey("(none)://" + appInfo.packageName + "/" + activityName);
        app.label = label;
        app.pkg = appInfo.packageName;
        app.activityInfoName = activityName;
        app.isCurrentUser = profile.isCurrentUser();
        // Matching is by package, not activity, so every launcher activity of a locked package is
        // flagged.
        for (LockedAppEntity row : locked) {
            if (app.pkg.equals(row.packageName) && row.isCurrentUser == app.isCurrentUser) {
                app.isLocked = true;
                break;
            }
        }
        all.add(app);
        // Apps with FLAG_SYSTEM, including updated system apps that keep the flag, are left out of
        // the installed tab; every app goes to the launcher tab.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) installed.add(app);
        return app;
    }

    /** A heading row: no package, the marker as its activity name. */
    private static AppDetail heading(String text) {
        AppDetail row = new AppDetail();
        row.label = text;
        // The marker activity name is what sets this row apart from an app; no package is set.
        row.activityInfoName = "#picker-heading";
        return row;
    }

    private static void sortByLabel(ArrayList<AppDetail> apps) {
        Collator collator = Collator.getInstance();
        // PRIMARY strength ignores case and accents, so "apple" and "Apple" compare equal.
        // Collections.sort is stable, so such ties keep their query order.
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(apps, (a, b) -> collator.compare(a.label, b.label));
    }
}
