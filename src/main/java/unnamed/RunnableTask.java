/*
 * A Runnable that picks one launcher job from a byte kind and runs it on the two objects it was
 * given, casting each to the type that job needs. The jobs are: rebuilding the drawer's app list
 * across every user profile, renaming a desktop folder, clearing themes, replacing the activity's
 * app lists, dropping a package's notifications, handling a removed package, sending a local
 * broadcast, binding an item, arming a drag long press, and opening a folder popup. The database
 * kinds do their blocking queries inline and then hand UI work to runOnUiThread, passing this
 * instance as the owner of the follow-up task. A kind with no case returns without doing anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * All three fields are final and set only by the constructors, so one instance can serve as the
 * owner of the follow-up tasks it posts.
 */
public final class RunnableTask implements Runnable {
    /**
     * Selects the switch case in run; its meaning depends on the kind, as do the types expected in
     * both targets.
     */
    public final byte taskKind;
    public final Object firstTarget;
    public final Object secondTarget;

    /**
     * The parameter order is the second target first and the kind last, the reverse of the other
     * constructor.
     */
    public RunnableTask(Object secondTarget, Object firstTarget, byte taskKind) {
        this.taskKind = taskKind;
        this.secondTarget = secondTarget;
        this.firstTarget = firstTarget;
    }

    /**
     * The flag is accepted but never stored or read.
     */
    public RunnableTask(byte taskKind, Object firstTarget, Object secondTarget, boolean flag) {
        this.taskKind = taskKind;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
    }

    @Override
    public final void run() {
        // Kinds 0, 1, 3-6, 8, 17, 21-28 and the default were library runnables bundled with the app
        // (billing, result holder, fonts, item animator and touch helper, WorkManager, Glide, futures,
        // connection results, ads); only those libraries posted them, and the served libraries run
        // their own.
        switch (this.taskKind) {
            // Refreshes the hidden, locked and mode data first, then refills the app list from
            // LauncherApps for each profile the UserManager reports.
            case 2: {
                AppDrawerLoader appsFragment = (AppDrawerLoader) firstTarget;
                appsFragment.hiddenApps = FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps();
                appsFragment.storedApps = FileExplorerApp.getDatabase().getLockedAppDao().getLockedApps();
                appsFragment.appListMode = AdPolicy.isShowHiddenApp(appsFragment.activity);
                HashMap<String, UserHandleInfo> userMap = appsFragment.appCache;
                HashMap<String, UserHandleInfo> userInfoMap = appsFragment.workProfileUsers;
                try {
                    appsFragment.activity.getPackageManager();
                    ArrayList<AppDetail> appDetails = appsFragment.apps;
                    // An existing list is cleared in place rather than replaced; a new one is made
                    // only when none exists yet.
                    if (appDetails != null) {
                        appDetails.clear();
                    } else {
                        appsFragment.apps = new ArrayList<>();
                    }
                    // Both maps are emptied so that entries from a profile that has since gone do
                    // not survive the reload.
                    if (!userInfoMap.isEmpty()) {
                        userInfoMap.clear();
                    }
                    if (!userMap.isEmpty()) {
                        userMap.clear();
                    }
                    UserManager userManager = (UserManager) appsFragment.activity.getSystemService(Context.USER_SERVICE);
                    LauncherApps launcherApps = (LauncherApps) appsFragment.activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    if (userManager != null) {
                        for (UserHandle userHandle : userManager.getUserProfiles()) {
                            UserHandleInfo userHandleInfo = new UserHandleInfo(userManager.getSerialNumberForUser(userHandle), userHandle);
                            if (launcherApps != null) {
                                for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, userHandle)) {
                                    ApplicationInfo applicationInfo = launcherActivityInfo.getApplicationInfo();
                                    // For package com.example with activity com.example.Main, the
                                    // string passed to toKey is
                                    // "(none)://com.example/com.example.Main", which the profile's
                                    // info then turns into the entry's key.
                                    String userId = userHandleInfo.toKey("(none)://" + applicationInfo.packageName + "/" + launcherActivityInfo.getName());
                                    AppDetail appDetail = new AppDetail();
                                    appDetail.userId = userId;
                                    appDetail.label = launcherActivityInfo.getLabel().toString();
                                    appDetail.pkg = applicationInfo.packageName;
                                    appDetail.activityInfoName = launcherActivityInfo.getName();
                                    appDetail.isSorted = false;
                                    appDetail.isCurrentUser = userHandleInfo.isCurrentUser();
                                    // Only entries from profiles other than the current user are
                                    // recorded, keyed by the same id as the app entry, so a
                                    // non-current entry can be traced back to its profile.
                                    if (!userHandleInfo.isCurrentUser()) {
                                        userInfoMap.put(userId, userHandleInfo);
                                    }
                                    appsFragment.addApp(appDetail);
                                }
                            }
                        }
                    }
                } catch (Exception e3) {
                    Log2.error("AppsFragment", e3);
                }
                LauncherUtils.sortByName(appsFragment.apps);
                // Kind 4 is posted with this as owner, so the UI step can reach the fragment
                // through firstTarget.
                appsFragment.activity.runOnUiThread(new TickTask(this, (byte) 4));
                return;
            }
            case 7: {
                ViewItemDao desktopDao = FileExplorerApp.getDatabase().getViewItemDao();
                EditText text = (EditText) secondTarget;
                String name = text.getText().toString();
                FolderRenameTask dialog = (FolderRenameTask) firstTarget;
                ViewItem item = (ViewItem) dialog.viewItem;
                MainActivity activity = (MainActivity) dialog.context;
                int currentItem = activity.viewPager.getCurrentItem();
                // Fetches the Desktop rows on the current page that match the new name.
                for (DesktopItemRow folder : (List<DesktopItemRow>) DBUtil.performBlocking(desktopDao.database, true, false,
                        new ItemQueryTask((byte) 1, currentItem, "Desktop", name))) {
                    // Any match that is not the folder itself (its package or label differs) means
                    // the name is taken, so the kind 0 dialog task is posted and nothing is saved.
                    // For example, renaming a folder to "Games" fails when another folder on that
                    // page is already called "Games".
                    if (!Objects.equals(folder.pkg, item.pkg) || !Objects.equals(folder.label, item.label)) {
                        activity.runOnUiThread(new RenameDialogTask(this, (byte) 0));
                        return;
                    }
                }
                ViewItemDao desktopDao1 = FileExplorerApp.getDatabase().getViewItemDao();
                String label = item.label;
                String pkg = item.pkg;
                String parentFolder = item.parentFolder;
                int currentItem1 = activity.viewPager.getCurrentItem();
                // Finds the folder's own row by label, package, parent folder and current page;
                // only the first match receives the new name.
                List list = desktopDao1.findItem(label, pkg, parentFolder, currentItem1);
                // If the row is not found, no follow-up is posted at all.
                if (!list.isEmpty()) {
                    ((DesktopItemRow) list.get(0)).rename = text.getText().toString();
                    try {
                        FileExplorerApp.getDatabase().getViewItemDao().update((DesktopItemRow) list.get(0));
                    } catch (Exception e) {
                        Log2.error("FolderRenameDialog", e);
                    }
                    // Kind 1 is posted after the update attempt, including when the update threw
                    // and was only logged.
                    activity.runOnUiThread(new RenameDialogTask(this, (byte) 1));
                }
                return;
            }
            case 9:
                // The listed types are handed to the DAO first; then the owner chain is followed
                // to the main activity, and kind 23 runs there.
                FileExplorerApp.getDatabase().getViewItemDao().clearThemesOfTypes((ArrayList) secondTarget);
                ((MainActivity) ((AppUnlockHolder) ((ActionRunnable) firstTarget).target).activity).runOnUiThread(new ActionRunnable(this, (byte) 23));
                return;
            // Swaps the contents of appList3 in place instead of assigning a new list, then queues
            // DelayedScroll on the background executor.
            case 10: {
                MainActivity activity = ((MainTask) firstTarget).activity;
                activity.appList3.clear();
                activity.appList3.addAll((List) secondTarget);
                TaskExecutor.execute(activity.backgroundExecutor, new DelayedScroll(activity, (byte) 0));
                return;
            }
            // Removes every notification entry whose package matches the first item of the given
            // list; the list must hold at least one item.
            case 11: {
                MainActivity mainActivity = ((MainTask) firstTarget).activity;
                // Walking from the end keeps the indexes still to be visited valid while entries
                // are removed.
                for (int size = mainActivity.listeners.size() - 1; size >= 0; size--) {
                    if (((Notification) mainActivity.listeners.get(size)).pack.equals(((DesktopItem) ((List) secondTarget).get(0)).packageName)) {
                        NotificationListenerService service = NotificationService.instance;
                        // When the listener service is not connected, the cancel is skipped, but
                        // the entry still leaves the list.
                        if (service != null) {
                            String key = ((Notification) mainActivity.listeners.get(size)).key;
                            try {
                                service.cancelNotification(key);
                            } catch (Exception e4) {
                                Log2.error("NotificationService", e4);
                            }
                        }
                        mainActivity.listeners.remove(size);
                    }
                }
                // The panel is refreshed once, after all removals.
                mainActivity.drawerPanel.refresh();
                mainActivity.updateEmptyViewVisibility();
                return;
            }
            // Replaces the contents of allApps2 in place and refreshes the drawer if it exists.
            case 12: {
                MainTask task = (MainTask) firstTarget;
                task.activity.allApps2.clear();
                task.activity.allApps2.addAll((ArrayList) secondTarget);
                AppDrawer t = task.activity.appDrawer;
                if (t != null) {
                    t.refresh();
                }
                MainActivity activity2 = task.activity;
                activity2.hasInitialized = false;
                // A dock build that was requested while loading runs here once, and its flag is
                // cleared first.
                if (activity2.pendingLoad) {
                    activity2.pendingLoad = false;
                    activity2.buildDockItems();
                }
                MainActivity activity3 = task.activity;
                // initAppsOnce runs only when isLoading was set, and clearing the flag first keeps
                // it from running again.
                if (activity3.isLoading) {
                    activity3.isLoading = false;
                    activity3.initAppsOnce();
                    return;
                }
                return;
            }
            case 13: {
                // Its rows on a page become their cells' empty slots (the page keeps the cells, as the
                // menu's Remove leaves them); its rows in folders go.
                ViewItemDao removedRows = FileExplorerApp.getDatabase().getViewItemDao();
                for (DesktopItemRow row : removedRows.findByPackage((String) secondTarget)) {
                    if ("Desktop".equals(row.parentFolder)) removedRows.markEmpty(row.id); else removedRows.delete(row);
                }
                // Carries only the package name to the kind 15 task, which needs nothing more to
                // find the app.
                AppDetail appDetail2 = new AppDetail();
                appDetail2.pkg = (String) secondTarget;
                try {
                    TaskBarAppDao homeScreenHolder = FileExplorerApp.getDatabase().getTaskBarAppDao();
                    String pkg = (String) secondTarget;
                    // A failed delete of the app's task bar rows is only logged, so the rest of
                    // the handling still runs.
                    homeScreenHolder.deleteByPackage(pkg);
                } catch (Exception e5) {
                    Log2.error("MainActivity", e5);
                }
                // A set selectedApp marks a removal that began in the launcher, and only then are
                // the app's stored task bar data and lock state handled.
                AppDetail appDetail3 = ((LauncherEventReceiver) firstTarget).activity.selectedApp;
                if (appDetail3 != null) {
                    TaskBarAppDao itemQueryDb = FileExplorerApp.getDatabase().getTaskBarAppDao();
                    String pkg = appDetail3.pkg;
                    boolean isCurrentUser = appDetail3.isCurrentUser;
                    // Reads the task bar entry for the app's package and user, then passes it to
                    // resolveAppPackage before the UI step is posted.
                    TaskBarAppEntity appPackage = (TaskBarAppEntity) DBUtil.performBlocking(itemQueryDb.database, true, false,
                            new AppDataQuery(pkg, isCurrentUser, (byte) 3));
                    ((LauncherEventReceiver) firstTarget).activity.resolveAppPackage(appPackage);
                    ((LauncherEventReceiver) firstTarget).activity.runOnUiThread(new MultiTask((byte) 15, this, appDetail2, false));
                    // For a locked app, the flag is cleared, the kind 1 query runs for its package
                    // and user, and appList2 is reloaded from the hidden table so it matches the
                    // stored rows.
                    if (appDetail3.isLocked) {
                        ((LauncherEventReceiver) firstTarget).activity.updateAppFlag(appDetail3, false);
                        HiddenAppDao typeUtil = FileExplorerApp.getDatabase().getHiddenAppDao();
                        String lockedPkg = appDetail3.pkg;
                        boolean lockedIsCurrentUser = appDetail3.isCurrentUser;
                        DBUtil.performBlocking(typeUtil.database, false, true,
                                new AppDataQuery(lockedPkg, lockedIsCurrentUser, (byte) 1));
                        ((LauncherEventReceiver) firstTarget).activity.appList2 = new ArrayList<>(FileExplorerApp.getDatabase().getHiddenAppDao().getHiddenApps());
                    }
                } else {
                    // An app removed outside the launcher's own uninstall leaves the shown pages
                    // and the app lists too.
                    ((LauncherEventReceiver) firstTarget).activity.runOnUiThread(new MultiTask((byte) 15, this, appDetail2, false));
                }
                ((LauncherEventReceiver) firstTarget).activity.selectedApp = null;
                // selectedApp is cleared on both paths, so a later removal from outside the
                // launcher is not taken for this one.
                return;
            }
            case 14:
                try {
                    // Sends the intent through the service's app context; any failure is logged,
                    // and the task ends either way.
                    LocalBroadcastManager.getInstance(((NotificationPoster) firstTarget).service.appContext).sendBroadcast((Intent) secondTarget);
                    return;
                } catch (Exception e6) {
                    Log2.error("NotificationService", e6);
                    return;
                }
            case 15:
                ((ItemBinder) firstTarget).bind((ItemModel) secondTarget);
                return;
            // Runs when the long-press timer fires, and acts only if no drag has started by then.
            case 16: {
                View view = (View) secondTarget;
                AppDragTouchListener menuHolder = (AppDragTouchListener) firstTarget;
                AppDrawer dragState = menuHolder.dragState;
                if (!dragState.dragStarted) {
                    // Marks the long press as pending, so the touch listener can begin a drag on
                    // the next move.
                    dragState.longPressPending = true;
                    Log.d("DragStartMenu", "Long press timer triggered for: " + menuHolder.appDetail.label);
                    // Asks the parent to stop intercepting touches so that a scrolling container
                    // does not take the gesture. A view with no parent is only marked.
                    if (view.getParent() != null) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return;
                    }
                    return;
                }
                return;
            }
            // Cases 18, 19 and 20 open the same folder popup with the given list, reaching the
            // AppOpener through a different owner type in each case.
            case 18:
                ((AppOpener) ((AppUnlockHolder) firstTarget).unlockListener).showFolderPopup((ArrayList) secondTarget);
                return;
            case 19:
                ((AppOpener) ((DeferredTask) firstTarget).payload).showFolderPopup((ArrayList) secondTarget);
                return;
            case 20:
                ((AppOpener) ((ActivityRef) firstTarget).activity).showFolderPopup((ArrayList) secondTarget);
                return;
        }
    }

}
