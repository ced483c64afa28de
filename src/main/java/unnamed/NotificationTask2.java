/*
 * Runnable that performs one launcher operation on a MainActivity, picked by the action byte given
 * at construction. Many branches just call one activity method. Branches that read or write
 * database tables (desktop, task, item, theme, icon, hidden, locked) hand their results or
 * follow-up work to runOnUiThread or a delayed post. Each does so through a helper runnable with
 * its own selector byte. Shared state lives on the activity: its widget and notification lists,
 * preferences, app lists and views.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.SplashActivity;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.notifications.NotificationService;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class NotificationTask2 implements Runnable {
    /**
     * Selects the switch branch in run. Values 0 to 25 have their own case, and any other value
     * takes the default theme and app-list load.
     */
    public final byte action;
    public final MainActivity activity;

    public NotificationTask2(MainActivity mainActivity, byte action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.updateDateText();
                return;
            case 1:
                activity.currentFolder = "Wallpapers";
                activity.loadWallpapers();
                return;
            case 2: {
                // Animation duration for the first clearable item with a visible row. Each later
                // animated row gets 100 ms more, so 300, 400 and 500 ms make rows slide out one
                // after another.
                int i = 300;
                // Walks from the last index down, so removing an entry never shifts the indexes
                // still to be visited. Every entry is cast to Notification.
                for (int size = activity.widgetItems.size() - 1; size >= 0; size--) {
                    if (((Notification) activity.widgetItems.get(size)).isClearable) {
                        MainActivity mainActivity = activity;
                        // The entry's app name and package are passed to removeNotification with
                        // false before the row is animated or dropped.
                        mainActivity.removeNotification(((Notification) mainActivity.widgetItems.get(size)).app_name, ((Notification) activity.widgetItems.get(size)).pack, false);
                        ItemViewHolder viewHolder = this.activity.recentList.getViewHolder(size);
                        if (viewHolder != null) {
                            View view = viewHolder.view;
                            NotificationReceiver notificationReceiver = this.activity.bannerAd;
                            // The slide-out loads from the ad receiver's context. The listener
                            // gets that receiver and the index to act on when the animation ends.
                            Animation animation = AnimationUtils.loadAnimation(notificationReceiver.context, android.R.anim.slide_out_right);
                            view.startAnimation(animation);
                            animation.setDuration(i);
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new NotificationAnimationListener(notificationReceiver, size));
                            i += 100;
                        } else {
                            // With no view holder at this index there is nothing to animate, so
                            // the entry is removed at once and the receiver refreshed.
                            this.activity.widgetItems.remove(size);
                            this.activity.bannerAd.refresh();
                        }
                    }
                }
                // After the in-app list is pruned, all posted system notifications are cancelled
                // through the listener service, but only when its static instance is set. A
                // SecurityException is printed and ignored.
                NotificationListenerService notificationListenerService = NotificationService.instance;
                if (notificationListenerService != null) {
                    try {
                        notificationListenerService.cancelAllNotifications();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                MainActivity mainActivity = activity;
                // Builds a SystemIcon desktop entry labelled with the remove-ads string on the
                // pager page now showing. A NotificationRunnable is passed as the follow-up.
                ViewItem viewItem = new ViewItem(mainActivity.getString(R.string.remove_ads), "SystemIcon", "remove_ads_icon", "computer.remove_ads", mainActivity.mainViewPager.getCurrentItem());
                NotificationRunnable notificationRunnable = new NotificationRunnable(this, (byte) 0);
                mainActivity.addDesktopItem(viewItem, notificationRunnable);
                return;
            }
            case 4: {
                List<DesktopItem> items = FileExplorerApp.getDatabase().getDesktop().getItems();
                DesktopDao desktop = FileExplorerApp.getDatabase().getDesktop();
                String string = activity.getString(R.string.remove_ads);
                // Two lookups run here: desktop items matched by the remove-ads label, and items
                // matched by the computer.remove_ads key. The latter are also appended to the
                // first list when their iconType is SystemIcon.
                ArrayList arrayList = new ArrayList((List) ObservableUtils.runQuery(desktop.handle, true, false, new StringQuery(string, (byte) 24)));
                List list = (List) ObservableUtils.runQuery(FileExplorerApp.getDatabase().getDesktop().handle, true, false, new StringQuery("computer.remove_ads", (byte) 26));
                for (int index = 0; index < list.size(); index++) {
                    if ("SystemIcon".equals(((DesktopItem) list.get(index)).iconType)) {
                        arrayList.add((DesktopItem) list.get(index));
                    }
                }
                // At most one item from each list is deleted per run, namely the first match in
                // each.
                if (!list.isEmpty()) {
                    FileExplorerApp.getDatabase().getDesktop().removeItem((DesktopItem) list.get(0));
                }
                if (!arrayList.isEmpty()) {
                    FileExplorerApp.getDatabase().getDesktop().removeItem((DesktopItem) arrayList.get(0));
                }
                // The UI follow-up with selector 24 is posted whether or not anything was deleted.
                activity.runOnUiThread(new TaskRunnable(this, (byte) 24));
                return;
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                mainActivity.refreshAppDrawer();
                return;
            }
            case 6: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                mainActivity.refreshRecentApps();
                return;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                mainActivity.refreshHiddenApps();
                return;
            }
            case 8:
                // A null query result starts the boot check. A non-null result ends the branch
                // with nothing done.
                if (ObservableUtils.runQuery(FileExplorerApp.getDatabase().getDesktop().handle, true, false, new ItemQuery(0, 10, (byte) 0)) == null) {
                    // bootCheck already true means a restart was tried before, so setup is posted
                    // to the UI thread with selector 20 instead of restarting again.
                    if (this.activity.prefs.getBoolean("bootCheck", false)) {
                        activity.runOnUiThread(new TaskRunnable(this, (byte) 20));
                        return;
                    }
                    // The flag is saved before restarting so the next pass through this branch
                    // takes the setup path rather than looping through SplashActivity.
                    activity.prefs.edit().putBoolean("bootCheck", true).apply();
                    MainActivity instance = MainActivity.instance;
                    File clipboardFile = LauncherUtils.clipboardFile;
                    Intent intent = new Intent(instance, SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than an Activity. The current instance then
                    // finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    instance.getApplicationContext().startActivity(intent);
                    instance.finish();
                    return;
                }
                return;
            case 9: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                // Cases 9 to 11 differ only in the notification key counted and the selector byte
                // the count is posted with: message 2, call 3, chrome 4.
                int notificationCount = mainActivity.getNotificationCount("message");
                this.activity.runOnUiThread(new UiRunnable(this, notificationCount, (byte) 2));
                return;
            }
            case 10: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                int notificationCount = mainActivity.getNotificationCount("call");
                this.activity.runOnUiThread(new UiRunnable(this, notificationCount, (byte) 3));
                return;
            }
            case 11: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                int notificationCount = mainActivity.getNotificationCount("chrome");
                this.activity.runOnUiThread(new UiRunnable(this, notificationCount, (byte) 4));
                return;
            }
            case 12: {
                List all = FileExplorerApp.getDatabase().getTaskDao().getAll();
                // All task rows are handed to the UI thread in a BackgroundTask with selector 15.
                this.activity.runOnUiThread(new BackgroundTask((byte) 15, this, all, false));
                return;
            }
            case 13: {
                // The camera-flash check result is posted as a boolean to a ResultRunnable with
                // selector 4.
                boolean hasSystemFeature = this.activity.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
                this.activity.runOnUiThread(new ResultRunnable((byte) 4, this, hasSystemFeature));
                return;
            }
            case 14: {
                // Each item is inserted in its own try. A failing swipe-down insert still lets the
                // swipe-up insert be attempted, and errors are only printed.
                LauncherItem2[] swipeDownItems = new LauncherItem2[1];
                LauncherItem2 swipeDown = new LauncherItem2();
                swipeDown.name = "Swipe down";
                swipeDown.type = "function";
                swipeDown.description = "Expand status bar";
                swipeDownItems[0] = swipeDown;
                try {
                    FileExplorerApp.getDatabase().getItemDao().insertItems(swipeDownItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LauncherItem2[] swipeUpItems = new LauncherItem2[1];
                LauncherItem2 swipeUp = new LauncherItem2();
                swipeUp.name = "Swipe up";
                swipeUp.type = "function";
                swipeUp.description = "Open app drawer";
                swipeUpItems[0] = swipeUp;
                try {
                    FileExplorerApp.getDatabase().getItemDao().insertItems(swipeUpItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The follow-up is posted whether or not either insert succeeded.
                this.activity.runOnUiThread(new ActionTask(this, (byte) 2));
                return;
            }
            case 15: {
                List<DesktopItem> items = FileExplorerApp.getDatabase().getDesktop().getItems();
                // All desktop items go to the UI thread in a DispatchTask with selector 14.
                this.activity.runOnUiThread(new DispatchTask((byte) 14, this, items, false));
                return;
            }
            case 16: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                // Same work as case 5.
                mainActivity.refreshAppDrawer();
                return;
            }
            case 17:
                // 4 is View.INVISIBLE, so the indicator is hidden but keeps its space. 2 is
                // ActivityInfo.SCREEN_ORIENTATION_USER, so rotation follows the user's setting.
                this.activity.pageIndicator.setVisibility(4);
                this.activity.setRequestedOrientation(2);
                return;
            case 18:
                // Both queries run with the flag pair reversed from the list lookups above, and
                // their results are ignored. The follow-up is posted on the overlay layout 1500 ms
                // later.
                ObservableUtils.runQuery(FileExplorerApp.getDatabase().getDesktop().handle, false, true, new CodeQuery(10006));
                ObservableUtils.runQuery(FileExplorerApp.getDatabase().getDesktop().handle, false, true, new CodeQuery(10008));
                this.activity.overlayLayout.postDelayed(new ActionTask(this, (byte) 3), 1500L);
                return;
            case 19:
                this.activity.refreshDock();
                return;
            case 20:
                // Setup runs only when DelayedRunner reports the current instance ready; otherwise
                // the branch does nothing.
                if (DelayedRunner.isReady(MainActivity.instance)) {
                    try {
                        // Steps run in the order written: window, views, background task, colours.
                        // Any exception, including one from Color.parseColor on a stored colour,
                        // is printed and skips the steps after it.
                        this.activity.setupWindow();
                        this.activity.initViews();
                        MainActivity mainActivity = this.activity;
                        ExecutorServiceWrapper executorServiceWrapper = this.activity.backgroundExecutor;
                        TaskRunner.submitIfActive(executorServiceWrapper, new MainActivityTask(mainActivity, (byte) 4));
                        // The first colour comes from the taskbar_color preference and the second
                        // from the activity's default colour string.
                        this.activity.applyColors(Color.parseColor(this.activity.prefs.getString("taskbar_color", "")), Color.parseColor(this.activity.getDefaultColorString()), null);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 21: {
                File clipboardFile = LauncherUtils.clipboardFile;
                // An existing visible Recycle Bin folder is renamed to the hidden .Recycle Bin.
                // Both the old and new paths go to refreshMediaAsync so each location is
                // refreshed.
                if (new File("/sdcard/Recycle Bin").exists()) {
                    new File("/sdcard/Recycle Bin").renameTo(new File("/sdcard", ".Recycle Bin"));
                    LauncherUtils.refreshMediaAsync(this.activity, new File("/sdcard/Recycle Bin"));
                    LauncherUtils.refreshMediaAsync(this.activity, LauncherUtils.getRecycleBinDir());
                } else if (!LauncherUtils.getRecycleBinDir().exists()) {
                    LauncherUtils.createDirectoryAndScan(this.activity, "/sdcard", ".Recycle Bin");
                    LauncherUtils.refreshMediaAsync(this.activity, LauncherUtils.getRecycleBinDir());
                }
                return;
            }
            case 22: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                mainActivity.refreshLockedApps();
                return;
            }
            case 23:
                this.activity.startSpinner();
                return;
            case 24:
                this.activity.setRequestedOrientation(2);
                return;
            case 25: {
                MainActivity mainActivity = this.activity;
                boolean adsRemoved = MainActivity.adsRemoved;
                mainActivity.reloadWidgets();
                return;
            }
            default: {
                try {
                    MainActivity mainActivity = this.activity;
                    // Four loads each sit in their own try, so one failing shows its own message
                    // and the rest still run. Themes go into appList, icons into themeIcons, the
                    // hidden table into pinnedApps and the locked table into hiddenApps.
                    mainActivity.appList = FileExplorerApp.getDatabase().getThemeDao().getAll();
                } catch (Exception e) {
                    LauncherUtils.showMessageOnUi(MainActivity.instance, this.activity.getString(R.string.theme_loading_failed));
                }
                try {
                    if (FileExplorerApp.getDatabase().getIconDao() != null) {
                        // themeIcons is cleared and refilled, while pinnedApps and hiddenApps
                        // below are appended to without clearing.
                        this.activity.themeIcons.clear();
                        this.activity.themeIcons.addAll((List) ObservableUtils.runQuery(FileExplorerApp.getDatabase().getIconDao().handle, true, false, new QueryTask((byte) 6)));
                    }
                } catch (Exception e) {
                    LauncherUtils.showMessageOnUi(MainActivity.instance, this.activity.getString(R.string.theme_icon_loading_failed));
                }
                try {
                    this.activity.pinnedApps.addAll(FileExplorerApp.getDatabase().getHiddenDao().getAll());
                } catch (Exception e) {
                    LauncherUtils.showMessageOnUi(MainActivity.instance, this.activity.getString(R.string.hidden_app_loading_failed));
                }
                try {
                    this.activity.hiddenApps.addAll(FileExplorerApp.getDatabase().getLockedDao().getAll());
                } catch (Exception e) {
                    LauncherUtils.showMessageOnUi(MainActivity.instance, this.activity.getString(R.string.locked_app_loading_failed));
                }
                // Posted after all four loads, whether or not any of them failed.
                this.activity.runOnUiThread(new ActionTask(this, (byte) 16));
                return;
            }
        }
    }
}
