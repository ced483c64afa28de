package com.calroro.maclauncher.activity;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.games.GamesActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.tools.ExploreActivity;
import com.calroro.maclauncher.tools.ToolsActivity;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;
import desktop.CustomViews.TopViewDrawing;
import desktop.Entity.ViewItem;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import unnamed.WatchFaceConfig;
import unnamed.Log2;
import unnamed.BrightnessController;
import unnamed.MainActivityCallbacks;
import unnamed.AppFilter;
import unnamed.HostActivity;
import unnamed.ActivityFallback;
import unnamed.DockItem;
import unnamed.AppState;
import unnamed.FileExplorerFragment;
import unnamed.AdPolicy;
import unnamed.AdLoader;
import unnamed.BroadcastHelper;
import unnamed.AppLockTask;
import unnamed.OnEdgeSwipeListener;
import unnamed.ListenerRegistry;
import unnamed.OnBackPressListener;
import unnamed.ToastUtils;
import unnamed.AppLifecycleListener;
import unnamed.RamWidgetHolder;
import unnamed.ProcessHelper;
import unnamed.RationaleHelper;
import unnamed.Prefs;
import unnamed.CalendarIconLoader;
import unnamed.UserHandleInfo;
import unnamed.ProcessInfoHelper;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.DisplaySettings;
import unnamed.ActivityEntry;
import unnamed.FileTransferHelper;
import unnamed.OnRequestResultListener;
import unnamed.SpinWidgetUtil;
import unnamed.AppIconResolver;
import unnamed.AppIndexFinder;
import unnamed.AdsHelper;
import unnamed.Analytics;
import unnamed.ImageTask;
import unnamed.WidgetPlacementTask;
import unnamed.HomeTipTracker;
import unnamed.AppNameResolver;

/**
 * Main Activity
 */
public class MainActivity extends HostActivity
        implements View.OnClickListener, OnBackPressListener, OnEdgeSwipeListener, AppLifecycleListener,
        SensorEventListener, OnRequestResultListener {



    public static MainActivity instance;
    public LinearLayout bottomBar;
    public ImageButton menuButton;

    public FileExplorerFragment adConsentHelper;
    public static final String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] audioPermissions = {android.Manifest.permission.READ_MEDIA_AUDIO};
    public final byte animationFlag;
    public final byte defaultAction;
    public DockItem dockController;
    public PanelTileView mobileDataTile, panelTileView;
    public LottieAnimationView bluetoothAnimation, hotspotAnimation;
    public AppCompatSeekBar volumeSeekBar, brightnessSeekBar;
    public final int[] blurLevels = {65, 62, 58};

    public final ArrayList dockItems = new ArrayList();
    public TopViewDrawing topViewDrawing;
    public Sensor lightSensor;
    public HomeScreenView homeScreen;
    public CustomViewPager viewPager;
    public PanelGridView panelGridView;
    public boolean appsReloadRequired = false;
    public List themeItems = new ArrayList<>();
    public Boolean pendingFlag;

    public static ArrayList pendingItems;
    public static final Set boundWidgetIds;

    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public String lastSearchQuery = "";
    public BrightnessController brightnessController;
    public FileTransferHelper fileTransferHelper;
    public String appPackage;
    public DepthWallpaperView depthWallpaperView;
    public boolean darkWallpaper;
    public int pendingCount;

    public AdLoader adLoader;
    public Attributes pendingAttributes;      // item waiting for storage permission



    /**
     * Opens one row of the launcher. The checks run in a fixed order and the first match returns:
     * a custom icon, the games explorer, tools or games, and then either an app launch or a named
     * built-in entry. A non-app row whose pkg has a custom icon never reaches the later branches.
     */
    public final void openItem(Attributes listRow) {
        if (!listRow.isApp && AppIconResolver.hasCustomIcon(listRow.pkg)) {
            AppIconResolver.applyCustomIcon(this, listRow.pkg);
            return;
        }

        if (!listRow.isApp && "launcher_apps_games".equals(listRow.pkg)) {
            // The pending app is cleared only when it points at this same games entry, so any
            // other pending app is kept.
            if ("launcher_apps_games".equals(AppState.pendingApp)) {
                AppState.pendingApp = null;
            }
            LauncherUtils.startIntentSafely(this, new Intent(this, ExploreActivity.class));
            return;
        }

        if (!listRow.isApp && ("launcher_tools".equals(listRow.pkg) || "launcher_games".equals(listRow.pkg))) {
            Class<?> cls = "launcher_tools".equals(listRow.pkg) ? ToolsActivity.class : GamesActivity.class;
            LauncherUtils.startIntentSafely(this, new Intent(this, cls));
            return;
        }

        // Only non-app rows get their name resolved again. The name switch below and the
        // file-manager title both use this resolved name.
        if (!listRow.isApp) {
            listRow.name = AppNameResolver.resolveName(this, listRow.pkg, listRow.name);
        }

        // Non-app rows that carry a time value are launched the same way as apps.
        if (listRow.isApp || listRow.time != null) {
            try {
                if (listRow.isLocked) {
                    new AppLockTask(this, listRow, "app_pin_desktop").start();
                } else {

                    // These names are matched exactly and are case-sensitive. They start the
                    // explicit component only when infoName is non-empty; otherwise they fall
                    // through to launchApp.
                    if (listRow.name.equals("Contacts") || listRow.name.equals("Dialler") || listRow.name.equals("Phone") || listRow.name.equals("Voice search") || (listRow.name.equals("Google"))) {
                        if (listRow.infoName != null && !listRow.infoName.isEmpty()) {
                            Intent i = new Intent();
                            i.setComponent(new ComponentName(listRow.pkg, listRow.infoName));
                            startActivity(i);
                            trackLaunch();
                            return;
                        }
                    }

                    launchApp(listRow.pkg, listRow.infoName, listRow.userId, listRow.isCurrentUser);
                    // This runs only after launchApp has returned without throwing.
                    runPreparationTask(listRow.name, listRow.pkg, true);


                }
            } catch (Exception e2) {
                // Any exception on the launch path, including one from starting AppLockTask, shows
                // the fallback instead of crashing.
                new ActivityFallback(this, listRow.pkg, "transparent").show();
            }
        } else {
            String str = listRow.name;
            // This switches on the string hash, and each case checks equals again, so a colliding
            // name breaks out of the switch. Every name that does not match, and every case that
            // breaks, reaches the permission check and then the file manager.
            switch (str.hashCode()) {
                case -1549862403:
                    if (str.equals("Spin Wheel")) {
                        SpinWidgetUtil.showSpinDialog(instance);
                        return;
                    }
                    break;
                case -1289976177:
                    if (str.equals("Widgets")) {
                        lastSearchQuery = listRow.name;
                        trackLaunch();
                        handlePendingAction();
                        return;
                    }
                    break;
                case -1204519148:
                    if (str.equals("Remove Ads")) {
                        new HomeTipTracker(this, "home_icon").show();
                        return;
                    }
                    break;
                case -679433181:
                    if (str.equals("Customize")) {
                        lastSearchQuery = listRow.name;
                        trackLaunch();
                        handlePendingAction();
                        return;
                    }
                    break;
                case 80774569:
                    if (str.equals("Theme")) {
                        lastSearchQuery = listRow.name;
                        trackLaunch();
                        handlePendingAction();
                        return;
                    }
                    break;
                case 81068824:
                    // "Trash" opens the file manager below, like any other unmatched name
                    str.equals("Trash");
                    break;
                case 98298086:
                    if (str.equals("Daily Checkin")) {
                        instance.startActivity(new Intent(instance, DailyCheckinActivity.class));
                        return;
                    }
                    break;
                case 464359121:
                    if (str.equals("Wallpapers")) {
                        lastSearchQuery = listRow.name;
                        trackLaunch();
                        handlePendingAction();
                        return;
                    }
                    break;
                case 810391366:

                    if (str.equals("Flashlight")) {
                        toggleFlashlight();
                        return;
                    }
                    break;
                case 1324860579:
                    if (str.equals("Launcher Settings")) {
                        lastSearchQuery = listRow.name;
                        trackLaunch();
                        handlePendingAction();
                        return;
                    }
                    break;
                case 1729588080:
                    if (str.equals("Booster")) {
                        String runBooster = null;
                        try {

                            // The figure always shows exactly two decimals, for example 12.5 shows
                            // as 12.50.
                            NumberFormat numberFormat = NumberFormat.getNumberInstance();
                            numberFormat.setMinimumFractionDigits(2);
                            numberFormat.setMaximumFractionDigits(2);
                            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            float availableBMemory = 0f, totalBMemory = 0f;
                            if (activityManager != null) {
                                activityManager.getMemoryInfo(memoryInfo);
                                // availMem is in bytes and is divided by 1048576 to give MB, for
                                // example 2147483648 bytes gives 2048.00.
                                availableBMemory = memoryInfo.availMem / (1024f * 1024f);
                            }
                            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            if (activityManager != null) {
                                List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                                for (int i = 0; i < runningServices.size(); i++) {
                                    activityManager.killBackgroundProcesses(runningServices.get(i).service.getPackageName());
                                }
                            }
                            if (activityManager != null) {
                                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
                                for (int i = 0; i < runningTasks.size(); i++) {
                                    ComponentName topActivity = runningTasks.get(i).topActivity;
                                    if (topActivity != null) {
                                        activityManager.killBackgroundProcesses(topActivity.getPackageName());
                                    }
                                }
                                // Process ids -1 and 0 are skipped below.
                                int[] findProcessId = ProcessHelper.helper.getRunningPids(new int[0]);
                                if (findProcessId != null) {
                                    for (int pid : findProcessId) {
                                        if (pid != -1 && pid != 0) {
                                            String pkg = ProcessHelper.helper.getPackageForPid(pid, getPackageManager());
                                            if (pkg != null) {
                                                // A package is killed only when it is in neither the
                                                // excluded list nor the kept list.
                                                if (!ProcessInfoHelper.getExcludedPackages().contains(pkg)) {
                                                    if (!ProcessInfoHelper.getKeptPackages().contains(pkg)) {
                                                        // input methods are never killed
                                                        boolean inputMethod = false;
                                                        try {
                                                            // Flag 4 is PackageManager.GET_SERVICES, so services
                                                            // is filled in. It can still be null when the
                                                            // package declares none.
                                                            ServiceInfo[] serviceInfoArr = getPackageManager().getPackageInfo(pkg, 4).services;
                                                            if (serviceInfoArr != null) {
                                                                int length2 = serviceInfoArr.length;
                                                                int i3 = 0;
                                                                while (i3 < length2) {
                                                                    String str3 = serviceInfoArr[i3].permission;
                                                                    if (str3 != null && str3.equals("android.permission.BIND_INPUT_METHOD")) {
                                                                        inputMethod = true;
                                                                        break;
                                                                    }
                                                                    i3++;
                                                                }
                                                            }
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            // If the lookup fails, inputMethod stays false and
                                                            // the package is still killed.
                                                            Log2.logNotFound("Util", e);
                                                        } catch (Exception e2) {
                                                            Log2.logError("Util", e2);
                                                        }
                                                        if (!inputMethod) {
                                                            activityManager.killBackgroundProcesses(pkg);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Memory is read a second time after the kills, and the difference is
                            // what the message reports.
                            memoryInfo = new ActivityManager.MemoryInfo();
                            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            if (activityManager != null) {
                                activityManager.getMemoryInfo(memoryInfo);
                                totalBMemory = memoryInfo.availMem / (1024f * 1024f);
                                if (totalBMemory > availableBMemory) {
                                    runBooster = getString(R.string.mb_freed, numberFormat.format(totalBMemory - availableBMemory));
                                } else {
                                    // nextInt(21) gives 0 to 20, so 40 to 60 is added here. For
                                    // example, with 1000.00 MB before, 990.00 MB after and a draw
                                    // of 5, the message shows 35.00.
                                    int nextInt = new Random().nextInt(21);
                                    runBooster = getString(R.string.mb_freed, numberFormat.format((totalBMemory + (nextInt + 40)) - availableBMemory));


                                }
                            }


                        } catch (Exception e3) {
                            Log2.logError("Util", e3);
                            runBooster = null;
                        }
                        // The toast is shown only while the activity is alive. Any exception above
                        // leaves runBooster null and skips the toast.
                        if (runBooster != null && instance != null && !instance.isFinishing() && !instance.isDestroyed()) {
                            ToastUtils.makeText(instance, runBooster, Toast.LENGTH_LONG).show();
                        }
                        // RAM widgets are refreshed even when measuring failed.
                        List<RamWidgetHolder> updaters = listenerRegistry.getListeners(RamWidgetHolder.class);
                        for (RamWidgetHolder u : updaters) u.refresh(this);

                        return;
                    }
                    break;
                default:
                    break;
            }
            // From API 33 on, only READ_MEDIA_AUDIO is requested; older versions request the
            // legacy storage pair. Both use request code 36.
            if (Build.VERSION.SDK_INT >= 33) {
                if (!LauncherUtils.hasPermissions((Context) instance, audioPermissions)) {
                    RationaleHelper.requestPermissions((Activity) instance, instance.getString(R.string.rationale_storage), 36, audioPermissions);
                    // Store the item to open after permission is granted
                    pendingAttributes = listRow;
                    return;
                } else {
                    trackLaunch();
                    handleFileManagerRequest(listRow);
                    return;
                }
            }
            if (!RationaleHelper.hasPermissions(this, storagePermissions)) {
                RationaleHelper.requestPermissions(this, getString(R.string.rationale_storage), 36, storagePermissions);
                // Store the item to open after permission is granted
                pendingAttributes = listRow;
                return;
            } else {
                trackLaunch();
                handleFileManagerRequest(listRow);
            }
        }
    }

    /**
     * Sets an icon using the first source that applies: a broadcast-provided bitmap, then the
     * theme pack, then a built-in resource, then the system icon. After that it tints the result
     * or queues background processing.
     */
    public final void loadIcon(String userId, String pkg, String activityName, ImageView iconImageView, boolean isAppInfo) {
        // The filter is cleared first so that a tint left from an earlier icon on this view does
        // not carry over.
        iconImageView.clearColorFilter();

        Bitmap bitmap;
        if (BroadcastHelper.isAvailable(instance) && (bitmap = BroadcastHelper.loadBitmap(instance, pkg, activityName)) != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            Drawable iconDrawable = LauncherUtils.drawableToBitmapDrawable(this, bitmapDrawable, false);
            iconImageView.setImageDrawable(iconDrawable);
        } else if (appPackage != null && LauncherUtils.isPackageInstalled(instance, appPackage) && themeItems != null && !themeItems.isEmpty()) {
            PackageManager pm1 = getPackageManager();
            try {
                Resources res = pm1.getResourcesForApplication(AdPolicy.getAdId(this));
                boolean hasCustomIcon = false;
                int index = -1;
                // The loop does not stop at a match, so if several entries match, the last one
                // wins.
                for (int id = 0; id < themeItems.size(); id++) {
                    if (((ActivityEntry) themeItems.get(id)).packageName.equals(pkg) && ((ActivityEntry) themeItems.get(id)).activityName != null && ((ActivityEntry) themeItems.get(id)).activityName.equals(activityName)) {
                        hasCustomIcon = true;
                        index = id;
                    }
                }
                if (!hasCustomIcon) {
                    Drawable drawable = getPackageManager().getApplicationIcon(pkg);
                    iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, drawable, false));
                    iconImageView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    try {
                        Drawable drawable = loadThemeDrawable(index, res);
                        iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, drawable, false));
                        iconImageView.setBackgroundColor(Color.TRANSPARENT);
                    } catch (Exception e2) {
                        Drawable drawable = getPackageManager().getApplicationIcon(pkg);
                        iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, drawable, false));
                        iconImageView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log2.logNotFound("MainActivity", e);
            }
        } else {
            int iconRes = getDefaultIconRes(pkg, activityName);
            if (iconRes != 0) {
                Drawable drawable = getDrawable(iconRes);
                iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(this, drawable, false));
            } else {
                try {
                    if (!isAppInfo) {
                        LauncherApps launcher = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        if (launcher != null) {
                            // iconCache is keyed by userId. When there is no entry, the view is
                            // left unchanged.
                            UserHandleInfo userHandle = (UserHandleInfo) iconCache.get(userId);
                            if (userHandle != null) {
                                List<LauncherActivityInfo> activities = launcher.getActivityList(pkg, userHandle.getUserHandle());
                                // Density 0 asks for the default density.
                                Drawable icon = activities.get(0).getBadgedIcon(0);
                                iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(this, icon, false));
                            }
                        }
                    } else if ("com.google.android.calendar".equals(pkg)) {
                        Drawable icon = CalendarIconLoader.getIcon(this, activityName);
                        if (icon != null) {
                            iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(this, icon, true));
                        }
                    } else {
                        if (activityName != null && !activityName.isEmpty()) {
                            PackageItemInfo info = LauncherUtils.getActivityInfo(instance, pkg, activityName);
                            if (info != null) {
                                Drawable icon = info.loadIcon(getPackageManager());
                                iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(this, icon, false));
                            } else {
                                Drawable icon = getPackageManager().getApplicationIcon(pkg);
                                iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(this, icon, false));
                            }
                        } else {
                            Drawable icon = getPackageManager().getApplicationIcon(pkg);
                            iconImageView.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, icon, false));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log2.logNotFound("MainActivity", e);
                }
            }
        }

        // This runs after every branch and uses whatever drawable the view now holds, which may be
        // null.
        if (DisplaySettings.needsTint(iconImageView.getDrawable())) {
            applyThemeTint(iconImageView);
        } else {
            Drawable drawable = iconImageView.getDrawable();
            if (drawable != null && !Prefs.getInstance(iconImageView.getContext()).isEnabled()) {
                boolean cached = false;
                if (drawable instanceof BitmapDrawable) {
                    Bitmap cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
                    cached = cachedBitmap != null && DisplaySettings.cache.containsKey(cachedBitmap);
                }
                // Bitmaps already in DisplaySettings.cache are not processed again. Otherwise the
                // view is recorded as pending before the task is submitted, and the task gets the
                // application context.
                if (!cached) {
                    DisplaySettings.pending.put(iconImageView, drawable);
                    Context appContext = iconImageView.getContext().getApplicationContext();
                    String color = Prefs.getInstance(appContext).getTintColor();
                    TaskExecutor.submit(new ImageTask(appContext, drawable, iconImageView, color, (byte) 9));
                }
            }
        }
    }

    /**
     * Adds a web widget at the size iArr gives in dp, with width first and height second. It does
     * nothing once the activity is finishing or destroyed, or before viewPager exists.
     */
    public final void addWidget(String str, int[] iArr, boolean z) {
        HomeScreenView view;

        if (!isFinishing() && !isDestroyed() && viewPager != null) {
            // When z is set and l0 returns null, placement is handed to placeItemAt instead and no
            // item is created here.
            if (z && (view = homeScreen) != null && view.l0(iArr[0], iArr[1]) == null) {
                placeItemAt(iArr[0], iArr[1], Collections.emptySet(), new WidgetPlacementTask(this, str, iArr, (byte) 0));
                return;
            }

            ViewItem viewItem = new ViewItem();
            viewItem.type = "AppWidget";
            viewItem.parentFolder = "Widgets";
            viewItem.pageNo = viewPager.getCurrentItem();
            viewItem.isSystemWidget = false;

            int widgetId;

            // The class lock makes read-and-increment a single step within this process, so two
            // concurrent calls never get the same id. commit() writes synchronously, so the next
            // value is stored before this id is used.
            synchronized (WatchFaceConfig.class) {
                SharedPreferences prefs = getSharedPreferences("watchfacekit", MODE_PRIVATE);
                // Ids start at 1900000001 and go up by one for each widget added.
                widgetId = prefs.getInt("next_widget_id", 1900000001);
                prefs.edit().putInt("next_widget_id", widgetId + 1).commit();
            }

            viewItem.widgetId = widgetId;
            Analytics.logEvent("watch_face_added");
            viewItem.url = str;
            viewItem.widgetWidthDp = iArr[0];
            viewItem.widgetHeightDp = iArr[1];
            int cellSpanY = 2;
            // A zero height falls back to ratio 1.0 to avoid dividing by zero. For example,
            // 200x100 dp gives 2.0.
            float aspectRatio = iArr[1] > 0 ? (float) iArr[0] / iArr[1] : 1.0f;
            int cellSpanX = AppFilter.computeSpan(aspectRatio, 2.0f, 1);
            viewItem.spanX = cellSpanX;
            viewItem.spanY = cellSpanY;
            int[] iArr2 = null;

            if (homeScreen != null) {
                iArr2 = homeScreen.l0(iArr[0], iArr[1]);
            }
            int calculatedX;
            int calculatedY;

            if (iArr2 != null) {
                calculatedX = iArr2[0];
                calculatedY = iArr2[1];
            } else {
                // The view size is used when it has been laid out; otherwise the display size is
                // used.
                View hs = (homeScreen != null) ? homeScreen : null;
                int screenW = (hs != null && hs.getWidth() > 0) ? hs.getWidth() : getResources().getDisplayMetrics().widthPixels;
                int screenH = (hs != null && hs.getHeight() > 0) ? hs.getHeight() : getResources().getDisplayMetrics().heightPixels;
                // This centres the widget and clamps at 0 when it is larger than the screen. For
                // example, a 1080 px width and a 200 dp widget at density 2.75 (550 px) give (1080
                // - 550) / 2 = 265.
                calculatedX = Math.max(0, (screenW - AdsHelper.dpToPx(iArr[0], this)) / 2);
                calculatedY = Math.max(0, (screenH - AdsHelper.dpToPx(iArr[1], this)) / 2);
            }
            // The portrait and landscape positions start out the same.
            viewItem.xP = calculatedX;
            viewItem.xL = calculatedX;
            viewItem.yP = calculatedY;
            viewItem.yL = calculatedY;
            ArrayList batch = new ArrayList();
            batch.add(viewItem);
            // Saving runs on a new thread, so this method returns before the item exists.
            new Thread(new AppIndexFinder((byte) 9, batch, this, new MainActivityCallbacks(this, (byte) 4), false)).start();
        }
    }

    /**
     * Replaces the fragment container with a file explorer for the given path. The back stack
     * entry lets Back close it.
     */
    public final void openFileManager(String title, String path) {
        handlePendingAction();
        View fragmentContainer = findViewById(R.id.fragment_layout);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        adConsentHelper = new FileExplorerFragment();

        // The recycle bin is recognised only by this exact path string.
        String analyticsEvent = "computer.recycle.bin".equals(path) ? "recycle_bin" : "file_manager";
        Analytics.logEvent(analyticsEvent);
        Bundle args = new Bundle();
        args.putString("name", title);
        args.putString("path", path);

        // The fragment receives the horizontal centre of the bottom bar and its top y position in
        // pixels.
        args.putInt("cx", bottomBar.getWidth() / 2);
        args.putInt("cy", (int) bottomBar.getY());

        adConsentHelper.setArguments(args);
        ft.replace(fragmentContainer.getId(), adConsentHelper, "fragment");
        ft.addToBackStack(null);
        // This does not throw after the state has been saved, but the transaction can then be lost
        // if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Extra calls keep the count at 0 rather than letting it go negative. Pending items are
     * flushed only when the last operation ends.
     */
    public final void endPendingOperation() {
        pendingCount = Math.max(0, pendingCount - 1);
        if (pendingCount == 0) {
            flushPendingItems();
        }
    }



    public final ArrayList allApps2;


    public final ArrayList appList;

    /**
     * This is volatile so that a list assigned on one thread is seen by others without locking.
     */
    public volatile ArrayList loadedItems;
    public final HashMap iconCache;

}
