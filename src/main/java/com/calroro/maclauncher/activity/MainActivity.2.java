package com.calroro.maclauncher.activity;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AtomicFile;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.TopViewDrawing;
import desktop.Entity.ViewItem;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AppDataQuery;
import unnamed.Log2;
import unnamed.ProductItem;
import unnamed.LauncherCallbacks;
import unnamed.ViewRegistry;
import unnamed.AppFilter;
import unnamed.HostActivity;
import unnamed.WidgetHost;
import unnamed.HomeScreenHolder;
import unnamed.AdPolicy;
import unnamed.GestureEntity;
import unnamed.TaskRunnable;
import unnamed.AppInfo;
import unnamed.WidgetMoveCallback;
import unnamed.InsertTask;
import unnamed.DragSourceListener;
import unnamed.DropTargetListener;
import unnamed.ThemeSettings;
import unnamed.DispatchRunnable2;
import unnamed.ToastUtils;
import unnamed.PurchaseUpdateListener;
import unnamed.AnimationEndListener;
import unnamed.Prefs;
import unnamed.TorchCallback;
import unnamed.MainThreadPoster;
import unnamed.WindowCallback;
import unnamed.GamesFolderCallback;
import unnamed.ValueUpdateListener;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.CancelListener;
import unnamed.DisplaySettings;
import unnamed.QueryAction;
import unnamed.ActivityEntry;
import unnamed.WindowInsetsHelperLegacy;
import unnamed.WindowInsetsHelper;
import unnamed.DataHolder;
import unnamed.WindowInsetsHelperApi35;
import unnamed.AppInitializer;
import unnamed.LoadingDialog;
import unnamed.BlurSupportChecker;
import unnamed.AppRecord;
import unnamed.BlurDrawable;
import unnamed.BillingManager;
import unnamed.ViewFactory;
import unnamed.WidgetMoveTask;
import unnamed.NamedRunnable;

/**
 * Launcher host activity. The static instance and activityRef let the static helpers here reach
 * the live activity.
 */
public class MainActivity extends HostActivity
        implements View.OnClickListener, DragSourceListener, DropTargetListener, PurchaseUpdateListener,
        SensorEventListener, LauncherCallbacks {

    public static boolean adFree;
    public static WeakReference activityRef;
    public static MainActivity instance;
    public static int appLaunchCount = 0;
    public static ArrayList allApps;
    public static ArrayList pendingItems;
    public static ArrayList sPendingApps;

    public final ArrayList allApps2;
    public final ArrayList appList;
    public final ArrayList listeners;
    public final ArrayList homeSlots;
    public final ArrayList dockItems = new ArrayList<>();
    public final byte defaultAction;
    public final byte animationFlag;
    public HomeScreenView homeScreen;
    public byte brightnessLevel;
    public AppCompatSeekBar brightnessSeekBar;
    public boolean darkWallpaper;
    public CustomViewPager viewPager;
    public TextView titleText;
    public TextView bluetoothStatusText;
    public PanelTileView mobileDataTile;
    public PanelTileView hotspotTile;
    public WidgetHost appWidgetHost;
    public Window window;
    public BlurDrawable blurDrawable;
    public String[] colorHexes;
    public BillingManager billingClient;
    public MarketObj marketItem;
    public LoadingDialog loadingDialog;
    public PanelTileView panelTileView;
    public LinearLayout bottomContainer;
    public LinearLayout bottomBar;
    public TopViewDrawing topViewDrawing;
    public RelativeLayout rootLayout;
    public DragDismissLayout dragDismissLayout;
    public DepthWallpaperView depthWallpaperView;
    public View expandedPanelBottom;
    public RecyclerView recyclerView;
    public RecyclerView notificationsRecycler;
    public SharedPreferences prefs;
    public String pendingAction = null;
    public String purchaseItemId = null;
    public String purchaseItemName = null;
    public double pendingAmount = 0.0;
    public String currencyCode = "USD";
    public String pendingPackageName;
    public CameraManager cameraManager;
    public TorchCallback cameraCallback;
    public volatile boolean isLoading;
    public boolean appsReloadRequired = false;
    public boolean isDraggingWidget;
    public boolean needsRefresh;
    public boolean pendingLoad;
    public boolean pendingDockBuild;
    public volatile ArrayList loadedItems;
    public boolean hasInitialized;
    public Boolean cachedWallpaperState;
    public final ThreadPoolExecutor backgroundExecutor;
    public AppInfo draggedItem;
    public HomeScreenView dragTargetView;
    public View draggedView;
    public ImageView dragPreview;
    public List themeItems = new ArrayList<>();
    public List appList3;
    public long lastStatusCheckTime;
    public volatile ArrayList hiddenAppKeys;

    public static boolean launchIfInstalled(Activity activity, String pkg, String
            pendingAction, String itemId, String itemName) {
        MainActivity host = (MainActivity) activityRef.get();
        if (host == null || host.isFinishing() || host.isDestroyed() || adFree) {
            return false;
        }
        BillingManager billing = host.billingClient;
        // Returns false without side effects unless the host is alive, not ad-free, billing is
        // ready, and allApps holds a matching productId.
        if (billing == null || !billing.isReady()) {
            return false;
        }
        ArrayList apps = allApps;
        if (apps == null) {
            return false;
        }
        int size = apps.size();
        int i = 0;
        while (i < size) {
            Object item = apps.get(i);
            i++;
            // Every entry in allApps is cast to ProductItem. The first match wins and starts the
            // purchase.
            if (((ProductItem) item).productId.equals(pkg)) {
                // The pending purchase details are overwritten only when an action is given. The
                // amount and currency are then reset to 0.0 and "USD".
                if (pendingAction != null) {
                    host.pendingAction = pendingAction;
                    host.purchaseItemId = itemId;
                    host.purchaseItemName = itemName;
                    host.pendingAmount = 0.0;
                    host.currencyCode = "USD";
                }
                host.purchaseProduct(activity, pkg);
                return true;
            }
        }
        return false;
    }

    public static void incrementLaunchCount() {
        int count = appLaunchCount + 1;
        appLaunchCount = count;
        // persist the counter on every fifth launch
        if (count % 5 == 0) {
            Context context = instance;
            // Skips the background save when this count has already been dispatched. Only the
            // application context goes to the task. The instance must be non-null whenever the
            // count is a multiple of five.
            if (AdPolicy.savedLaunchCount != count) {
                AdPolicy.savedLaunchCount = count;
                Context applicationContext = context.getApplicationContext();
                TaskExecutor.runInBackground(new DispatchRunnable2(applicationContext, count, (byte) 18));
            }
        }
    }

    public static synchronized void mergeAppLists(List normalApps, List sApp) {
        // A null argument keeps the previously stored list. A non-null one is copied, so later
        // changes by the caller do not show here.
        if (normalApps != null) {
            pendingItems = new ArrayList<>(normalApps);
        }
        if (sApp != null) {
            sPendingApps = new ArrayList<>(sApp);
        }
        // Both lists must have been set by some earlier call. A first call with a null argument
        // leaves a list null, and the copy or addAll then throws. Normal apps come before the
        // s-apps in the result.
        ArrayList merged = new ArrayList<>(pendingItems);
        merged.addAll(sPendingApps);
        allApps = merged;
    }

    public static void seedDefaultGestures() {
        try {
            MainActivity activity = instance;
            if (!AppInitializer.initialized) {
                AppInitializer.init(activity);
            }
            HomeScreenHolder model =
                    FileExplorerApp.getInstance().gestureDao();
            // Each default is inserted only when no row exists for that gesture name, so repeated
            // calls add no duplicates. An exception on the first insert also skips the second.
            if (ViewFactory.runQuery((AppDatabase_Impl) model.database, true,
                    false, new QueryAction("Swipe down", (byte) 9))
                    == null) {
                GestureEntity g = new GestureEntity();
                g.gesture = "Swipe down";
                g.type = "function";
                g.action = "Expand status bar";
                model.insert(new GestureEntity[]{g});
            }
            if (ViewFactory.runQuery((AppDatabase_Impl) model.database, true,
                    false, new QueryAction("Swipe up", (byte) 9))
                    == null) {
                GestureEntity g = new GestureEntity();
                g.gesture = "Swipe up";
                g.type = "function";
                g.action = "Open app drawer";
                model.insert(new GestureEntity[]{g});
            }
        } catch (Exception e) {
            Log2.report("MainActivity", e);
        }
    }

    public static boolean saveSweepRecord(Context ctx, JSONObject record) {
        AtomicFile file = new AtomicFile(new File(ctx.getNoBackupFilesDir(), "uninstalled_apps_sweep.json"));
        FileOutputStream fos = null;
        try {
            // AtomicFile writes to a side file and swaps it in on finishWrite. On failure,
            // failWrite discards the partial data and the previous record stays readable.
            fos = file.startWrite();
            fos.write(record.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(fos);
            return true;
        } catch (Exception e) {
            if (fos != null) file.failWrite(fos);
            Log.w("MainActivity", "sweep record not written: " + e.getMessage());
            return false;
        }
    }

    // Installed apps, or on API 35+ also archived ones; null otherwise.
    public static ApplicationInfo getArchivedAppInfo(PackageManager pm, String pkg) {
        try {
            // This flag lets the lookup also find packages that are not installed for this user.
            // Such results are then filtered by FLAG_INSTALLED.
            ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            if ((ai.flags & ApplicationInfo.FLAG_INSTALLED) == 0) {
                // The SDK check must come first. The isArchived field exists only from API 35, and
                // the short-circuit keeps older devices from reading it.
                return Build.VERSION.SDK_INT >= 35 && ai.isArchived ? ai : null;
            }
            return ai;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static JSONObject readSweepRecord(Context ctx) {
        try {
            AtomicFile file = new AtomicFile(new File(ctx.getNoBackupFilesDir(), "uninstalled_apps_sweep.json"));
            // A missing file, unreadable bytes and malformed JSON all give an empty object, so
            // callers cannot tell absent from corrupt. The charset matches saveSweepRecord.
            return new JSONObject(new String(file.readFully(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void putSortedSet(JSONObject target, String key, HashSet set)
            throws JSONException {
        // A TreeSet sorts the entries, so the JSON array order is stable from one write to the
        // next. A null element or non-comparable elements would throw.
        target.put(key, new JSONArray(new TreeSet<>(set)));
    }

    public static HashSet getLauncherPackages(Context ctx) {
        HashSet set = new HashSet();
        try {
            LauncherApps la = ctx.getSystemService(LauncherApps.class);
            if (la == null) return set;
            // Only the current user's profile is listed. Several launcher activities in one
            // package collapse into one entry. Any exception returns whatever was collected up to
            // that point.
            for (LauncherActivityInfo info : la.getActivityList(null, android.os.Process.myUserHandle())) {
                set.add(info.getComponentName().getPackageName());
            }
        } catch (Exception ignored) {
        }
        return set;
    }

    public static void applyThemeTint(ImageView imageView) {
        MainActivity activity = instance;
        WeakHashMap views = ViewRegistry.views;
        ThemeSettings settings = Prefs.getThemeSettings(activity);
        PorterDuffColorFilter filter;
        if (settings.mode == 4) {
            boolean enabled = DisplaySettings.enabled;
            // Saturation is squeezed into 0.2..0.8 and value is fixed at full. Example: saturation
            // 1 gives 0.8, and 0 gives 0.2. SRC_IN recolours the icon but keeps its alpha.
            int color = Color.HSVToColor(new float[]{settings.hue, settings.saturation * 0.6F + 0.2F, 1.0F});
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            filter = null;
        }
        // The filter is computed before this check, so a null view still reads the theme settings.
        if (imageView == null) {
            return;
        }
        if (filter != null) {
            imageView.setColorFilter(filter);
            return;
        }
        imageView.clearColorFilter();
    }

    public static void insertActivityEntry(String pkg, int type, String title, String value) {
        ActivityEntry[] entries = new ActivityEntry[1];
        ActivityEntry entry = new ActivityEntry();
        entry.id = 0;
        entry.title = title;
        entry.value = value;
        entry.type = type;
        entry.pkg = pkg;
        entries[0] = entry;
        try {
            CancelListener dao = FileExplorerApp.getInstance().activityEntryDao();
            ViewFactory.runQuery((AppDatabase_Impl) dao.database, false, true, new InsertTask(dao, entries, (byte) 3));
        } catch (Exception e) {
            Log2.report("MainActivity", e);
        }
    }

    public final void buildDockItems() {
        if (!isFinishing() && !isDestroyed()) {
            // With no apps loaded yet, the build is flagged as pending and app loading is started
            // once. When the home screen is hidden, it is deferred through needsRefresh instead.
            if (!this.allApps2.isEmpty()) {
                if (!isHomeScreenVisible()) {
                    this.needsRefresh = true;
                    return;
                }
                this.dockItems.clear();
                AdPolicy.setDockSeeded(instance, true);
                if (LauncherUtils.isAppInstalled(instance, "com.whatsapp")) {
                    this.dockItems.add(new ViewItem("WhatsApp", "AppIcon", "whatsapps", "com.whatsapp", 0, 0));
                }
                if (LauncherUtils.isAppInstalled(instance, "com.google.android.youtube")) {
                    this.dockItems.add(new ViewItem("YouTube", "AppIcon", "youtube_icon", "com.google.android.youtube", 0, 0));
                }
                if (LauncherUtils.isAppInstalled(instance, "com.google.android.googlequicksearchbox")) {
                    this.dockItems.add(new ViewItem("Google", "AppIcon", "google_icon", "com.google.android.googlequicksearchbox", 0, 0));
                }
                // Packages already in the dock are collected so the games pass below cannot add
                // them twice.
                HashSet<String> set = new HashSet<>();
                Iterator it = this.dockItems.iterator();
                while (it.hasNext()) {
                    String str = ((ViewItem) it.next()).pkg;
                    if (str != null) {
                        set.add(str);
                    }
                }
                int count = 0;
                // add up to five installed apps from the known games list
                for (int index = 0; index < 30; index++) {
                    String pkg = AdPolicy.gamePackages[index];
                    if (count >= 5) {
                        break;
                    }
                    if (!set.contains(pkg)) {
                        AppDetail appInfo = null;
                        int i = 0;
                        while (true) {
                            if (i >= this.allApps2.size()) {
                                break;
                            }
                            AppDetail appDetail = (AppDetail) this.allApps2.get(i);
                            if (appDetail != null && pkg.equals(appDetail.pkg) && appDetail.isCurrentUser && !appDetail.isHidden) {
                                appInfo = appDetail;
                                break;
                            }
                            i++;
                        }
                        if (appInfo != null) {
                            dockItems.add(new ViewItem(appInfo.userId, appInfo.label, appInfo.rename, "AppIcon", appInfo.pkg, appInfo.activityInfoName, appInfo.isHidden, appInfo.isLocked, 0, appInfo.isCurrentUser, viewPager.getCurrentItem()));
                            set.add(pkg);
                            count++;
                        }
                    }
                }
                String str2 = getString(R.string.games);
                GamesFolderCallback callback = new GamesFolderCallback(this);
                createAppFolder(str2, AdPolicy.gameFolderPackages, callback);
                return;
            }
            this.pendingDockBuild = true;
            if (!this.hasInitialized) {
                initAppsOnce();
            }
        }
    }

    public final void submitTask(Runnable runnable) {
        ThreadPoolExecutor threadPoolExecutor = this.backgroundExecutor;
        // A missing or stopped executor drops the task silently. A rejection is logged, not
        // thrown.
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown() || threadPoolExecutor.isTerminated()) {
            return;
        }
        try {
            MainThreadPoster poster = new MainThreadPoster(this, runnable, (byte) 1);
            HashSet tags = Log2.reportedTags;
            threadPoolExecutor.execute(new NamedRunnable(poster, "MainActivity"));
        } catch (RejectedExecutionException e) {
            Log.e("MainActivity", "Task submission rejected: " + e.getMessage());
        } catch (Exception e2) {
            AppFilter.logError(e2, new StringBuilder("Error submitting task to executor: "), "MainActivity");
        }
    }

    public final void finishWidgetDrop(float f, float f2, boolean z) {
        HomeScreenView homeScreenView = this.dragTargetView;
        AppInfo appInfo = this.draggedItem;
        View view = this.draggedView;
        // The drag fields are cleared before any check, so a second call for the same drag returns
        // at the next test and does nothing.
        this.dragTargetView = null;
        this.draggedItem = null;
        this.draggedView = null;
        if (appInfo == null || homeScreenView == null) {
            return;
        }
        this.isDraggingWidget = false;
        cancelPendingRunnable();
        if (this.dragPreview != null) {
            ((ViewGroup) findViewById(android.R.id.content)).removeView(this.dragPreview);
            this.dragPreview = null;
        }
        HomeScreenView homeScreenView2 = this.homeScreen;
        if (homeScreenView2 != null) {
            homeScreenView2.setDropHighlight(-1.0f, -1.0f);
        }
        if (view != null) {
            view.setAlpha(1.0f);
        }
        // A cancelled drop, or one with no view, puts the item back where it was picked up.
        if (z || view == null) {
            homeScreenView.restoreItem(appInfo);
            return;
        }
        HomeScreenView currentHomeScreen = getCurrentHomeScreen();
        if (currentHomeScreen == null) {
            currentHomeScreen = homeScreenView;
        }
        int[] iArr = new int[2];
        View viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.getLocationOnScreen(iArr);
            iArr[0] = viewPager.getPaddingLeft() + iArr[0];
            iArr[1] = viewPager.getPaddingTop() + iArr[1];
        } else {
            currentHomeScreen.getLocationOnScreen(iArr);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Converts the drop point from screen to page coordinates, centres the item on it and
        // clamps it inside the page. Example: touch x 500, pager origin 20, item width 200, page
        // width 1080 gives 500 - 20 - 100 = 380, which lies within 0..880.
        int sqrt = Math.max(0, Math.min(Math.round(f - iArr[0]) - width / 2, currentHomeScreen.getWidth() - width));
        int max = Math.max(0, Math.min(Math.round(f2 - iArr[1]) - height / 2, currentHomeScreen.getHeight() - height));
        // On the same page the grid move and save are applied directly. A move to another page
        // needs a free slot there, and the database update runs in the background.
        if (currentHomeScreen == homeScreenView) {
            homeScreenView.grid.moveItem(appInfo, sqrt, max);
            homeScreenView.saveItem(appInfo);
            return;
        }
        Rect rect = new Rect(sqrt, max, sqrt + width, max + height);
        DataHolder placement = currentHomeScreen.placeItem(null, appInfo, rect);
        // No free slot on the target page: the user is told and the item goes back to its origin
        // page.
        if (placement == null) {
            ToastUtils.makeText(this, R.string.widget_no_room_here, 0).show();
            homeScreenView.restoreItem(appInfo);
            return;
        }
        int page = homeScreenView.getPage();
        int page2 = currentHomeScreen.getPage();
        Rect rect2 = (Rect) placement.bounds;
        // Configuration orientation 1 is portrait, so the move task is told whether the layout is
        // portrait.
        int orientation = getResources().getConfiguration().orientation;
        int position = rect2.left;
        int position2 = rect2.top;
        WidgetMoveCallback callback = new WidgetMoveCallback(this, homeScreenView, appInfo, currentHomeScreen, placement);
        TaskExecutor.runInBackground(new WidgetMoveTask(appInfo.isCurrentUser, appInfo.pkg, appInfo.widgetId, page2, orientation == 1, page, position, position2, callback));
    }

    public final void animateBrightness(int from, int to) {
        if (isDestroyed()) {
            return;
        }
        // The target is stored as a byte, so values above 127 wrap. Blur is requested only for a
        // positive target.
        brightnessLevel = (byte) to;
        if (to > 0) {
            tryEnableBlurBackground();
        }
        // Without API 31+ or a blur drawable, only the stored level changes and nothing animates.
        if (Build.VERSION.SDK_INT >= 31 || blurDrawable != null) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(350L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueUpdateListener(this, (byte) 4));
            animator.addListener(new AnimationEndListener(this, (byte) 8));
            animator.start();
        }
    }

    public final void scheduleInit() {
        if (isFinishing()) return;
        if (isDestroyed()) return;
        if (instance == null) return;
        // Does nothing once the work has completed. A hidden home screen defers it through
        // pendingLoad.
        if (AdPolicy.hasCompleted(instance)) return;
        if (!isHomeScreenVisible()) {
            this.pendingLoad = true;
            return;
        }
        Context context = getApplicationContext();
        TaskRunnable task = new TaskRunnable(
                this, context, (byte) 15
        );
        TaskExecutor.execute(backgroundExecutor, task);
    }

    public final void updateStatusBarStyle() {
        if (getWindow() == null) return;
        boolean isDarkContent;
        if (bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE) {
            isDarkContent = !BlurSupportChecker.isBlurSupported(this);
        } else {
            isDarkContent = darkWallpaper;
        }
        // Skips reapplying when the light/dark choice is unchanged. A null cache on the first call
        // forces it to apply.
        if (cachedWallpaperState != null && cachedWallpaperState == isDarkContent) {
            return;
        }
        cachedWallpaperState = isDarkContent;
        Window window = getWindow();
        WindowCallback w = new WindowCallback(getWindow().getDecorView());
        (Build.VERSION.SDK_INT >= 35 ? new WindowInsetsHelperApi35(window, w)
                : Build.VERSION.SDK_INT >= 30 ? new WindowInsetsHelper(window, w)
                : new WindowInsetsHelperLegacy(window, w))
                .setLightBars(isDarkContent);
    }

    public final void updateViewsForAction(AppDetail appDetail, boolean z, String str) {
        Iterator it = getHomeScreens().iterator();
        while (it.hasNext()) {
            HomeScreenView homeScreenView = (HomeScreenView) it.next();
            if (appDetail != null) {
                // The action string must be non-null, because a switch on null throws. Uninstall
                // and hide both drop the package. Unknown actions are ignored.
                switch (str) {
                    case "is_app_uninstall":
                    case "is_hide_app":
                        homeScreenView.removePackage(appDetail.pkg);
                        homeScreenView.invalidate();
                        break;
                    case "is_lock_app":
                        AppInfo appInfo = homeScreenView.findItem(appDetail.pkg, appDetail.isCurrentUser);
                        if (appInfo != null) {
                            appInfo.locked = z;
                            homeScreenView.updateItem(appInfo);
                        }
                        homeScreenView.invalidate();
                        break;
                }
            }
        }
    }

    public final void syncBrightnessSlider() {
        if (brightnessSeekBar == null) {
            return;
        }
        float value;
        try {
            value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log2.report("MainActivity", e);
            value = 0;
        }
        // Maps the system brightness (0..255) through a square root so the slider spreads out the
        // low end. Example: system value 64 gives sqrt(64/255) ≈ 0.50, so progress is 128. A
        // missing setting shows as 0.
        brightnessSeekBar.setProgress(
                Math.round((float) Math.sqrt(value / 255f) * 255f)
        );
    }

    public final void updateAppFlag(AppDetail appDetail, boolean
            z) {
        // The query result must be non-null. Each record is updated on its own, so one failing
        // update does not stop the others.
        List list = (List) ViewFactory.runQuery((AppDatabase_Impl) FileExplorerApp.getInstance().appDao().database, true, false, new AppDataQuery(appDetail.pkg, appDetail.isCurrentUser, (byte) 2));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                ((AppRecord) list.get(i)).flag = z;
                try {
                    FileExplorerApp.getInstance().appDao().update((AppRecord) list.get(i));
                } catch (Exception e) {
                    Log2.report("MainActivity", e);
                }
            }
        }
        // The cached list is reloaded from the whole table after the updates.
        appList3.clear();
        appList3.addAll(FileExplorerApp.getInstance().appDao().getAll());
    }

    public final void setupImmersiveWindow() {
        // Lets the window lay out under the system bars. The insets are then applied per view
        // below.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e) {
            Log2.report("MainActivity", e);
        }
        try {
            // A translucent status flag would override the bar background that the previous flag
            // lets the window draw.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Resources.NotFoundException e) {
            Log2.report("MainActivity", e);
        }
        LauncherUtils.applyInsets(rootLayout, 0, true, true);
        LauncherUtils.applyInsets(bottomContainer, 0, true, true);
        LauncherUtils.applyInsets(bottomBar, -2, false, false);
        LauncherUtils.applyInsets(dragDismissLayout, 0, true, false);
    }
}
