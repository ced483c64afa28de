/*
 * Runs one launcher action on the MainActivity, chosen by actionId in a single switch; any other
 * id opens settings. Cases that query the app database, the package manager or system services
 * hand their results to the UI thread. They do this by wrapping a follow-up runnable, such as
 * ActionRunnable, IndexedUiAction or RunnableTask, in runOnUiThread or a delayed post. Each
 * follow-up is given its own byte selecting what it does. Most cases read or mutate shared
 * MainActivity fields and caches directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.os.UserHandle;
import android.os.UserManager;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.SplashActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MainTask implements Runnable {
    /**
     * Selects the switch case in run; fixed at construction.
     */
    public final byte actionId;
    public final MainActivity activity;

    public MainTask(MainActivity activity, byte actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                MainActivity mainActivity = activity;
                // Sets the query before handlePendingAction is called, so it is already in place
                // when that call runs.
                mainActivity.lastSearchQuery = "Wallpapers";
                mainActivity.handlePendingAction();
                return;
            }
            case 1: {
                MainActivity mainActivity = activity;
                ArrayList notifications = mainActivity.listeners;
                // Walking from the last index down means a removal never shifts an index that has
                // not been visited yet.
                int index = notifications.size() - 1;
                int delay = 300;
                if (index >= 0) {
                    while (true) {
                        int next = index - 1;
                        // Only clearable notifications are removed; the others stay in the list
                        // and are skipped.
                        if (((Notification) notifications.get(index)).isClearable) {
                            mainActivity.runPreparationTask(((Notification) notifications.get(index)).app_name, ((Notification) notifications.get(index)).pack, false);
                            NotificationViewHolder holder = (NotificationViewHolder) mainActivity.notificationsRecycler.findViewHolderForAdapterPosition(index);
                            // A null holder means the row is not laid out, so it is removed at
                            // once and the panel refreshed. A visible row instead slides out, and
                            // is handed to RemoveAnimationListener together with its index.
                            if (holder == null) {
                                notifications.remove(index);
                                mainActivity.drawerPanel.refresh();
                            } else {
                                View itemView = holder.itemView;
                                NotificationAdapter adapter = mainActivity.drawerPanel;
                                Animation animation = AnimationUtils.loadAnimation(adapter.context, android.R.anim.slide_out_right);
                                itemView.startAnimation(animation);
                                animation.setDuration(delay);
                                animation.setFillAfter(true);
                                animation.setAnimationListener(new RemoveAnimationListener(adapter, index));
                                // Each animated row lasts 100 ms longer than the previous one, so
                                // three visible rows take 300, 400 and 500 ms.
                                delay += 100;
                            }
                        }
                        if (next >= 0) {
                            index = next;
                        } else {
                            break;
                        }
                    }
                }
                NotificationListenerService notificationListenerService = NotificationService.instance;
                if (notificationListenerService != null) {
                    // After the local list is processed, all system notifications are cancelled
                    // through NotificationService.instance when it is set. A SecurityException is
                    // logged and otherwise ignored.
                    try {
                        notificationListenerService.cancelAllNotifications();
                        return;
                    } catch (SecurityException e) {
                        Log2.logException("NotificationService", e);
                        return;
                    }
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = activity;
                // The remove-ads icon is added only while the activity is alive and every gate
                // passes: the icon is not yet placed, the app is not ad-free, the user is not
                // premium, the activity is not restricted and ads are allowed.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && !AppFilter.getBoolean(MainActivity.instance, "isAdRemoveIconPlaced", false) && !MainActivity.adFree && !AdPolicy.isPremiumUser(MainActivity.instance) && !ActivityUtils.isRestricted(mainActivity) && AdPolicy.shouldShowAds(MainActivity.instance)) {
                    mainActivity.loadAppIcon(new ViewItem(mainActivity.getString(R.string.remove_ads), "SystemIcon", "remove_ads_icon", "computer.remove_ads", mainActivity.viewPager.getCurrentItem()), new RemoveAdsAction(this, (byte) 0));
                    return;
                }
                return;
            }
            case 3: {
                ViewItemDao desktopDatabase = FileExplorerApp.getDatabase().getViewItemDao();
                MainActivity mainActivity = activity;
                List list = desktopDatabase.findAllByLabel(mainActivity.getString(R.string.remove_ads));
                ArrayList items = new ArrayList(list);
                // Adds SystemIcon rows found by package to the rows found by the localized label.
                for (DesktopItemRow desktopItemRow : FileExplorerApp.getDatabase().getViewItemDao().findByPackage("computer.remove_ads")) {
                    if ("SystemIcon".equals(desktopItemRow.type)) {
                        items.add(desktopItemRow);
                    }
                }
                // The two lookups can return the same row, so seenIds ensures each id is deleted
                // once.
                HashSet seenIds = new HashSet();
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    DesktopItemRow item = (DesktopItemRow) it.next();
                    if (seenIds.add(item.id)) {
                        FileExplorerApp.getDatabase().getViewItemDao().delete(item);
                    }
                }
                // The follow-up is posted to the UI thread only after every deletion has run.
                mainActivity.runOnUiThread(new MainThreadPoster(mainActivity, new ActionRunnable(this, (byte) 20), (byte) 0));
                return;
            }
            case 4: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                mainActivity.clearAppliedTheme();
                return;
            }
            case 5: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                mainActivity.refreshIconSettings();
                return;
            }
            case 6: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                mainActivity.dismissDragPreview();
                return;
            }
            case 7: {
                MainActivity mainActivity = activity;
                // Only a null result from findPage(0, 10) leads anywhere. The bootCheck flag lets
                // the restart below happen once; a later null result posts ActionRunnable 18
                // instead.
                if (FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 10) == null) {
                    if (mainActivity.prefs.getBoolean("bootCheck", false)) {
                        mainActivity.runOnUiThread(new ActionRunnable(this, (byte) 18));
                        return;
                    }
                    PrefKeys.putBoolean(mainActivity.prefs, "bootCheck", true);
                    MainActivity instance = MainActivity.instance;
                    File clipboard = LauncherUtils.clipboardFile;
                    Intent intent = new Intent(instance, SplashActivity.class);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when starting an activity from
                    // the application context. The current instance then finishes, so
                    // SplashActivity replaces it.
                    intent.addFlags(268435456);
                    instance.getApplicationContext().startActivity(intent);
                    instance.finish();
                    return;
                }
                return;
            }
            case 8: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                int tileIndex = mainActivity.findTileIndex("message");
                mainActivity.runOnUiThread(new IndexedUiAction(this, tileIndex, (byte) 2));
                return;
            }
            case 9: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                int tileIndex = mainActivity.findTileIndex("call");
                boolean hasTelephony = false;
                // Telephony is checked only when no "call" tile exists; otherwise hasTelephony
                // stays false.
                if (tileIndex == -1) {
                    MainActivity instance = MainActivity.instance;
                    File clipboard = LauncherUtils.clipboardFile;
                    TelephonyManager telephonyManager;
                    // True when a ready SIM (state 5) on a GSM phone (type 1) with the telephony
                    // feature is found. Otherwise it is true when the activity's own
                    // TelephonyManager reports any phone type other than none (0).
                    if (instance != null
                            && (telephonyManager = (TelephonyManager) instance.getSystemService("phone")) != null
                            && telephonyManager.getSimState() == 5 && telephonyManager.getPhoneType() == 1
                            && instance.getPackageManager().hasSystemFeature("android.hardware.telephony")
                            || ((TelephonyManager) mainActivity.getSystemService("phone")).getPhoneType() != 0) {
                        hasTelephony = true;
                    }
                }
                mainActivity.runOnUiThread(new TelephonyUiAction(this, tileIndex, hasTelephony, (byte) 1));
                return;
            }
            case 10: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                int tileIndex = mainActivity.findTileIndex("chrome");
                mainActivity.runOnUiThread(new IndexedUiAction(this, tileIndex, (byte) 3));
                return;
            }
            case 11: {
                // Reads the taskbar apps here, then hands the list to RunnableTask 10 on the UI
                // thread.
                List list = FileExplorerApp.getDatabase().getTaskBarAppDao().getAll();
                activity.runOnUiThread(new RunnableTask((byte) 10, this, list, false));
                return;
            }
            case 12: {
                MainActivity mainActivity = activity;
                // Passes whether the device declares a camera flash on to the UI action.
                mainActivity.runOnUiThread(new FlashUiAction((byte) 3, this, mainActivity.getPackageManager().hasSystemFeature("android.hardware.camera.flash")));
                return;
            }
            case 13: {
                Activity hostActivity = activity;
                // Seeds the gestures first, then posts action 28 to the UI thread.
                MainActivity.seedDefaultGestures();
                hostActivity.runOnUiThread(new ActionRunnable(this, (byte) 28));
                return;
            }
            case 14: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                mainActivity.clearAppliedTheme();
                return;
            }
            case 15: {
                MainActivity mainActivity = activity;
                // 4 is View.INVISIBLE, which hides the indicator but keeps its space; orientation
                // 2 is SCREEN_ORIENTATION_USER.
                mainActivity.pageIndicator.setVisibility(4);
                mainActivity.setRequestedOrientation(2);
                return;
            }
            case 16:
                // Deletes desktop rows for two fixed widget ids, then waits 1500 ms on rootLayout
                // before posting action 29.
                FileExplorerApp.getDatabase().getViewItemDao().deleteByWidgetId(10006);
                FileExplorerApp.getDatabase().getViewItemDao().deleteByWidgetId(10008);
                activity.rootLayout.postDelayed(new ActionRunnable(this, (byte) 29), 1500L);
                return;
            case 17:
                activity.runStartupChecks();
                return;
            case 18: {
                MainActivity mainActivity = activity;
                // Runs only with storage permission. Any exception, including a stored colour
                // string that Color.parseColor rejects, is logged and skips the remaining steps.
                if (BroadcastHelper.hasStoragePermission(MainActivity.instance)) {
                    try {
                        mainActivity.loadLocalTheme();
                        mainActivity.loadTaskbarIcons();
                        TaskExecutor.execute(mainActivity.backgroundExecutor, new DelayedScroll(mainActivity, (byte) 0));
                        // The taskbar colour falls back to "#CC000000" when no preference is
                        // stored.
                        mainActivity.applyBackgroundColors(Color.parseColor(mainActivity.prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(mainActivity.getStartMenuColor()), null);
                        return;
                    } catch (Exception e) {
                        Log2.logException("MainActivity", e);
                        return;
                    }
                }
                return;
            }
            case 19: {
                MainActivity mainActivity = activity;
                File clipboard = LauncherUtils.clipboardFile;
                // A visible "/sdcard/Recycle Bin" is renamed to the hidden ".Recycle Bin", and
                // both paths are rescanned. Otherwise the hidden folder is created only if
                // missing; nothing happens when it already exists.
                if (new File("/sdcard/Recycle Bin").exists()) {
                    new File("/sdcard/Recycle Bin").renameTo(new File("/sdcard", ".Recycle Bin"));
                    LauncherUtils.refreshMediaAsync(mainActivity, new File("/sdcard/Recycle Bin"));
                    LauncherUtils.refreshMediaAsync(mainActivity, LauncherUtils.getRecycleBinDir());
                    return;
                } else if (!LauncherUtils.getRecycleBinDir().exists()) {
                    LauncherUtils.createDirectoryAndScan(mainActivity, "/sdcard", ".Recycle Bin");
                    LauncherUtils.refreshMediaAsync(mainActivity, LauncherUtils.getRecycleBinDir());
                    return;
                } else {
                    return;
                }
            }
            case 20: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                mainActivity.fetchAppConfig();
                return;
            }
            case 21: {
                MainActivity mainActivity = activity;
                HashMap appsByKey = mainActivity.appsByKey;
                ArrayList folderTabs = mainActivity.folderTabs;
                HashMap iconCache = mainActivity.iconCache;
                // The four collections are emptied first so the rebuild starts from nothing;
                // folderTabs or allApps3 is skipped when it is null.
                try {
                    if (folderTabs != null) {
                        folderTabs.clear();
                    }
                    ArrayList allApps3 = mainActivity.allApps3;
                    if (allApps3 != null) {
                        allApps3.clear();
                    }
                    if (!iconCache.isEmpty()) {
                        iconCache.clear();
                    }
                    if (!appsByKey.isEmpty()) {
                        appsByKey.clear();
                    }
                    UserManager userManager = (UserManager) mainActivity.getSystemService("user");
                    LauncherApps launcherApps = (LauncherApps) mainActivity.getSystemService("launcherapps");
                    if (userManager != null) {
                        // Each user profile contributes its launcher activities. Each key joins
                        // "(none)://", the package and the activity name, then passes through that
                        // profile's toKey.
                        for (UserHandle userHandle : userManager.getUserProfiles()) {
                            UserHandleInfo userHandleInfo = new UserHandleInfo(userManager.getSerialNumberForUser(userHandle), userHandle);
                            if (launcherApps != null) {
                                for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, userHandle)) {
                                    ApplicationInfo applicationInfo = launcherActivityInfo.getApplicationInfo();
                                    String key = userHandleInfo.toKey("(none)://" + applicationInfo.packageName + '/' + launcherActivityInfo.getName());
                                    AppDetail appDetail = new AppDetail();
                                    appDetail.userId = key;
                                    appDetail.label = launcherActivityInfo.getLabel().toString();
                                    appDetail.pkg = applicationInfo.packageName;
                                    appDetail.activityInfoName = launcherActivityInfo.getName();
                                    appDetail.isSorted = false;
                                    appDetail.isCurrentUser = userHandleInfo.isCurrentUser();
                                    // iconCache maps each key to its profile info, while
                                    // registerApp receives the AppDetail built above.
                                    iconCache.put(key, userHandleInfo);
                                    mainActivity.registerApp(appDetail);
                                }
                            }
                        }
                    }
                    // The sorted folderTabs reach the UI through RunnableTask 12. Any exception
                    // during the scan instead posts TaggedTaskRunnable 3.
                    ArrayList sorted = LauncherUtils.sortByName(folderTabs);
                    mainActivity.runOnUiThread(new RunnableTask((byte) 12, this, sorted, false));
                    return;
                } catch (Exception e) {
                    Log2.logException("MainActivity", e);
                    mainActivity.runOnUiThread(new TaggedTaskRunnable(this, (byte) 3));
                    return;
                }
            }
            case 22:
                // 2 is SCREEN_ORIENTATION_USER.
                activity.setRequestedOrientation(2);
                return;
            case 23: {
                MainActivity mainActivity = activity;
                boolean adFree = MainActivity.adFree;
                mainActivity.requestNotificationPermission();
                return;
            }
            case 24:
                // Each of the four loads sits in its own try block. A failure shows its own
                // message without stopping the others, and RefreshTask 9 is posted in every case.
                try {
                    MainActivity mainActivity = activity;
                    mainActivity.themeItems = FileExplorerApp.getDatabase().getThemeInfoDao().getThemes();
                } catch (Exception e) {
                    MainActivity instance = MainActivity.instance;
                    LauncherUtils.showMessageOnUi(instance, activity.getString(R.string.theme_loading_failed));
                }
                try {
                    // The icon cache is replaced only when the DAO exists; clearing it first keeps
                    // stale entries out of the fresh list.
                    if (FileExplorerApp.getDatabase().getThemeAppIconsDao() != null) {
                        activity.itemCache.clear();
                        activity.itemCache.addAll(FileExplorerApp.getDatabase().getThemeAppIconsDao().getAll());
                    }
                } catch (Exception e) {
                    MainActivity instance = MainActivity.instance;
                    LauncherUtils.showMessageOnUi(instance, activity.getString(R.string.theme_icon_loading_failed));
                }
                try {
                    MainActivity mainActivity = activity;
                    mainActivity.hiddenAppKeys = new ArrayList<>(FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps());
                } catch (Exception e) {
                    MainActivity instance = MainActivity.instance;
                    LauncherUtils.showMessageOnUi(instance, activity.getString(R.string.hidden_app_loading_failed));
                }
                try {
                    MainActivity mainActivity = activity;
                    mainActivity.appList2 = new ArrayList<>(FileExplorerApp.getDatabase().getLockedAppDao().getLockedApps());
                } catch (Exception e) {
                    MainActivity instance = MainActivity.instance;
                    LauncherUtils.showMessageOnUi(instance, activity.getString(R.string.locked_app_loading_failed));
                }
                activity.runOnUiThread(new RefreshTask(this, (byte) 9));
                return;
            default:
                // Any actionId not matched above, including negative bytes, opens settings.
                activity.openSettings();
                return;
        }
    }
}
