/*
 * Runs one of a dozen actions on a MainActivity, chosen by the byte taskId fixed at construction,
 * so one Runnable class can be posted to a background thread or to runOnUiThread for each job.
 * Several cases first check isFinishing and isDestroyed, so work posted earlier does nothing once
 * the activity is closing. Some cases schedule further work on the UI thread: case 4 posts a task
 * 6 and a TaskbarIconTask, and the default case posts a DispatchTask2 carrying the dock items it
 * loaded. Case 5 picks a promoted app, stores it in preferences and the view-item database, and
 * places or updates its desktop icon.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Window;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppAdItem;
import com.calroro.maclauncher.model.AppDetail;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class MainActivityTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 10 have their own cases, and any other value,
     * including negatives, falls to the dock-loading default.
     */
    public final byte taskId;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, byte taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    // Runs one of several MainActivity actions, selected by taskId
    @Override
    public void run() {
        MainActivity host;
        switch (this.taskId) {
            case 0:
                this.activity.refreshDesktopLayout();
                return;
            case 1:
                this.activity.reloadApps();
                return;
            case 2:
                // Does nothing once the activity is closing, so a task posted before that point
                // does not add an icon to a dead activity.
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                MainActivity ctx = MainActivity.instance;
                // The flag is read through AppFilter from MainActivity.instance, and
                // IconPlacedCallback receives the same key; if instance is null the flag counts as
                // unset and the widgets icon is still loaded.
                boolean widgetPlaced = ctx != null && AppFilter.getBoolean(ctx, "isWidgetsIconPlaced", false);
                if (!widgetPlaced) {
                    host = this.activity;
                    // The new icon goes on the page that viewPager is currently showing.
                    host.loadAppIcon(new ViewItem(host.getString(R.string.widgets), "SystemIcon", "widgets_desktop_icon", "launcher_widgets", host.viewPager.getCurrentItem()), new IconPlacedCallback(host, "isWidgetsIconPlaced"));
                    return;
                }
                return;
            case 3:
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                // No tick runs when tickScheduler has not been set.
                if (this.activity.tickScheduler != null) {
                    this.activity.tickScheduler.tick();
                    return;
                }
                return;
            case 4:
                host = this.activity;
                // Queues the dock relayout (task 6) ahead of the settings taskbar icon task, so
                // both run on the UI thread in that order.
                host.runOnUiThread(new MainActivityTask(host, (byte) 6));
                // The settings tile index is looked up on the calling thread and passed, together
                // with addButton, to TaskbarIconTask mode 1.
                int settingsIndex = host.findTileIndex("settings");
                host.runOnUiThread(new TaskbarIconTask(host, settingsIndex, host.addButton, "settings", (byte) 1));
                return;
            case 5:
                host = this.activity;
                ArrayList arrayList = host.recentApps;
                try {
                    // Promotion runs only when the app is not ad-free and AdPolicy allows ads. Any
                    // exception in this branch is printed and swallowed, leaving preferences and
                    // the database as far as they had got.
                    if (!MainActivity.adFree && AdPolicy.shouldShowAds(MainActivity.instance)) {
                        if (host.activeWidgets == null || host.activeWidgets.isEmpty()) {
                            return;
                        }
                        AppAdItem selected = null;
                        Iterator<AppAdItem> it = host.activeWidgets.iterator();
                        while (it.hasNext()) {
                            AppAdItem ad = it.next();
                            // Takes the first ad whose launcherType, with spaces removed, equals
                            // "mac" ignoring case, so "Mac", "MAC" and "m ac" all match; an ad
                            // with a null type is skipped.
                            if (ad.launcherType != null && ad.launcherType.replace(" ", "").equalsIgnoreCase("mac")) {
                                selected = ad;
                                break;
                            }
                        }
                        if (selected == null) {
                            return;
                        }
                        host.adItem = selected;
                        Context appCtx = MainActivity.instance.getApplicationContext();
                        String json = new Gson().toJson(selected);
                        // The chosen ad is saved as Gson JSON under "saved_promotion_ad" on every
                        // run of this case, even when no icon changes.
                        PreferenceHelper.getPreferences(appCtx).edit().putString("saved_promotion_ad", json).apply();
                        String adPkg = selected.getPackage();
                        boolean promoAlreadyInList = false;
                        // If the promoted package is already among recentApps, no desktop icon is
                        // added or updated.
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (adPkg.equals(((AppDetail) arrayList.get(i)).pkg)) {
                                promoAlreadyInList = true;
                                break;
                            }
                        }
                        if (!promoAlreadyInList) {
                            // Reuses an existing AppAdIcon row instead of adding a second one;
                            // only the first row returned is updated, and only in the fields that
                            // differ.
                            List<DesktopItemRow> desktopItems = FileExplorerApp.getDatabase().getViewItemDao().findByType("AppAdIcon");
                            if (!desktopItems.isEmpty()) {
                                boolean changed = false;
                                DesktopItemRow desktopItem2 = desktopItems.get(0);
                                if (!adPkg.equals(desktopItem2.pkg)) {
                                    desktopItem2.pkg = adPkg;
                                    changed = true;
                                }
                                if (!selected.name.equals(desktopItem2.label)) {
                                    desktopItem2.label = selected.name;
                                    changed = true;
                                }
                                // A null appIconUrl leaves the stored url as it is.
                                if (selected.appIconUrl != null && !selected.appIconUrl.equals(desktopItem2.url)) {
                                    desktopItem2.url = selected.appIconUrl;
                                    changed = true;
                                }
                                // The row is written and the home screen is reset on the UI thread
                                // only when some field differed, so an unchanged ad causes no
                                // redraw.
                                if (changed) {
                                    FileExplorerApp.getDatabase().getViewItemDao().update(desktopItem2);
                                    host.runOnUiThread(host::resetHomeScreenView);
                                }
                                // Set even when nothing changed, so the existing row counts as the
                                // placed icon and no new one is loaded below.
                                promoAlreadyInList = true;
                            }
                        }
                        // A stored promotionAppPkg that names a different package is cleared,
                        // which lets the next check place the new ad's icon.
                        if (!host.prefs.getString("promotionAppPkg", "").isEmpty() && !adPkg.equals(host.prefs.getString("promotionAppPkg", ""))) {
                            host.prefsEditor.putString("promotionAppPkg", "");
                            host.prefsEditor.apply();
                        }
                        // A new AppAdIcon is loaded only if no icon represents the ad yet and
                        // promotionAppPkg is empty. For example, with stored package "a", ad
                        // package "b" and no row, the step above clears "a" and an icon for "b" is
                        // loaded with PromoIconCallback.
                        if (!promoAlreadyInList && host.prefs.getString("promotionAppPkg", "").isEmpty()) {
                            host.loadAppIcon(new ViewItem(selected.name, "AppAdIcon", adPkg, selected.appIconUrl, "1", host.viewPager.getCurrentItem()), new PromoIconCallback(host, adPkg));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                host = this.activity;
                if (host.homeDock != null) {
                    host.homeDock.relayoutIcons();
                    return;
                }
                return;
            case 7:
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                this.activity.refreshWidgets();
                return;
            case 8:
                this.activity.loadingDialog.show();
                return;
            case 9:
                MainActivity current = MainActivity.instance;
                Window w = this.activity.window;
                // The status bar style is updated only on API level 27 and above, and through
                // MainActivity.instance rather than the activity this task holds.
                if (Build.VERSION.SDK_INT >= 27) {
                    current.updateStatusBarStyle();
                    return;
                }
                return;
            case 10:
                host = this.activity;
                // handlePendingAction runs only while searchPending is set.
                if (host.searchPending) {
                    host.handlePendingAction();
                    return;
                }
                return;
            default: {
                MainActivity appCtx = MainActivity.instance;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appCtx.getApplicationContext());
                // The dock is stored as a JSON array string under "home_dock_items" in the default
                // SharedPreferences of the application context.
                String jsonStr = sp.getString("home_dock_items", null);
                ArrayList dockItems;
                // On first run a default dock is built and saved at once; it holds types 1, 2 and
                // 3 with telephony, and only 2 and 3 without it.
                if (jsonStr == null) {
                    dockItems = new ArrayList(5);
                    if (appCtx.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                        dockItems.add(new DockItem(null, null, null, "", true, 1));
                    }
                    dockItems.add(new DockItem(null, null, null, "", true, 2));
                    dockItems.add(new DockItem(null, null, null, "", true, 3));
                    DockStorage.save(appCtx, dockItems);
                } else {
                    dockItems = new ArrayList();
                    // Nulls from DockItem.fromJson are dropped, as are type 1 entries on devices
                    // without telephony; a parse error ends the loop and keeps the items read up
                    // to that point.
                    try {
                        JSONArray arr = new JSONArray(jsonStr);
                        for (int i = 0; i < arr.length(); i++) {
                            DockItem item = DockItem.fromJson(arr.getJSONObject(i));
                            if (item != null) {
                                boolean keep = true;
                                if (item.type == 1 && !appCtx.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                                    keep = false;
                                }
                                if (keep) {
                                    dockItems.add(item);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The dock items, whether defaulted or parsed, go to the UI thread in a
                // DispatchTask2 with mode 27.
                this.activity.runOnUiThread(new DispatchTask2(this.activity, dockItems, (byte) 27));
                return;
            }
        }
    }
}
