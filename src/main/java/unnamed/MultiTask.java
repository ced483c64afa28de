/*
 * Runs one of several launcher actions chosen by the kind byte, with two untyped operands whose
 * meaning each kind fixes. Most cases read or write rows through the view-item DAO on the calling
 * thread, then hand a follow-up runnable to the UI thread with runOnUiThread. Kind 10 is the main
 * activity's startup path instead: it touches views directly and adds an idle handler to the
 * current thread's looper, so it needs a thread with a Looper, in practice the main thread. Kind
 * 13 delegates to restoreHiddenIcons, which clears an app's current rows and then puts back the
 * desktop icons saved when it was hidden.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import com.google.gson.Gson;
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

/**
 * Runnable that dispatches on kind. The types of first and second depend on kind, and each case
 * casts them, so a kind paired with the wrong operands fails only when run() executes, with a
 * ClassCastException. A kind without a case does nothing.
 */
public final class MultiTask implements Runnable {

    public final byte kind;
    public final Object second;
    /**
     * first and second are the operands. For kind 7, for example, first is the EditText and second
     * the FolderRenameTask; each case documents its own pairing.
     */
    public final Object first;

    /**
     * Arguments arrive in the order first, second, kind.
     */
    public MultiTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes the kind first and the operands in the order second, then first, which reverses the
     * other constructor, so callers must match their arguments to this order.
     */
    public MultiTask(byte b, Object secondParam, Object firstParam, boolean z) {
        this.kind = b;
        this.second = secondParam;
        this.first = firstParam;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds 0-6, 8, 18, 19, 24-28 and the default were library runnables bundled with the
            // app (measurement trigger URI, AppCompat overflow popup and activity recreation, RecyclerView
            // additions, Glide executor, serial executor, future continuation, sign-in coordinator, ad
            // panels); only those libraries posted them, and the served libraries run their own.
            case 7: {
                // Kind 7 renames a desktop folder. first is the EditText holding the new name, and
                // second carries the folder icon and the main activity. The outcome reaches the UI
                // as RenameDialogTask code 0 (name refused), 1 (renamed) or 2 (old folder not
                // found).
                ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
                EditText editText = (EditText) first;
                String newName = editText.getText().toString();
                FolderRenameTask dialogArgs = (FolderRenameTask) second;
                ViewItem folderIcon = (ViewItem) dialogArgs.viewItem;
                MainActivity activity = (MainActivity) dialogArgs.context;
                // Looks for a folder icon that already has the new name on the current pager page
                // under the Desktop parent. Any match sends code 0, the same code the reserved
                // names get, so duplicate names are refused before anything is written.
                List<DesktopItemRow> sameNameFolders = database.findByLabel(newName, activity.viewPager.getCurrentItem(), "Desktop", "AppFolderIcon");
                if (sameNameFolders.isEmpty()) {
                    String enteredName = editText.getText().toString();
                    // The locked and hidden apps folder names are reserved, in both the localized
                    // string and the English form, so neither can be chosen as a new name.
                    if (enteredName.equals(activity.getString(R.string.locked_apps)) || enteredName.equals("Locked Apps") || enteredName.equals(activity.getString(R.string.hidden_apps)) || enteredName.equals("Hidden Apps")) {
                        activity.runOnUiThread(new RenameDialogTask(this, (byte) 0));
                        return;
                    }
                    ViewItemDao database2 = FileExplorerApp.getDatabase().getViewItemDao();
                    String str = folderIcon.label;
                    // The old label is searched under the icon's own parent folder, not under
                    // Desktop. If no row matches, nothing is written and code 2 is sent.
                    List<DesktopItemRow> folders = database2.findByLabel(str, activity.viewPager.getCurrentItem(), folderIcon.parentFolder, "AppFolderIcon");
                    if (!folders.isEmpty()) {
                        // Children move first: each row in the old folder on the current page gets
                        // parentFolder set to the new name. Each update is tried on its own, so a
                        // failing child is logged and the rest still move. Example: renaming Games
                        // with 3 apps to Play gives 3 child updates, then one label update, then
                        // code 1.
                        List<DesktopItemRow> children = FileExplorerApp.getDatabase().getViewItemDao().findInFolder(activity.viewPager.getCurrentItem(), str);
                        for (int i = 0; i < children.size(); i++) {
                            children.get(i).parentFolder = editText.getText().toString();
                            try {
                                FileExplorerApp.getDatabase().getViewItemDao().update(children.get(i));
                            } catch (Exception e) {
                                Log2.logException("FolderRenameDialog", e);
                            }
                        }
                        // Only the first matching folder row is relabelled; any other rows with
                        // the same old label keep it.
                        folders.get(0).label = editText.getText().toString();
                        try {
                            FileExplorerApp.getDatabase().getViewItemDao().update(folders.get(0));
                        } catch (Exception e) {
                            Log2.logException("FolderRenameDialog", e);
                        }
                        activity.runOnUiThread(new RenameDialogTask(this, (byte) 1));
                        return;
                    }
                    activity.runOnUiThread(new RenameDialogTask(this, (byte) 2));
                    return;
                }
                activity.runOnUiThread(new RenameDialogTask(this, (byte) 0));
                return;
            }
            case 9: {
                // Kind 9 applies the SeekBar progress in first as a stream volume, through the
                // audio manager of the controller in second. The volume is set only while
                // notification policy access is granted; otherwise ActionRunnable kind 19 is
                // posted to the UI. With no NotificationManager, nothing happens.
                VolumeSeekListener volumeController = (VolumeSeekListener) second;
                MainActivity activity = volumeController.activity;
                try {
                    NotificationManager notificationManager = activity.notificationManager;
                    if (notificationManager != null) {
                        if (notificationManager.isNotificationPolicyAccessGranted()) {
                            volumeController.audioManager.setStreamVolume(3, ((SeekBar) first).getProgress(), 0);
                        } else {
                            activity.runOnUiThread(new ActionRunnable(this, (byte) 19));
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any exception in the block above shows the mobile_doesnt_allow message
                    // through MainActivity.instance and does not propagate.
                    LauncherUtils.showMessageOnUi(MainActivity.instance, activity.getString(R.string.mobile_doesnt_allow));
                    return;
                }
            }
            case 10: {
                // Kind 10 completes the main activity's setup. first is a Bundle that may be null,
                // and second is the activity. A destroyed activity skips the whole case, including
                // the idle handler at the end.
                MainActivity context = (MainActivity) second;
                if (!context.isDestroyed()) {
                    Bundle bundle2 = (Bundle) first;
                    boolean hasAdCountOverride = true;
                    // The screen lock shows when there is no bundle at all, or when the bundle
                    // sets showScreenLock; a bundle without that key skips it.
                    if (bundle2 == null || bundle2.getBoolean("showScreenLock", false)) {
                        MainActivity activity2 = (MainActivity) second;
                        activity2.showScreenLock();
                    }

                    // When appPackage is set, its resources are loaded and applied as the theme.
                    // If the second theme item's pkgName contains icon_size_factor, that whole
                    // string is saved as launcher params first. Any failure here is logged and
                    // setup continues.
                    if (((MainActivity) second).appPackage != null) {
                        try {
                            ((MainActivity) second).resources = ((MainActivity) second).getPackageManager().getResourcesForApplication(((MainActivity) second).appPackage);
                            if (((MainActivity) second).themeItems.size() > 1 && ((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName != null && !((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName.isEmpty() && ((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName.contains("icon_size_factor")) {
                                AdPolicy.saveLauncherParams(MainActivity.instance, ((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName);
                            }
                            ((MainActivity) second).applyThemePackage();
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                    }

                    ((MainActivity) second).reloadDesktop();
                    ((MainActivity) second).initAppDrawer();
                    Context context2 = MainActivity.instance;
                    // Integer.MIN_VALUE marks AdPolicy.cachedValue as unset. In that case the
                    // launch count falls back to the stored adCount preference, default 0.
                    // Example: a cachedValue of 5 gives appLaunchCount 5, while MIN_VALUE with
                    // adCount 3 stored gives 3.
                    if (AdPolicy.cachedValue == Integer.MIN_VALUE) {
                        hasAdCountOverride = false;
                    }
                    if (hasAdCountOverride) {
                        MainActivity.appLaunchCount = AdPolicy.cachedValue;
                    } else {
                        MainActivity.appLaunchCount = PreferenceHelper.getPreferences(context2.getApplicationContext()).getInt("adCount", 0);
                    }
                    MainActivity context3 = (MainActivity) second;
                    // The search field gets its text, key and click listeners. The drawer list is
                    // then laid out by updateGridLayout and given a scroll listener before the new
                    // AppDrawer adapter, built on folderTabs, is installed.
                    context3.searchEditText = (EditText) context3.findViewById(R.id.et_search);
                    context3.searchEditText.addTextChangedListener(new SearchTextWatcher(context3, (byte) 7));
                    context3.searchEditText.setOnKeyListener(new SearchKeyListener(context3));
                    context3.searchEditText.setOnClickListener(new SearchClickListener(context3, (byte) 0));
                    context3.appDrawerList.setHasFixedSize(false);
                    context3.updateGridLayout();
                    context3.appDrawerList.addOnScrollListener(new ScrollListener(context3));
                    context3.appDrawer = new AppDrawer(MainActivity.instance, context3.folderTabs);
                    context3.appDrawerList.setAdapter(context3.appDrawer);
                    // View type 0 keeps at most 60 spare views; lowering the cap drops the extra
                    // ones from the end, so 75 drop to 60.
                    context3.appDrawerList.getRecycledViewPool().setMaxRecycledViews(0, 60);
                    // The data observer and layout listener are added after setAdapter, so they
                    // watch the adapter that was just installed.
                    context3.appDrawer.registerAdapterDataObserver(new AdapterListener(context3, (byte) 2));
                    context3.appDrawerList.addOnLayoutChangeListener(new LayoutListener(context3, (byte) 1));
                    ((MainActivity) second).reloadDock();
                    // initHomeState runs after the desktop, drawer and dock are loaded. A failure
                    // there is only logged, so the rest of setup still runs.
                    try {
                        ((MainActivity) second).initHomeState();
                    } catch (Exception e) {
                        Log2.logException("MainActivity", e);
                    }
                    MainActivity context4 = (MainActivity) second;
                    // The settings observer is stored on the activity before
                    // registerSettingsObserver is called.
                    context4.telephonyManager = (TelephonyManager) context4.getSystemService("phone");
                    MainActivity context5 = (MainActivity) second;
                    context5.settingsObserver = new SettingsObserver(context5);
                    ((MainActivity) second).registerSettingsObserver();
                    // Taskbar styling uses a saved drawable id when one exists. The id is parsed
                    // as an integer resource id in the package named by the package-name setting,
                    // with taskbar_color defaulting to #CC000000, and a lookup or parse failure in
                    // this branch is logged. Without a drawable id, colors apply only when both
                    // taskbar_color and startmenu_color are saved.
                    if (!((MainActivity) second).prefs.getString("taskbar_drawable_id", "").isEmpty()) {
                        PackageManager packageManager = ((MainActivity) second).getPackageManager();
                        try {
                            Resources resourcesForApplication = packageManager.getResourcesForApplication(AdPolicy.getPackageNameSetting(MainActivity.instance));
                            ((MainActivity) second).applyBackgroundColors(Color.parseColor(((MainActivity) second).prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(((MainActivity) second).getStartMenuColor()), resourcesForApplication.getDrawable(Integer.parseInt(((MainActivity) second).prefs.getString("taskbar_drawable_id", "")), null));
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                    } else if (!((MainActivity) second).prefs.getString("taskbar_color", "").isEmpty() && !((MainActivity) second).prefs.getString("startmenu_color", "").isEmpty()) {
                        ((MainActivity) second).applyBackgroundColors(Color.parseColor(((MainActivity) second).prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(((MainActivity) second).getStartMenuColor()), null);
                    }
                    ((MainActivity) second).handler.postDelayed(new ActionRunnable(this, (byte) 22), 2000L);
                    ((MainActivity) second).actionButton2.setOnClickListener(new HomeButtonListener(this, (byte) 0));
                    ((MainActivity) second).dockButtonLeft.setOnClickListener(new HomeButtonListener(this, (byte) 1));
                    ((MainActivity) second).taskViewButton.setOnClickListener(new HomeButtonListener(this, (byte) 2));
                    ((MainActivity) second).notificationButton.setOnClickListener(new HomeButtonListener(this, (byte) 3));
                    ((MainActivity) second).controlCenterButton.setOnClickListener(new HomeButtonListener(this, (byte) 4));
                    MainActivity mainActivity = (MainActivity) second;
                    ThreadPoolExecutor threadPoolExecutor = mainActivity.backgroundExecutor;
                    // The remaining setup runs only for an activity that is neither finishing nor
                    // destroyed.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        // MainTask 12 is queued on the background executor, and pendingItems is
                        // cleared on this thread.
                        TaskExecutor.execute(threadPoolExecutor, new MainTask(mainActivity, (byte) 12));
                        mainActivity.pendingItems.clear();
                        // isAppLoadingFirstTime is read once into firstLaunch, because the
                        // preference is set to false further down. A first run shows setup and
                        // queues MainTask 13. Later runs queue MainTask 19 and, only while
                        // isUpdatedGestureSettings is false, set that flag and queue ActivityTask
                        // 4.
                        boolean firstLaunch = AdPolicy.isAppLoadingFirstTime(MainActivity.instance);
                        mainActivity.setFirstRunState(new FlagRunnable(firstLaunch));
                        if (firstLaunch) {
                            mainActivity.showFirstRunSetup();
                            try {
                                TaskExecutor.execute(threadPoolExecutor, new MainTask(mainActivity, (byte) 13));
                            } catch (Exception e) {
                                Log2.logException("MainActivity", e);
                            }
                        } else {
                            TaskExecutor.execute(mainActivity.backgroundExecutor, new MainTask(mainActivity, (byte) 19));
                            if (!AppFilter.getBoolean(MainActivity.instance, "isUpdatedGestureSettings", false)) {
                                SharedPreferences.Editor edit = PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).edit();
                                edit.putBoolean("isUpdatedGestureSettings", true);
                                edit.apply();
                                TaskExecutor.execute(threadPoolExecutor, new ActivityTask(mainActivity, (byte) 4));
                            }
                        }
                        // ActivityTask 5 is queued on every start while swipeDownPanelReverted is
                        // false; nothing in this case sets that flag.
                        if (!AppFilter.getBoolean(MainActivity.instance, "swipeDownPanelReverted", false)) {
                            TaskExecutor.execute(threadPoolExecutor, new ActivityTask(mainActivity, (byte) 5));
                        }
                        HomeScreenView homeScreenView = mainActivity.homeScreenView;
                        if (homeScreenView != null) {
                            homeScreenView.setLoadListener(new ViewPresenterTask(mainActivity, (byte) 1));
                        }
                        // MainTask 14 runs 1000 ms later when applyTheme is set. Exceptions from
                        // applyDrawerTheme are swallowed, and MainTask 15 follows 5000 ms later.
                        if (mainActivity.prefs.getBoolean("applyTheme", false)) {
                            mainActivity.handler.postDelayed(new MainTask(mainActivity, (byte) 14), 1000L);
                        }
                        try {
                            mainActivity.applyDrawerTheme();
                        } catch (Exception unused) {
                        }
                        mainActivity.handler.postDelayed(new MainTask(mainActivity, (byte) 15), 5000L);
                        // intentFilter collects status actions (airplane mode, Wi-Fi signal and
                        // state, location providers, Bluetooth state, screen off) and goes to
                        // batteryReceiver below. intentFilter2 matches package added and removed;
                        // the package data scheme is needed because those broadcasts carry a
                        // package: data URI.
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
                        intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
                        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
                        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                        intentFilter.addAction("android.intent.action.SCREEN_OFF");
                        IntentFilter intentFilter2 = new IntentFilter();
                        intentFilter2.addAction("android.intent.action.PACKAGE_ADDED");
                        intentFilter2.addAction("android.intent.action.PACKAGE_REMOVED");
                        intentFilter2.addDataScheme("package");
                        mainActivity.backgroundReceivers.register(mainActivity.statusReceiver, intentFilter2, 2);
                        IntentFilter intentFilter3 = new IntentFilter();
                        // The local action is from_notification_service followed by the package
                        // name. It is delivered in-process through LocalBroadcastManager, and a
                        // registration failure is logged.
                        intentFilter3.addAction("from_notification_service" + mainActivity.getPackageName());
                        try {
                            LocalBroadcastManager.getInstance(MainActivity.instance).registerReceiver(mainActivity.shortcutRegistration, intentFilter3);
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                        // USB permission and USB attach and detach actions are routed to
                        // bluetoothReceiver.
                        IntentFilter intentFilter4 = new IntentFilter("com.android.USB_PERMISSION");
                        intentFilter4.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
                        intentFilter4.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
                        mainActivity.backgroundReceivers.register(mainActivity.bluetoothReceiver, intentFilter4, 4);
                        mainActivity.backgroundReceivers.register(mainActivity.batteryReceiver, intentFilter, 4);
                        mainActivity.backgroundReceivers.register(mainActivity.settingsReceiver, new IntentFilter("xxx.yyy.zzz.ok"), 2);
                        IntentFilter intentFilter5 = new IntentFilter(MainActivity.REFRESH_ICONS_ACTION);
                        mainActivity.backgroundReceivers.register(mainActivity.appsReceiver, intentFilter5, 4);
                        StartupGate startupGate = mainActivity.startupGate;
                        // The started flag makes StartupTask 1 post at most once per gate.
                        if (startupGate != null && !startupGate.started) {
                            startupGate.started = true;
                            TaskExecutor.post(new StartupTask(startupGate.context, (byte) 1));
                        }
                        // The battery receiver is registered only when at least one of the six
                        // battery listener types has a listener.
                        if (mainActivity.listenerRegistry.hasAnyListener(BatteryListener.class, BatteryLevelListener.class, BatteryStateListener.class, BatteryPowerListener.class, BatteryHealthListener.class, BatteryTempListener.class)) {
                            mainActivity.registerBatteryReceiver();
                        }
                        // refresh_grid_on_start_v13 defaults to true, so on the first launch that
                        // is not a first install the grid refresh runs once: the flag is cleared,
                        // the refresh is saved, refreshPending is set and MainTask 16 is queued.
                        // On a first install only the flag is cleared, so that refresh never runs
                        // there.
                        if (AppFilter.getBoolean(MainActivity.instance, "refresh_grid_on_start_v13", true) && !AdPolicy.isAppLoadingFirstTime(MainActivity.instance)) {
                            SharedPreferences.Editor edit2 = PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).edit();
                            edit2.putBoolean("refresh_grid_on_start_v13", false);
                            edit2.apply();
                            AdPolicy.saveRefreshGrid(MainActivity.instance, true);
                            mainActivity.refreshPending = true;
                            TaskExecutor.execute(threadPoolExecutor, new MainTask(mainActivity, (byte) 16));
                        } else if (AdPolicy.isAppLoadingFirstTime(MainActivity.instance)) {
                            SharedPreferences.Editor edit3 = PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).edit();
                            edit3.putBoolean("refresh_grid_on_start_v13", false);
                            edit3.apply();
                        }
                        // isAppLoadingFirstTime is cleared only after every check above has read
                        // it. refreshTask is posted after 4000 ms on runs that are not the first.
                        SharedPreferences.Editor edit4 = PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).edit();
                        edit4.putBoolean("isAppLoadingFirstTime", false);
                        edit4.apply();
                        if (!firstLaunch) {
                            mainActivity.handler.postDelayed(mainActivity.refreshTask, 4000L);
                        }
                    }
                    // IdleHandlerTask 2 runs once this thread's message queue goes idle.
                    Looper.myQueue().addIdleHandler(new IdleHandlerTask(this, (byte) 2));
                    return;
                }
                return;
            }
            case 11: {
                // Kind 11 clears the notification badge of the app in first. It walks every home
                // screen page and, on each page holding an item for that package and user, sets
                // notiCount to 0 and refreshes the item; pages without one are skipped.
                ArrayList<HomeScreenView> homeScreens = ((MainActivity) ((ArtAndAckTask) second).owner).getHomeScreens();
                int size = homeScreens.size();
                int i = 0;
                while (i < size) {
                    HomeScreenView homeScreenView = homeScreens.get(i);
                    i++;
                    DesktopItemRow row = (DesktopItemRow) first;
                    DesktopItem appInfo = homeScreenView.findItemByPackage(row.pkg, row.isCurrentUser);
                    if (appInfo != null) {
                        appInfo.notiCount = 0;
                        homeScreenView.refreshItem(appInfo);
                    }
                }
                return;
            }
            case 12: {
                // Kind 12 takes its host from second's secondary field; the host's pageIndex
                // selects the page whose placeholders are removed.
                HomeHost host = (HomeHost) ((MultiHandler) second).secondary;
                try {
                    ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
                    int screenIndex = host.pageIndex;
                    // The empty placeholders left on the page by the new grid are dropped from the
                    // desktop and widget rows. A failure is logged, and the UI refresh below still runs.
                    database.deletePlaceholders("Desktop", screenIndex);
                    database.deletePlaceholders("Widgets", screenIndex);
                } catch (Exception e) {
                    Log2.logException("MainActivity", e);
                }
                host.activity.runOnUiThread(new RefreshTask(this, (byte) 3));
                return;
            }
            case 13:
                restoreHiddenIcons();
                return;
            case 14:
            {
                // The item built for the app goes to the caller as an event of its page.
                ViewItem createdItem = (ViewItem) second;
                ArrayList<ViewItem> createdItems = new ArrayList<>();
                createdItems.add(createdItem);
                ((ItemCallback) first).handleEvent(new ItemEvent(createdItem.pageNo, createdItems));
                return;
            }
            case 15: {
                // Kind 15 handles an uninstalled app, with first as its AppDetail. Views are
                // updated with the is_app_uninstall action before the app list reloads.
                LauncherEventReceiver receiver = (LauncherEventReceiver) ((RunnableTask) second).firstTarget;
                receiver.activity.updateViewsForAction((AppDetail) first, true, "is_app_uninstall");
                receiver.activity.reloadApps();
                return;
            }
            case 16: {
                FileExplorerApp.getDatabase().getThemeAppIconsDao().deleteAll();
                FileExplorerApp.getDatabase().getThemeInfoDao().deleteAll();
                // Order: the theme's app icons and entries first, then the applied pack's decoded icons and the
                // applied icon pack id, then the desktop items' theme icons. The UI refresh comes last.
                Context context = MainActivity.instance;
                BroadcastHelper.clear();
                context.getSharedPreferences("theme_prefs", 0).edit().remove("applied_local_icon_pack_id").apply();
                FileExplorerApp.getDatabase().getViewItemDao().clearThemes();
                ((MainActivity) second).runOnUiThread(new RefreshTask(this, (byte) 10));
                return;
            }
            case 17:
                ((Consumer) first).accept(second);
                return;
            case 20: {
                // Kind 20 shows the String in second as a toast. A null, finishing or destroyed
                // activity in first skips it.
                Activity activity = (Activity) first;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ToastUtils.makeText(activity, (String) second, 1).show();
                    return;
                }
                return;
            }
            case 21: {
                // Kind 21 passes the page index as a string to both orientation first-time marks;
                // pageIndex 2, for example, passes "2" to each. It then starts a new thread
                // running DeferredTask 5 with a kind 8 MultiHandler that carries the host and the
                // installed app list in first.
                List<AppDetail> installedAppList = (List) first;
                HomeHost homeHost = (HomeHost) ((DeferredTask) second).payload;
                MainActivity context8 = MainActivity.instance;
                int currentScreenPosition = homeHost.pageIndex;
                AdPolicy.markLandscapeFirstTime(context8, String.valueOf(currentScreenPosition));
                AdPolicy.markPortraitFirstTime(MainActivity.instance, String.valueOf(currentScreenPosition));
                MainActivity context9 = MainActivity.instance;
                MultiHandler handler = new MultiHandler(homeHost, installedAppList, (byte) 8);
                Thread thread = new Thread(new DeferredTask(context9, currentScreenPosition, handler, (byte) 5));
                thread.start();
                return;
            }
            case 22: {
                Activity activity = (Activity) first;
                // Kind 22 prunes and then shows the Locked Apps folder. Each AppIcon row whose app
                // isUserAppAvailable reports as unavailable is deleted; other row types are kept.
                List<DesktopItemRow> lockedApps = FileExplorerApp.getDatabase().getViewItemDao().getFolderItems("Locked Apps");
                boolean removedAny = false;
                if (lockedApps != null) {
                    for (int i = lockedApps.size() - 1; i >= 0; i--) {
                        if (lockedApps.get(i).type.equals("AppIcon") && !LauncherItemUtils.isUserAppAvailable(activity, lockedApps.get(i))) {
                            ViewItem item = LauncherItemUtils.toViewItem(lockedApps.get(i));
                            FileExplorerApp.getDatabase().getViewItemDao().deleteItem(item);
                            removedAny = true;
                        }
                    }
                }
                if (removedAny) {
                    // After any deletion the list is read again, so the popup gets only the rows
                    // still stored.
                    lockedApps.clear();
                    lockedApps = FileExplorerApp.getDatabase().getViewItemDao().getFolderItems("Locked Apps");
                }
                ArrayList viewItems = new ArrayList();
                if (lockedApps != null) {
                    for (int i = 0; i < lockedApps.size(); i++) {
                        viewItems.add(LauncherItemUtils.toViewItem(lockedApps.get(i)));
                    }
                }
                // The popup is shown on the UI thread through second's showFolderPopup, with the
                // view items built here.
                activity.runOnUiThread(() -> ((MultiHandler) second).showFolderPopup(viewItems));
                return;
            }
            case 23:
                try {
                    // Kind 23 inserts the row in first. An insert failure is logged, and
                    // TaggedTaskRunnable 4 is still run on the UI of the activity in second.
                    FileExplorerApp.getDatabase().getViewItemDao().insert((DesktopItemRow) first);
                } catch (Exception e) {
                    Log2.logException("Utils", e);
                }
                LauncherItemUtils.runOnUiThread((Activity) second, new TaggedTaskRunnable(this, (byte) 4));
                return;
        }
    }

    /**
     * Restores a hidden app, with first as its AppDetail and second as the main activity. The
     * app's current rows are cleared, its views are updated, and the desktop icons saved under
     * hidden_home_icons are put back. TaggedTaskRunnable 4 is posted only when at least one icon
     * came back.
     */
    private final void restoreHiddenIcons() {
        MainActivity activity = (MainActivity) second;
        ViewItemDao database = FileExplorerApp.getDatabase().getViewItemDao();
        AppDetail appItem = (AppDetail) first;
        String appPackage = appItem.pkg;

        boolean currentProfileMode = appItem.isCurrentUser;

        RoomDatabase roomDatabase = database.database;
        // AppDataQuery kind 6 selects the rows for this package and profile flag. It runs through
        // DBUtil.performBlocking, so the calling thread waits for the result.
        AppDataQuery query = new AppDataQuery(appPackage, currentProfileMode, (byte) 6);
        boolean hasRestoredDesktopItem = false;
        for (DesktopItemRow row : (List<DesktopItemRow>) DBUtil.performBlocking(roomDatabase, true, false, query)) {
            // Desktop rows go to markEmpty by id instead of being deleted, so their ids remain for
            // the placeholder check below. Rows in any other parent are deleted.
            if (row.parentFolder.equals("Desktop")) {
                database.markEmpty(row.id);
                continue;
            }
            database.delete(row);
        }
        activity.updateViewsForAction(appItem, true, "is_hide_app");
        Context context = MainActivity.instance;
        String packageName = appItem.pkg;
        boolean isCurrentUser = appItem.isCurrentUser;
        // The saved JSON is removed from preferences before it is parsed, so a parse failure still
        // drops it; the exception is logged.
        String savedIcons = context.getApplicationContext().getSharedPreferences("hidden_home_icons", 0)
                .getString(HiddenIconKeys.keyFor(packageName, isCurrentUser), null);
        if (savedIcons != null) {
            context.getApplicationContext().getSharedPreferences("hidden_home_icons", 0).edit()
                    .remove(HiddenIconKeys.keyFor(packageName, isCurrentUser)).apply();
            try {
                ViewItemDao database2 = FileExplorerApp.getDatabase().getViewItemDao();
                Iterator iterator = Arrays.asList((DesktopItemRow[]) new Gson().fromJson(savedIcons, DesktopItemRow[].class)).iterator();
                hasRestoredDesktopItem = false;
                while (iterator.hasNext()) {
                    DesktopItemRow hiddenRow = (DesktopItemRow) iterator.next();
                    // Saved entries for other packages are skipped.
                    if (!packageName.equals(hiddenRow.pkg)) {
                        continue;
                    }
                    List<DesktopItemRow> current = database2.findById(hiddenRow.id);
                    // Only put the icon back where an empty placeholder still holds its exact spot
                    if (!current.isEmpty() && "AppEmpty".equals(current.get(0).type) && current.get(0).pageNo == hiddenRow.pageNo) {
                        DesktopItemRow placeholder = current.get(0);
                        // The saved row replaces the placeholder only when position and span match
                        // exactly. Example: an icon saved at x 1, y 2 with span 1x1 returns only
                        // onto a 1x1 placeholder at 1,2 on the same page. A non-matching entry is
                        // not restored, and since its key was removed it is lost.
                        if (placeholder.xP == hiddenRow.xP && placeholder.yP == hiddenRow.yP && placeholder.spanX == hiddenRow.spanX && placeholder.spanY == hiddenRow.spanY) {
                            database2.update(hiddenRow);
                            hasRestoredDesktopItem = true;
                        }
                    }
                }
            } catch (Exception e) {
                Log2.logException("HiddenHomeIcons", e);
            }
        }
        // updateViewsForAction has already run, so this extra refresh is posted only when at least
        // one saved icon was written back.
        if (hasRestoredDesktopItem) {
            activity.runOnUiThread(new TaggedTaskRunnable(this, (byte) 4));
        }
    }

}
