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
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable that dispatches on kind. The types of first and second depend on kind, and each case
 * casts them, so a kind paired with the wrong operands fails only when run() executes, with a
 * ClassCastException. Any kind above 28 falls to the default branch.
 */
public final class MultiTask implements Runnable {

    public final byte kind;
    public final Object second;
    public final Object first;

    public MultiTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Parameter order differs from the other constructor: second comes before first here, and the
     * boolean is not stored.
     */
    public MultiTask(byte b, Object secondParam, Object firstParam, boolean z) {
        this.kind = b;
        this.second = secondParam;
        this.first = firstParam;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                jk3 jk = (jk3) second;
                yi3 future = (yi3) first;
                // A non-null p() result goes to r before e78.g is tried. Every failure path
                // returns before manager is touched, so the state below changes only on success.
                if (future instanceof x0) {
                    Throwable failure = ((x0) future).p();
                    if (failure != null) {
                        jk.r(failure);
                        return;
                    }
                }
                try {
                    e78.g(future);
                } catch (ExecutionException e) {
                    // r receives the wrapped cause, not the ExecutionException itself.
                    jk.r(e.getCause());
                    return;
                } catch (Error | RuntimeException e) {
                    jk.r(e);
                    return;
                }
                pfb manager = (pfb) jk.F;
                manager.M();
                uza measurement = (uza) manager.F;
                rma storage = measurement.I;
                uza.k(storage);
                SparseArray<Long> uriSources = storage.s0();
                unb trigger = (unb) jk.E;
                // SparseArray.put replaces any earlier timestamp for the same key, so each source
                // keeps only its latest value.
                uriSources.put(trigger.G, Long.valueOf(trigger.F));
                rma storage2 = measurement.I;
                uza.k(storage2);
                // The arrays are parallel: index i pairs a key with its value, in the
                // SparseArray's ascending key order. For {3→100, 7→250} this writes sources [3, 7]
                // and timestamps [100, 250]. The whole map is stored, not only the new entry.
                int[] sources = new int[uriSources.size()];
                long[] timestamps = new long[uriSources.size()];
                for (int i = 0; i < uriSources.size(); i++) {
                    sources[i] = uriSources.keyAt(i);
                    timestamps[i] = uriSources.valueAt(i).longValue();
                }
                Bundle bundle = new Bundle();
                bundle.putIntArray("uriSources", sources);
                bundle.putLongArray("uriTimestamps", timestamps);
                storage2.S.V(bundle);
                manager.N = false;
                manager.O = 1;
                qda logger = measurement.J;
                uza.m(logger);
                logger.R.b(trigger.E, "Successfully registered trigger URI");
                manager.L0();
                return;
            }
            case 1: {
                v3 popup = (v3) first;
                y3 presenter = (y3) second;
                // The menu callback runs before any attempt to show the popup, even if the view is
                // detached.
                fx3 menu = presenter.G;
                if (menu != null) {
                    dx3 callback = menu.I;
                    if (callback != null) {
                        callback.p(menu);
                    }
                }
                View view = (View) presenter.L;
                // Nothing is shown unless the view is attached to a window. getWindowToken() is
                // null before attachment and after detachment.
                if (view != null && view.getWindowToken() != null) {
                    if (!popup.b()) {
                        if (popup.e != null) {
                            popup.d(0, 0, false, false);
                            presenter.W = popup;
                        }
                    } else {
                        presenter.W = popup;
                    }
                }
                // Y is cleared on every path, including when nothing was shown.
                presenter.Y = null;
                return;
            }
            case 2: {
                Object target = first;
                try {
                    // d takes an extra String argument. When d is null, the two-argument e is used
                    // instead.
                    Method method = o4.d;
                    if (method != null) {
                        method.invoke(target, second, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        o4.e.invoke(target, second, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only an exception of exactly RuntimeException, not a subclass, whose message
                    // starts with "Unable to stop" is rethrown. Every other RuntimeException is
                    // dropped. Method.invoke wraps anything thrown inside the target in
                    // InvocationTargetException, which goes to the Throwable branch and is only
                    // logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 3:
                try {
                    ((r60) second).F.put((w75) first);
                    return;
                } catch (InterruptedException unused) {
                    // Restores the interrupt flag so code further up still sees the interruption.
                    // The item is dropped, not retried.
                    Thread.currentThread().interrupt();
                    return;
                }
            case 4:
                ((i01) second).F.d((Bundle) first);
                return;
            case 5: {
                m51 itemAnimator = (m51) second;
                ArrayList additions = (ArrayList) first;
                Iterator it = additions.iterator();
                while (it.hasNext()) {
                    s45 holder = (s45) it.next();
                    itemAnimator.getClass();
                    View itemView = holder.a;
                    ViewPropertyAnimator animation = itemView.animate();
                    itemAnimator.o.add(holder);
                    animation.alpha(1.0f).setDuration(itemAnimator.c).setListener(new h51(itemAnimator, holder, itemView, animation)).start();
                }
                // All additions are started in one pass. The list is then emptied and dropped from
                // l, so it is consumed by this task.
                additions.clear();
                itemAnimator.l.remove(additions);
                return;
            }
            case 6: {
                as5 subscriber = (as5) first;
                subscriber.b.a();
                synchronized (subscriber.c) {
                    // Locks are taken as subscriber.c first, then the owner. Any other code that
                    // holds both must take them in this order, or two threads can deadlock.
                    synchronized ((qo1) second) {
                        if (((qo1) second).E.F.contains(new oo1((as5) first, ug8.b))) {
                            qo1 owner = (qo1) second;
                            as5 subscriber2 = (as5) first;
                            owner.getClass();
                            // A throw from h is wrapped in h70 and skips the b() call that follows
                            // the check.
                            try {
                                subscriber2.h(owner.T, 5);
                            } catch (Throwable t) {
                                throw new h70(t);
                            }
                        }
                        ((qo1) second).b();
                    }
                }
                return;
            }
            case 7: {
                DesktopDatabase database = FileExplorerApp.getInstance().getDesktopDatabase();
                EditText editText = (EditText) first;
                String newName = editText.getText().toString();
                AlphaAnimator dialogArgs = (AlphaAnimator) second;
                ViewItem folderIcon = (ViewItem) dialogArgs.viewItem;
                MainActivity activity = (MainActivity) dialogArgs.activity;
                // A name already used by a folder on the current page under "Desktop" is rejected
                // with result 0.
                List<DesktopItemRow> sameNameFolders = database.findByLabel(newName, activity.viewPager.getCurrentItem(), "Desktop", "AppFolderIcon");
                if (sameNameFolders.isEmpty()) {
                    String enteredName = editText.getText().toString();
                    // Reserved names are refused in both the localized and the English spelling,
                    // with the same result 0 as a duplicate.
                    if (enteredName.equals(activity.getString(R.string.locked_apps)) || enteredName.equals("Locked Apps") || enteredName.equals(activity.getString(R.string.hidden_apps)) || enteredName.equals("Hidden Apps")) {
                        activity.runOnUiThread(new ResultAction(this, (byte) 0));
                        return;
                    }
                    DesktopDatabase database2 = FileExplorerApp.getInstance().getDesktopDatabase();
                    String str = folderIcon.label;
                    // The folder row is looked up by its old label in its own parent. If none
                    // matches, result 2 is posted and nothing is written.
                    List<DesktopItemRow> folders = database2.findByLabel(str, activity.viewPager.getCurrentItem(), folderIcon.parentFolder, "AppFolderIcon");
                    if (!folders.isEmpty()) {
                        // Children refer to their folder by label, so each child's parentFolder is
                        // rewritten before the folder's own label. A row that fails to update is
                        // logged, and the rest still update.
                        List<DesktopItemRow> children = FileExplorerApp.getInstance().getDesktopDatabase().findInFolder(activity.viewPager.getCurrentItem(), str);
                        for (int i = 0; i < children.size(); i++) {
                            children.get(i).parentFolder = editText.getText().toString();
                            try {
                                FileExplorerApp.getInstance().getDesktopDatabase().update(children.get(i));
                            } catch (Exception e) {
                                Log2.logException("FolderRenameDialog", e);
                            }
                        }
                        // If several folders share the old label, only the first match is renamed.
                        folders.get(0).label = editText.getText().toString();
                        try {
                            FileExplorerApp.getInstance().getDesktopDatabase().update(folders.get(0));
                        } catch (Exception e) {
                            Log2.logException("FolderRenameDialog", e);
                        }
                        activity.runOnUiThread(new ResultAction(this, (byte) 1));
                        return;
                    }
                    activity.runOnUiThread(new ResultAction(this, (byte) 2));
                    return;
                }
                activity.runOnUiThread(new ResultAction(this, (byte) 0));
                return;
            }
            case 8:
                // When od2.b is set, this thread gets a StrictMode policy that kills the process
                // on any network access. The policy stays on the thread for every later task it
                // runs.
                if (((od2) second).b) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) first).run();
                    return;
                } catch (Throwable t) {
                    // Every throwable from the task is swallowed. It is logged only when the tag
                    // is loggable at level 6 (Log.ERROR); otherwise it vanishes without a trace.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                        return;
                    }
                    return;
                }
            case 9: {
                VolumeController volumeController = (VolumeController) second;
                MainActivity activity = volumeController.activity;
                try {
                    NotificationManager notificationManager = activity.notificationManager;
                    if (notificationManager != null) {
                        // Volume changes only with notification-policy access. Without it, a
                        // UI-thread action runs instead. A null manager does nothing.
                        if (notificationManager.isNotificationPolicyAccessGranted()) {
                            // Stream 3 is AudioManager.STREAM_MUSIC. Flags 0 means no volume UI is
                            // shown.
                            volumeController.audioManager.setStreamVolume(3, ((SeekBar) first).getProgress(), 0);
                        } else {
                            activity.runOnUiThread(new ActionRunnable(this, (byte) 19));
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any exception from the calls above becomes a toast instead of a crash.
                    LauncherUtils.showMessageOnUi(MainActivity.instance, activity.getString(R.string.mobile_doesnt_allow));
                    return;
                }
            }
            case 10: {
                MainActivity context = (MainActivity) second;
                // A destroyed activity skips the whole startup sequence.
                if (!context.isDestroyed()) {
                    Bundle bundle2 = (Bundle) first;
                    boolean hasAdCountOverride = true;
                    // A null bundle, or an explicit showScreenLock flag, shows the screen lock.
                    if (bundle2 == null || bundle2.getBoolean("showScreenLock", false)) {
                        MainActivity activity2 = (MainActivity) second;
                        activity2.showScreenLock();
                    }

                    if (((MainActivity) second).appPackage != null) {
                        try {
                            ((MainActivity) second).resources = ((MainActivity) second).getPackageManager().getResourcesForApplication(((MainActivity) second).appPackage);
                            // The icon size factor is taken from entry 1's pkgName, but only when
                            // that text contains "icon_size_factor".
                            if (!((MainActivity) second).themeItems.isEmpty() && ((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName != null && !((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName.isEmpty() && ((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName.contains("icon_size_factor")) {
                                AdsUtils.setIconSizeFactor(MainActivity.instance, ((ThemeInfoEntity) ((MainActivity) second).themeItems.get(1)).pkgName);
                            }
                            ((MainActivity) second).applyThemePackage();
                        } catch (Exception e) {
                            // Theme loading failures, such as a theme package that is no longer
                            // installed, are logged, and startup goes on.
                            Log2.logException("MainActivity", e);
                        }
                    }

                    ((MainActivity) second).initDesktop();
                    ((MainActivity) second).initStartMenu();
                    Context context2 = MainActivity.instance;
                    // Integer.MIN_VALUE means there is no override. In that case the stored
                    // adCount is used, defaulting to 0.
                    if (AdsUtils.adCountOverride == Integer.MIN_VALUE) {
                        hasAdCountOverride = false;
                    }
                    if (hasAdCountOverride) {
                        MainActivity.adCount = AdsUtils.adCountOverride;
                    } else {
                        MainActivity.adCount = PrefsProvider.getPrefs(context2.getApplicationContext()).getInt("adCount", 0);
                    }
                    MainActivity context3 = (MainActivity) second;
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
                    context3.appDrawer.registerAdapterDataObserver(new AdapterListener(context3, (byte) 2));
                    context3.appDrawerList.addOnLayoutChangeListener(new LayoutListener(context3, (byte) 1));
                    ((MainActivity) second).initDock();
                    try {
                        ((MainActivity) second).bindSystemServices();
                    } catch (Exception e) {
                        Log2.logException("MainActivity", e);
                    }
                    MainActivity context4 = (MainActivity) second;
                    context4.telephonyManager = (TelephonyManager) context4.getSystemService("phone");
                    MainActivity context5 = (MainActivity) second;
                    context5.progressUpdater = new ProgressUpdater(MainActivity.instance, new Handler(), ((MainActivity) second).statusBarView, ((MainActivity) second).statusListener);
                    ((MainActivity) second).registerSettingsObserver();
                    // A saved taskbar drawable id takes precedence over plain colors. The id is
                    // stored as a decimal string. A bad id or a missing theme package ends in the
                    // catch below.
                    if (!((MainActivity) second).prefs.getString("taskbar_drawable_id", "").isEmpty()) {
                        PackageManager packageManager = ((MainActivity) second).getPackageManager();
                        try {
                            Resources resourcesForApplication = packageManager.getResourcesForApplication(AdsUtils.getThemePackage(MainActivity.instance));
                            ((MainActivity) second).applyBackgroundColors(Color.parseColor(((MainActivity) second).prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(((MainActivity) second).getStartMenuColor()), resourcesForApplication.getDrawable(Integer.parseInt(((MainActivity) second).prefs.getString("taskbar_drawable_id", "")), null));
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                    } else if (!((MainActivity) second).prefs.getString("taskbar_color", "").isEmpty() && !((MainActivity) second).prefs.getString("startmenu_color", "").isEmpty()) {
                        ((MainActivity) second).applyBackgroundColors(Color.parseColor(((MainActivity) second).prefs.getString("taskbar_color", "#CC000000")), Color.parseColor(((MainActivity) second).getStartMenuColor()), null);
                    }
                    ((MainActivity) second).handler.postDelayed(new ActionRunnable(this, (byte) 22), 2000L);
                    ((MainActivity) second).actionButton2.setOnClickListener(new HomeButtonListener(this, (byte) 0));
                    ((MainActivity) second).searchButton.setOnClickListener(new HomeButtonListener(this, (byte) 1));
                    ((MainActivity) second).taskViewButton.setOnClickListener(new HomeButtonListener(this, (byte) 2));
                    ((MainActivity) second).notificationButton.setOnClickListener(new HomeButtonListener(this, (byte) 3));
                    ((MainActivity) second).controlCenterButton.setOnClickListener(new HomeButtonListener(this, (byte) 4));
                    MainActivity mainActivity = (MainActivity) second;
                    ThreadPoolExecutor threadPoolExecutor = mainActivity.backgroundExecutor;
                    // The rest of startup runs only while the activity is neither finishing nor
                    // destroyed.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        TaskExecutor.execute(threadPoolExecutor, new MainTask(mainActivity, (byte) 12));
                        mainActivity.pendingItems.clear();
                        // Read once. The same value drives the branch below and the delayed start
                        // at the end.
                        boolean firstLaunch = AdsUtils.isFirstLaunch(MainActivity.instance);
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
                            // The flag is written before the task is queued, so this runs at most
                            // once even if the task fails.
                            if (!PrefFilter.getBoolean(MainActivity.instance, "isUpdatedGestureSettings", false)) {
                                SharedPreferences.Editor edit = PrefsProvider.getPrefs(MainActivity.instance.getApplicationContext()).edit();
                                edit.putBoolean("isUpdatedGestureSettings", true);
                                edit.apply();
                                TaskExecutor.execute(threadPoolExecutor, new ActivityTask(mainActivity, (byte) 4));
                            }
                        }
                        // This code never sets the flag, so task 5 is queued on every start while
                        // the flag stays false.
                        if (!PrefFilter.getBoolean(MainActivity.instance, "swipeDownPanelReverted", false)) {
                            TaskExecutor.execute(threadPoolExecutor, new ActivityTask(mainActivity, (byte) 5));
                        }
                        HomeScreenView homeScreenView = mainActivity.homeScreenView;
                        if (homeScreenView != null) {
                            homeScreenView.setOnReadyListener(new ViewPresenterTask(mainActivity, (byte) 1));
                        }
                        if (mainActivity.prefs.getBoolean("applyTheme", false)) {
                            mainActivity.handler.postDelayed(new MainTask(mainActivity, (byte) 14), 1000L);
                        }
                        try {
                            mainActivity.refreshDrawer();
                        } catch (Exception unused) {
                        }
                        mainActivity.handler.postDelayed(new MainTask(mainActivity, (byte) 15), 5000L);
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
                        // The action includes the package name, so it is distinct for each
                        // installed package.
                        intentFilter3.addAction("from_notification_service" + mainActivity.getPackageName());
                        try {
                            LocalBroadcastManager.getInstance(MainActivity.instance).registerReceiver(mainActivity.shortcutRegistration, intentFilter3);
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                        IntentFilter intentFilter4 = new IntentFilter("com.android.USB_PERMISSION");
                        intentFilter4.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
                        intentFilter4.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
                        mainActivity.backgroundReceivers.register(mainActivity.bluetoothReceiver, intentFilter4, 4);
                        mainActivity.backgroundReceivers.register(mainActivity.batteryReceiver, intentFilter, 4);
                        mainActivity.backgroundReceivers.register(mainActivity.settingsReceiver, new IntentFilter("xxx.yyy.zzz.ok"), 2);
                        IntentFilter intentFilter5 = new IntentFilter(MainActivity.REFRESH_ICONS_ACTION);
                        mainActivity.backgroundReceivers.register(mainActivity.appsReceiver, intentFilter5, 4);
                        StartupGate startupGate = mainActivity.startupGate;
                        // started keeps the gate from being started twice.
                        if (startupGate != null && !startupGate.started) {
                            startupGate.started = true;
                            TaskExecutor.post(new StartupTask(startupGate, (byte) 1));
                        }
                        // State listeners are registered only when at least one of the battery
                        // listener types is present.
                        if (mainActivity.listenerRegistry.containsAny(BatteryListener.class, BatteryLevelListener.class, BatteryStateListener.class, BatteryPowerListener.class, BatteryHealthListener.class, BatteryTempListener.class)) {
                            mainActivity.registerStateListeners();
                        }
                        // One-time grid refresh, on by default. A first launch clears the flag
                        // without refreshing, so task 16 never runs here on a first launch.
                        if (PrefFilter.getBoolean(MainActivity.instance, "refresh_grid_on_start_v13", true) && !AdsUtils.isFirstLaunch(MainActivity.instance)) {
                            SharedPreferences.Editor edit2 = PrefsProvider.getPrefs(MainActivity.instance.getApplicationContext()).edit();
                            edit2.putBoolean("refresh_grid_on_start_v13", false);
                            edit2.apply();
                            AdsUtils.setRefreshGrid(MainActivity.instance, true);
                            mainActivity.gridRefreshPending = true;
                            TaskExecutor.execute(threadPoolExecutor, new MainTask(mainActivity, (byte) 16));
                        } else if (AdsUtils.isFirstLaunch(MainActivity.instance)) {
                            SharedPreferences.Editor edit3 = PrefsProvider.getPrefs(MainActivity.instance.getApplicationContext()).edit();
                            edit3.putBoolean("refresh_grid_on_start_v13", false);
                            edit3.apply();
                        }
                        // Written on every start, first launch or not.
                        SharedPreferences.Editor edit4 = PrefsProvider.getPrefs(MainActivity.instance.getApplicationContext()).edit();
                        edit4.putBoolean("isAppLoadingFirstTime", false);
                        edit4.apply();
                        if (!firstLaunch) {
                            // The delayed start is skipped on a first launch.
                            mainActivity.handler.postDelayed(mainActivity.delayedStartRunnable, 4000L);
                        }
                    }
                    // The idle handler is added even when the activity is finishing, as long as it
                    // was not destroyed.
                    Looper.myQueue().addIdleHandler(new IdleHandlerTask(this, (byte) 2));
                    return;
                }
                return;
            }
            case 11: {
                ArrayList<HomeScreenView> homeScreens = ((MainActivity) ((FolderOwner) second).activity).getHomeScreenViews();
                int size = homeScreens.size();
                int i = 0;
                while (i < size) {
                    HomeScreenView homeScreenView = homeScreens.get(i);
                    i++;
                    DesktopItemRow row = (DesktopItemRow) first;
                    AppInfo appInfo = homeScreenView.findAppInfo(row.packageName, row.userId);
                    if (appInfo != null) {
                        appInfo.badgeCount = 0;
                        homeScreenView.updateAppInfo(appInfo);
                    }
                }
                return;
            }
            case 12: {
                HomeHost host = (HomeHost) ((MultiHandler) second).host;
                try {
                    DesktopDatabase database = FileExplorerApp.getInstance().getDesktopDatabase();
                    int screenIndex = host.screenIndex;
                    // Desktop and widget rows for the current screen are queried. A failure is
                    // logged, and the UI refresh below still runs.
                    wjb.g((AppDatabase_Impl) database.database, false, true, new ItemQueryTask("Desktop", screenIndex, (byte) 5));
                    wjb.g((AppDatabase_Impl) database.database, false, true, new ItemQueryTask("Widgets", screenIndex, (byte) 5));
                } catch (Exception e) {
                    Log2.logException("MainActivity", e);
                }
                host.activity.runOnUiThread(new UiRefreshTask(this, (byte) 3));
                return;
            }
            case 13:
                restoreHiddenIcons();
                return;
            case 14:
                ((ViewItemHandler) first).handle((ViewItem) second);
                return;
            case 15: {
                LauncherEventReceiver receiver = (LauncherEventReceiver) ((RunnableTask) second).receiver;
                receiver.activity.updateViewsForAction((AppDetail) first, true, "is_app_uninstall");
                receiver.activity.refreshDrawer();
                return;
            }
            case 16: {
                wjb.g((AppDatabase_Impl) FileExplorerApp.getInstance().getAppsDatabase().database, false, true, new AppDataQuery((byte) 20));
                wjb.g((AppDatabase_Impl) FileExplorerApp.getInstance().getWidgetsDatabase().database, false, true, new AppDataQuery((byte) 17));
                // Order: app and widget data first, then the icon cache, the applied pack's decoded icons and the
                // applied icon pack id, then desktop data. The UI refresh comes last.
                FileExplorerApp.getInstance().getIconCache().clear();
                Context context = MainActivity.instance;
                BroadcastHelper.clear();
                context.getSharedPreferences("theme_prefs", 0).edit().remove("applied_local_icon_pack_id").apply();
                wjb.g((AppDatabase_Impl) FileExplorerApp.getInstance().getDesktopDatabase().database, false, true, new DesktopDataQuery((byte) 15));
                ((MainActivity) second).runOnUiThread(new UiRefreshTask(this, (byte) 10));
                return;
            }
            case 17:
                ((Consumer) first).accept(second);
                return;
            case 18:
                try {
                    ((Runnable) second).run();
                } finally {
                    // The finally block runs a() under the H lock even when the runnable throws.
                    // The exception still propagates afterwards.
                    synchronized (((kj) first).H) {
                        ((kj) first).a();
                    }
                }
                return;
            case 19: {
                yi3 future = (yi3) first;
                c80 continuation = (c80) second;
                // A cancelled future completes the continuation with null through o, without
                // calling get().
                if (future.isCancelled()) {
                    continuation.o(null);
                    return;
                }
                Object value;
                boolean interrupted = false;
                try {
                    // Wait without giving up on interrupts; the interrupt flag is restored afterwards
                    while (true) {
                        try {
                            value = future.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        }
                    }
                } catch (ExecutionException e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    // getClass() forces a NullPointerException here if the ExecutionException
                    // carries no cause.
                    Throwable cause = e.getCause();
                    cause.getClass();
                    continuation.f(new r95(cause));
                    return;
                } catch (RuntimeException | Error e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                // Success path: the flag is restored here as well, before f runs, just as in the
                // two catch branches.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                continuation.f(value);
                return;
            }
            case 20: {
                Activity activity = (Activity) first;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ToastMaker.makeText(activity, (String) second, 1).show();
                    return;
                }
                return;
            }
            case 21: {
                List<AppDetail> installedAppList = (List) first;
                HomeHost homeHost = (HomeHost) ((RefreshTask) second).host;
                MainActivity context8 = MainActivity.instance;
                int currentScreenPosition = homeHost.screenIndex;
                AdsUtils.setHomeIndex(context8, String.valueOf(currentScreenPosition));
                AdsUtils.setActiveHomeScreen(MainActivity.instance, String.valueOf(currentScreenPosition));
                MainActivity context9 = MainActivity.instance;
                MultiHandler handler = new MultiHandler(homeHost, installedAppList, (byte) 8);
                Thread thread = new Thread(new RefreshTask(currentScreenPosition, context9, handler, (byte) 5));
                thread.start();
                return;
            }
            case 22: {
                Activity activity = (Activity) first;
                List<DesktopItemRow> lockedApps = FileExplorerApp.getInstance().getDesktopDatabase().getFolderItems("Locked Apps");
                boolean removedAny = false;
                if (lockedApps != null) {
                    for (int i = lockedApps.size() - 1; i >= 0; i--) {
                        // Only "AppIcon" rows whose app is no longer installed are deleted. Other
                        // row types stay.
                        if (lockedApps.get(i).type.equals("AppIcon") && !AdsHelper.isAppInstalled(activity, lockedApps.get(i))) {
                            ViewItem item = AdsHelper.toViewItem(lockedApps.get(i));
                            FileExplorerApp.getInstance().getDesktopDatabase().deleteItem(item);
                            removedAny = true;
                        }
                    }
                }
                // The list is read again only when a row was deleted, so viewItems matches what is
                // left in the database.
                if (removedAny) {
                    lockedApps.clear();
                    lockedApps = FileExplorerApp.getInstance().getDesktopDatabase().getFolderItems("Locked Apps");
                }
                ArrayList viewItems = new ArrayList();
                if (lockedApps != null) {
                    for (int i = 0; i < lockedApps.size(); i++) {
                        viewItems.add(AdsHelper.toViewItem(lockedApps.get(i)));
                    }
                }
                activity.runOnUiThread(new ActivityRef((byte) 19, this, viewItems, false));
                return;
            }
            case 23:
                try {
                    FileExplorerApp.getInstance().getDesktopDatabase().insert((DesktopItemRow) first);
                } catch (Exception e) {
                    Log2.logException("Utils", e);
                }
                AdsHelper.runOnActivity((Activity) second, new ActivityTask(this, (byte) 6));
                return;
            case 24: {
                hg7 signInResult = (hg7) first;
                qf7 coordinator = (qf7) second;
                hq0 connectionResult = signInResult.F;
                if (connectionResult.F == 0) {
                    lg7 response = signInResult.G;
                    q18.h(response);
                    hq0 accountResult = response.G;
                    if (accountResult.F != 0) {
                        String valueOf = String.valueOf(accountResult);
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), new Exception());
                        coordinator.L.f(accountResult);
                        coordinator.K.c();
                        return;
                    }
                    b21 callback = coordinator.L;
                    IBinder binder = response.F;
                    eq2 accountAccessor;
                    if (binder == null) {
                        accountAccessor = null;
                    } else {
                        // queryLocalInterface returns the object directly when the binder lives in
                        // this process. Otherwise the binder is wrapped in a proxy for that
                        // interface descriptor.
                        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (local instanceof eq2) {
                            accountAccessor = (eq2) local;
                        } else {
                            accountAccessor = new ovb(binder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 1);
                        }
                    }
                    Set scopes = coordinator.I;
                    callback.getClass();
                    // A missing accessor or scope set is reported as a failure instead of being
                    // stored.
                    if (accountAccessor != null && scopes != null) {
                        callback.H = accountAccessor;
                        callback.I = scopes;
                        if (callback.E) {
                            ((xw) (de2) callback.F).j(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        callback.f(new hq0(4, null, null));
                    }
                } else {
                    coordinator.L.f(connectionResult);
                }
                // K.c() runs on every path, including the early return above.
                coordinator.K.c();
                return;
            }
            case 25:
                ((vr7) ((eh7) first).H).c.remove((String) second);
                return;
            case 26: {
                // Only element 0 is used. A null there does nothing.
                ve9 wrapper = ((ve9[]) second)[0];
                if (wrapper != null) {
                    ly7 owner = (ly7) first;
                    mx9 queue = owner.J;
                    lka node = bkb.h(wrapper);
                    synchronized (queue) {
                        // Inserted at the front, under the queue's own lock.
                        queue.a.addFirst(node);
                    }
                    return;
                }
                return;
            }
            case 27: {
                pd6 holder = (pd6) first;
                u8b listener = (u8b) second;
                holder.getClass();
                ((icb) holder.G).E.i0.L(listener);
                return;
            }
            case 28: {
                n18 request = (n18) first;
                Executor executor = (ev8) second;
                qvb settings = qvb.B;
                u27 checker = settings.n;
                Context context = request.a;
                // When the check fails, f is called and the request is not executed.
                if (!checker.e(context, request.d, request.e)) {
                    settings.n.f(context, request.d, request.e);
                    return;
                }
                executor.execute(new hm7(request, (byte) 4));
                return;
            }
            default: {
                qqa panel = (qqa) first;
                View view = (View) second;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    // Only a view that still has a parent is removed. A RuntimeException from
                    // removeView is logged, and H is cleared in every case.
                    if (view.getParent() != null) {
                        ((WindowManager) panel.G).removeView(view);
                    }
                } catch (RuntimeException e) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                }
                panel.H = null;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0: {
                kx9 helper = new kx9(MultiTask.class.getSimpleName());
                jk3 callback = (jk3) second;
                jk3 holder = new jk3();
                ((jk3) helper.H).F = holder;
                helper.H = holder;
                holder.E = callback;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * For the package and profile in first, desktop rows become empty placeholders and folder rows
     * are deleted. Icons saved under "hidden_home_icons" are then written back, but only into
     * placeholders that still hold their exact cell.
     */
    private final void restoreHiddenIcons() {
        MainActivity activity = (MainActivity) second;
        DesktopDatabase database = FileExplorerApp.getInstance().getDesktopDatabase();
        AppDetail appItem = (AppDetail) first;
        String appPackage = appItem.pkg;

        boolean currentProfileMode = appItem.isCurrentUser;

        AppDatabase_Impl roomDatabase = (AppDatabase_Impl) database.database;
        PackageItemsQuery query = new PackageItemsQuery(appPackage, currentProfileMode, (byte) 6);
        boolean hasRestoredDesktopItem = false;
        for (DesktopItemRow row : (List<DesktopItemRow>) wjb.g(roomDatabase, true, false, query)) {
            // Rows directly on "Desktop" keep their cell as an empty placeholder. Rows inside
            // folders are deleted.
            if (row.parentFolder.equals("Desktop")) {
                database.markEmpty(row.id);
                continue;
            }
            database.delete(row);
        }
        activity.refreshAppIcons(appItem.pkg, appItem.isCurrentUser);
        Context context = MainActivity.instance;
        String packageName = appItem.pkg;
        boolean isCurrentUser = appItem.isCurrentUser;
        String savedIcons = context.getApplicationContext().getSharedPreferences("hidden_home_icons", 0)
                .getString(HiddenIconKeys.keyFor(packageName, isCurrentUser), null);
        if (savedIcons != null) {
            // The saved entry is removed before decoding, so if decoding throws, the saved data is
            // already gone.
            context.getApplicationContext().getSharedPreferences("hidden_home_icons", 0).edit()
                    .remove(HiddenIconKeys.keyFor(packageName, isCurrentUser)).apply();
            try {
                DesktopDatabase database2 = FileExplorerApp.getInstance().getDesktopDatabase();
                Iterator iterator = Arrays.asList((DesktopItemRow[]) new ho((byte) 2).b(savedIcons, new qm6<>(DesktopItemRow[].class))).iterator();
                hasRestoredDesktopItem = false;
                while (iterator.hasNext()) {
                    DesktopItemRow hiddenRow = (DesktopItemRow) iterator.next();
                    // Saved rows of other packages are skipped.
                    if (!packageName.equals(hiddenRow.packageName)) {
                        continue;
                    }
                    List<DesktopItemRow> current = database2.findById(hiddenRow.id);
                    // Only put the icon back where an empty placeholder still holds its exact spot
                    if (!current.isEmpty() && "AppEmpty".equals(current.get(0).type) && current.get(0).screen == hiddenRow.screen) {
                        DesktopItemRow placeholder = current.get(0);
                        // Cell and span must all match. A placeholder that moved or changed size
                        // keeps the saved icon out.
                        if (placeholder.cellX == hiddenRow.cellX && placeholder.cellY == hiddenRow.cellY && placeholder.spanX == hiddenRow.spanX && placeholder.spanY == hiddenRow.spanY) {
                            database2.update(hiddenRow);
                            hasRestoredDesktopItem = true;
                        }
                    }
                }
            } catch (Exception e) {
                Log2.logException("HiddenHomeIcons", e);
            }
        }
        // The UI refresh is posted only when at least one icon was restored.
        if (hasRestoredDesktopItem) {
            activity.runOnUiThread(new TaggedTaskRunnable(this, (byte) 4));
        }
    }

}
