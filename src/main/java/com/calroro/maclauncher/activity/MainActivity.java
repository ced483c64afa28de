package com.calroro.maclauncher.activity;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ArchivedPackageInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.panel.PanelFoldLayout;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.rd.PageIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import desktop.CustomViews.CustomAppDrawerRecyclerView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.ParallaxView;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.TopViewDrawing;
import desktop.CustomViews.VideoWallpaperView;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import unnamed.AppListAdapter;
import unnamed.AppLoader;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import unnamed.BlurController;
import unnamed.ClickListener;
import unnamed.ConsentDialog;
import unnamed.ContactsAdapter;
import unnamed.ContentListener;
import unnamed.DockAdapter;
import unnamed.DrawerController;
import unnamed.ExecutorFactory;
import unnamed.FlashlightController;
import unnamed.FolderAdapter;
import unnamed.FolderController;
import unnamed.HomeItem;
import unnamed.HomeItemView;
import unnamed.HomePagerAdapter;
import unnamed.IconPackManager;
import unnamed.InterstitialManager;
import unnamed.LauncherCallback;
import unnamed.LauncherEventReceiver;
import unnamed.LauncherTask;
import unnamed.LauncherWidgetHost;
import unnamed.ListenerRegistry;
import unnamed.MusicController;
import unnamed.NotificationAdapter;
import unnamed.NotificationListAdapter;
import unnamed.PanelAdapter;
import unnamed.ParallaxController;
import unnamed.PreferenceUtils;
import unnamed.PremiumPlan;
import unnamed.RatingDialog;
import unnamed.RecentAppsAdapter;
import unnamed.ScreenStateObserver;
import unnamed.SearchAdapter;
import unnamed.ServiceHelper;
import unnamed.SettingsHost;
import unnamed.SheetController;
import unnamed.ShortcutHelper;
import unnamed.StatusBarController;
import unnamed.StoreProduct;
import unnamed.ThemeManager;
import unnamed.TouchListener;
import unnamed.WallpaperAnimator;
import unnamed.WallpaperUtils;
import unnamed.WeatherController;
import unnamed.WidgetContainer;

public class MainActivity extends BaseActivity implements View.OnClickListener, ClickListener, TouchListener, ContentListener, SensorEventListener, LauncherCallback {
    public static boolean sRestartPending;
    public static boolean sWidgetPickerOpen;
    public static AppWidgetProviderInfo lastWidgetProvider;
    public static MainActivity instance;
    public static ArrayList sProductList;
    public static int sPendingWidgetId;
    public static String sCachedWallpaperPath;
    public static boolean sAdsInitialized;
    public static boolean sPermissionRequested;
    public static int[] sBoundWidgetIds;
    public static boolean sThemeChanged;
    public static final String[] sStoragePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] sAudioPermissions = {"android.permission.READ_MEDIA_AUDIO"};
    public static final String[] sMediaPermissions = {"android.permission.READ_MEDIA_AUDIO"};
    public static final String[] sLocationPermissions = {"android.permission.ACCESS_COARSE_LOCATION"};
    public static int sLaunchCount = 0;
    public static final ThreadPoolExecutor sharedExecutor = ExecutorFactory.create(1, null);
    public static final int ONE_DAY_MILLIS;
    public static final int ONE_WEEK_MILLIS;
    public static final Object sLock;
    public static ArrayList sPendingIcons;
    public static ArrayList sPendingApps;
    public static WeakReference activityRef;
    public static final Set sSyncedSet;
    public static boolean sReady;
    public static final String REFRESH_ICONS_ACTION;
    public RecyclerView widgetsRecycler;
    public View panelDivider;
    public boolean widgetResizing;
    public String[] hiddenPackages;
    public TextView dateText;
    public PopupWindow popupWindow;
    public boolean popupShowing;
    public LinearLayout searchResultsContainer;
    public TextView timeText;
    public HomeScreenView homeScreen;
    public WidgetContainer widgetContainer;
    public boolean widgetsLoaded;
    public IconPackManager iconPackManager;
    public DockAdapter dockAdapter;
    public String selectedIconPack;
    public AppWidgetManager appWidgetManager;
    public RelativeLayout notificationLayout;
    public LauncherWidgetHost widgetHost;
    public TextView emptyTextView;
    public int pendingAppWidgetId;
    public AppLoader appLoader;
    public CustomAppDrawerRecyclerView appDrawerList;
    public ImageView iconView;
    public HomeScreenView dragTargetView;
    public ThemeManager themeManager;
    public NotificationListAdapter notificationListAdapter;
    public ShortcutHelper shortcutHelper;
    public HomeItem draggedItem;
    public TelephonyManager telephonyManager;
    public NotificationManager notificationManager;
    public byte signalLevel;
    public View dragView;
    public PageIndicatorView pageIndicator;
    public boolean isEditMode;
    public RelativeLayout launcherLayout;
    public boolean isAppDrawerOpen;
    public ScrollingPagerIndicator notificationPagerIndicator;
    public boolean isFolderOpen;
    public AppCompatSeekBar brightnessSeekBar;
    public MusicController musicController;
    public BlurController blurController;
    public FolderController folderController;
    public boolean isDragging;
    public AppCompatSeekBar volumeSeekBar;
    public DrawerController drawerController;
    public FrameLayout animationContainer;
    public FolderAdapter folderAdapter;
    public String currentFolderName;
    public CustomViewPager viewPager;
    public BillingManager billingManager;
    public ImageView wallpaperImage;
    public boolean isPremium;
    public String lastPackageName;
    public TopViewDrawing topViewDrawing;
    public WallpaperManager wallpaperManager;
    public Animation shakeAnimation;
    public boolean isControlCenterOpen;
    public String pendingFolderId;
    public boolean isResumed;
    public HomePagerAdapter homePagerAdapter;
    public WallpaperAnimator wallpaperAnimator;
    public AppListAdapter appListAdapter;
    public MarketObj marketObj;
    public AppListAdapter searchListAdapter;
    public Window window;
    public long lastClickTime;
    public LottieAnimationView wifiAnim;
    public StatusBarController statusBarController;
    public boolean isStatusBarHidden;
    public AppDetail selectedApp;
    public LottieAnimationView bluetoothAnim;
    public int screenWidth;
    public int screenHeight;
    public LottieAnimationView airplaneAnim;
    public boolean sensorRegistered;
    public String wallpaperPath;
    public LottieAnimationView mobileDataAnim;
    public ImageView iconBackground;
    public Bitmap wallpaperBitmap;
    public LottieAnimationView hotspotAnim;
    public SensorManager sensorManager;
    public boolean sensorEnabled;
    public Bitmap backgroundBitmap;
    public LottieAnimationView locationAnim;
    public Sensor sensor;
    public int pageCount;
    public Bitmap blurredBitmap;
    public LottieAnimationView flashlightAnim;
    public LauncherParam launcherParam;
    public LottieAnimationView rotationAnim;
    public RelativeLayout rootLayout;
    public LottieAnimationView dndAnim;
    public boolean pendingLoad;
    public LottieAnimationView nightModeAnim;
    public Attributes attributes;
    public LottieAnimationView batterySaverAnim;
    public LottieAnimationView nfcAnim;
    public LottieAnimationView[] tileAnimations;
    public ParallaxView parallaxView;
    public int[] tileColors;
    public VideoWallpaperView videoWallpaperView;
    public int tileCount;
    public ThreeDWallpaperView threeDWallpaperView;
    public PanelTileView wifiTile;
    public DepthWallpaperView depthWallpaperView;
    public Boolean hasNotificationAccess;
    public PanelTileView bluetoothTile;
    public ParallaxController parallaxController;
    public boolean wallpaperChanged;
    public volatile boolean isLoading;
    public PanelTileView mobileDataTile;
    public long lastRefreshTime;
    public boolean refreshPending;
    public PanelTileView hotspotTile;
    public WeatherController weatherController;
    public boolean weatherLoaded;
    public String userName;
    public PanelTileView airplaneTile;
    public Boolean hasUsageAccess;
    public Resources resources;
    public PanelTileView locationTile;
    public boolean isFlashOn;
    public CameraManager cameraManager;
    public LauncherTask pendingTask;
    public int selectedPage;
    public String cameraId;
    public boolean isTorchAvailable;
    public ImageButton dockButtonLeft;
    public ImageButton actionButton;
    public FlashlightController flashlightController;
    public PanelFoldLayout foldLayout;
    public LinearLayout bottomBar;
    public ImageButton actionButton2;
    public ImageView batteryIcon;
    public PanelGridView panelGridView;
    public DragDismissLayout dragDismissLayout;
    public ImageButton controlCenterButton;
    public ImageView signalIcon;
    public PanelGridView expandedPanelGridView;
    public HomeDock homeDock;
    public CircleImageView userAvatar;
    public PanelAdapter panelAdapter;
    public DragDismissLayout notificationDismissLayout;
    public TextView userNameText;
    public NotificationAdapter notificationAdapter;
    public SharedPreferences prefs;
    public SearchAdapter searchAdapter;
    public TextView statusText;
    public SharedPreferences.Editor prefsEditor;
    public EditText searchEditText;
    public ContactsAdapter contactsAdapter;
    public boolean contactsLoaded;
    public Bitmap iconBackgroundBitmap;
    public LinearLayout bottomContainer;
    public View normalPanel;
    public LinearLayout topContainer;
    public View expandedPanelTop;
    public RecentAppsAdapter recentAppsAdapter;
    public RecyclerView notificationsRecycler;
    public View expandedPanelBottom;
    public RatingDialog ratingDialog;
    public String monthlyPrice = null;
    public String yearlyPrice = null;
    public String lifetimePrice = null;
    public double priceAmount = 0.0;
    public String currencyCode = "USD";
    public boolean purchaseChecked = false;
    public boolean purchasePending = false;
    public final int[] highAlphaLevels = {95, 90, 85};
    public final int[] lowAlphaLevels = {65, 62, 58};
    public final HashMap iconCache = new HashMap<>();
    public int activeTab = 1;
    public final ArrayList appList = new ArrayList<>();
    public final ArrayList dockApps = new ArrayList<>();
    public final ArrayList hiddenApps = new ArrayList<>();
    public volatile ArrayList loadedItems = new ArrayList<>();
    public boolean appsLoaded = false;
    public List allApps = new ArrayList<>();
    public ConsentDialog consentDialog = null;
    public InterstitialManager interstitialManager = null;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final ArrayList folderApps = new ArrayList<>();
    public boolean isSearchOpen = false;
    public String searchQuery = "";
    public final HashMap notificationCounts;
    public Intent pendingIntent;
    public final byte gridColumns;
    public final byte gridRows;
    public float dragThresholdX;
    public float dragThresholdY;
    public volatile ArrayList searchResults;
    public boolean searchPending;
    public final ArrayList recentApps;
    public final ArrayList suggestedApps;
    public List contacts;
    public Boolean isDefaultLauncher;
    public volatile ArrayList notifications;
    public int currentPage;
    public String lastQuery;
    public final ArrayList widgetList;
    public final ArrayList widgetViews;
    public final ThreadPoolExecutor backgroundExecutor;
    public String pendingWallpaperPath;
    public float sensorX;
    public float sensorY;
    public float sensorZ;
    public boolean sensorCalibrated;
    public float offsetX;
    public float offsetY;
    public final SettingsHost settingsHost;
    public final LauncherTask refreshTask;
    public final ArrayList panelTiles;
    public final SettingsHost dockHost;
    public final LauncherTask wallpaperTask;
    public final SheetController sheetController;
    public final ScreenStateObserver screenStateObserver;
    public int selectedTileIndex;
    public final ArrayList pendingWidgets;
    public final LauncherEventReceiver statusReceiver;
    public final LauncherEventReceiver appsReceiver;
    public final LauncherEventReceiver settingsReceiver;
    public final LauncherEventReceiver batteryReceiver;
    public final LauncherEventReceiver wifiReceiver;
    public final LauncherEventReceiver bluetoothReceiver;
    public final ServiceHelper backgroundReceivers;
    public final LauncherEventReceiver shortcutRegistration;
    public Notification currentNotification;
    public int lastOrientation;
    public boolean isLongPressed;
    public boolean isMoved;
    public AppDetail pendingApp;
    public ImageView iconPreview;
    public boolean isTouchDown;
    public float touchStartX;
    public float touchStartY;
    public int touchSlop;
    public final Handler handler;
    public boolean dragPending;
    public Point dropPoint;
    public int dropCellX;
    public int dropCellY;
    public boolean dropAccepted;
    public boolean dropHandled;
    public int dragSourceX;
    public int dragSourceY;

    static {
        // 24 * 60 * 60 * 1000 = 86,400,000, and seven days is 604,800,000. Both fit in an int, but
        // 30 days (2,592,000,000) would exceed Integer.MAX_VALUE, so longer spans need long
        // arithmetic.
        ONE_DAY_MILLIS = 86400000;
        ONE_WEEK_MILLIS = 604800000;
        sLock = new Object();
        sPendingIcons = new ArrayList<>();
        sPendingApps = new ArrayList<>();
        // Starts as an empty reference, so get() returns null instead of the field itself being
        // null.
        activityRef = new WeakReference<>(null);
        // Single calls are synchronized, but iterating this set still requires holding its lock,
        // as Collections.synchronizedSet requires.
        sSyncedSet = Collections.synchronizedSet(new HashSet<>());
        sReady = false;
        REFRESH_ICONS_ACTION = "com.welrovan.mac.REFRESH_ICONS";
    }

    public MainActivity() {
        new HashMap<>();
        new ArrayList<>();
        notificationCounts = new HashMap<>();
        pendingIntent = null;
        gridColumns = 4;
        gridRows = 4;
        dragThresholdX = 200.0F;
        dragThresholdY = 200.0F;
        searchResults = new ArrayList<>();
        searchPending = false;
        recentApps = new ArrayList<>();
        suggestedApps = new ArrayList<>();
        contacts = new ArrayList<>();
        isDefaultLauncher = Boolean.FALSE;
        notifications = new ArrayList<>();
        currentPage = 1;
        lastQuery = "";
        widgetList = new ArrayList<>();
        widgetViews = new ArrayList<>();
        backgroundExecutor = ExecutorFactory.create(1, null);
        pendingWallpaperPath = null;
        sensorX = 0.0F;
        sensorY = 0.0F;
        sensorZ = 0.0F;
        sensorCalibrated = false;
        offsetX = 0.0F;
        offsetY = 0.0F;
        settingsHost = new SettingsHost(this);
        refreshTask = new LauncherTask(this, (byte) 24);
        panelTiles = new ArrayList<>();
        dockHost = new SettingsHost(this);
        wallpaperTask = new LauncherTask(this, (byte) 26);
        sheetController = new SheetController((byte) 17, this, false);
        screenStateObserver = new ScreenStateObserver(this);
        // -1 marks no selection. dropCellX/Y and dragSourceX/Y below use the same value for no
        // cell.
        selectedTileIndex = -1;
        pendingWidgets = new ArrayList<>();
        statusReceiver = new LauncherEventReceiver(this, (byte) 1);
        appsReceiver = new LauncherEventReceiver(this, (byte) 2);
        settingsReceiver = new LauncherEventReceiver(this, (byte) 3);
        batteryReceiver = new LauncherEventReceiver(this, (byte) 4);
        wifiReceiver = new LauncherEventReceiver(this, (byte) 5);
        bluetoothReceiver = new LauncherEventReceiver(this, (byte) 6);
        backgroundReceivers = new ServiceHelper(this);
        shortcutRegistration = new LauncherEventReceiver(this, (byte) 7);
        currentNotification = null;
        // Starts below every real orientation value, so the first orientation seen always differs
        // from it.
        lastOrientation = Integer.MIN_VALUE;
        isLongPressed = false;
        isMoved = false;
        pendingApp = null;
        iconPreview = null;
        isTouchDown = false;
        touchStartX = 0.0F;
        touchStartY = 0.0F;
        touchSlop = 0;
        // The no-arg Handler binds to the looper of the constructing thread, which for an activity
        // is the main thread.
        handler = new Handler();
        dragPending = false;
        dropPoint = null;
        dropCellX = -1;
        dropCellY = -1;
        dropAccepted = false;
        dropHandled = false;
        dragSourceX = -1;
        dragSourceY = -1;
    }

    /**
     * Key describing the current wallpaper: the "only wallpaper" setting, the wallpaper
     * file path and its last modification time.
     */
    public static String getWallpaperSignature() {
        // Changes whenever the "only wallpaper" flag, the path or the file's modification time
        // changes. A missing file has lastModified 0. Reads the static instance, so it must
        // already be set.
        String path = WallpaperUtils.getWallpaperPath(instance);
        return PreferenceUtils.getPrefs(instance).getBoolean("launcher_only_wallpaper", false) + ":" + path + ":" + new File(path).lastModified();
    }

    /**
     * Converts legacy uninstalled-app records into the current JSON layout.
     * Returns false when there is no legacy data to migrate.
     */
    public static boolean migrateUninstalledApps(Context context, JSONObject object) throws JSONException {
        // The "gone" conversion below runs before the legacy-preference check, so the object may
        // already be changed when this returns false.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject goneObject = object.optJSONObject("gone");
        if (goneObject != null) {
            JSONArray names = goneObject.names();
            // names() is a separate array, so removing keys from goneObject inside this loop does
            // not disturb the iteration.
            for (int i = 0; names != null && i < names.length(); i++) {
                String name = names.optString(i, "");
                JSONArray entry = goneObject.optJSONArray(name);
                // Only array-form entries are rewritten; entries already stored as objects give
                // null here and stay unchanged. Arrays shorter than 4 are dropped. Longer arrays
                // map index 0 to "t", 1 to "b", 2 to "u" and 3 to "m", with "m" clamped at zero.
                if (entry != null) {
                    if (entry.length() < 4) {
                        goneObject.remove(name);
                    } else {
                        goneObject.put(name,
                                new JSONObject().put("t", entry.optLong(0, currentTimeMillis))
                                .put("b", entry.optInt(1, -1)).put("u", entry.optLong(2, -1L))
                                .put("m", Math.max(0L, entry.optLong(3, 0L))));
                    }
                }
            }
        }
        SharedPreferences preferences = PreferenceUtils.getPrefs(context);
        // With neither legacy key present there is nothing to import, and the existing
        // "gone"/"external" contents are kept as they are.
        if (!preferences.contains("uninstalledAppsSeenGone") && !preferences.contains("uninstalledAppsOnExternal")) {
            return false;
        }
        // Legacy data is imported only when the target key is absent, so a second run never
        // overwrites data that was already migrated.
        if (!object.has("gone")) {
            JSONObject migratedGone = new JSONObject();
            try {
                JSONObject seenGone = new JSONObject(preferences.getString("uninstalledAppsSeenGone", "{}"));
                JSONArray names = seenGone.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    String name = names.optString(i, "");
                    long seenTime = seenGone.optLong(name, -1L);
                    // Legacy entries carry only a seen time. Boot and elapsed stamps are set to
                    // -1, so getGoneDuration always takes the wall-clock path for them. Empty
                    // names and times of zero or below are skipped.
                    if (!name.isEmpty() && seenTime > 0L) {
                        migratedGone.put(name, new JSONObject().put("t", seenTime).put("b", -1).put("u", -1L).put("m", 0L));
                    }
                }
            } catch (Exception e) {}
            object.put("gone", migratedGone);
        }
        if (!object.has("external")) {
            HashSet set = new HashSet<>();
            try {
                Set<String> stringSet = preferences.getStringSet("uninstalledAppsOnExternal", null);
                if (stringSet != null) {
                    set.addAll(stringSet);
                }
            } catch (Exception e) {}
            // An empty package name from the legacy set is never carried over.
            set.remove("");
            putStringArray(object, "external", set);
        }
        return true;
    }

    public static void restartActivity(MainActivity activity) {
        activity.super$recreate();
    }

    /**
     * Time an app has been gone. Within the same boot ("b") the elapsed-time stamp ("u")
     * is used, otherwise the wall-clock stamp ("t"); "m" is the time accumulated before.
     */
    public static long getGoneDuration(JSONObject object, long now, long elapsed, int bootCount) {
        // Within one boot, "u" and the elapsed clock share a timeline, so their difference is
        // trusted. Example: b=3, u=1000, m=5000, bootCount=3 and elapsed=4000 gives 3000 + 5000 =
        // 8000. A negative bootCount, a different "b", a missing "u", or an elapsed value below
        // "u" falls back to wall-clock time.
        if (object == null) {
            return 0L;
        }
        long accumulated = Math.max(0L, object.optLong("m", 0L));
        long elapsedStamp = object.optLong("u", -1L);
        if (bootCount >= 0 && object.optInt("b", -1) == bootCount && elapsedStamp >= 0L && elapsed >= elapsedStamp) {
            return elapsed - elapsedStamp + accumulated;
        }
        // Wall-clock fallback is clamped at zero, so a clock set backwards never shrinks "m". A
        // missing "t" defaults to now and adds nothing. Example: now=10000, t=7000, m=5000 gives
        // 8000. A null object gives 0.
        return Math.max(0L, now - object.optLong("t", now)) + accumulated;
    }

    /**
     * Returns the monthly premium plan, preferring the one without an offer id.
     */
    public static PremiumPlan findPremiumMonthlyPlan() {
        ArrayList list = sProductList;
        PremiumPlan fallback = null;
        if (list != null) {
            int size = list.size();
            // planIndex is not reset between products, but the method returns after the first
            // "premium_monthly" product with a non-null plan list. A product whose plan list is
            // null is skipped and the search continues.
            int planIndex = 0;
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                StoreProduct product = (StoreProduct) item;
                if ("premium_monthly".equals(product.productId)) {
                    ArrayList plans = product.plans;
                    if (plans != null) {
                        int planCount = plans.size();
                        while (planIndex < planCount) {
                            Object planItem = plans.get(planIndex);
                            planIndex++;
                            PremiumPlan plan = (PremiumPlan) planItem;
                            // A plan without an offer id wins at once. Otherwise the first plan
                            // seen is returned, or null when the list is missing or has no such
                            // product.
                            if (plan.offerId == null) {
                                return plan;
                            }
                            if (fallback == null) {
                                fallback = plan;
                            }
                        }
                        return fallback;
                    }
                }
            }
            return fallback;
        }
        return fallback;
    }

    public static boolean isArchived(PackageManager manager, String packageName) {
        // Archived packages are queried only on API 35 and above. Older releases always report
        // false.
        if (Build.VERSION.SDK_INT < 35) {
            return false;
        }
        ArchivedPackageInfo archivedPackage;
        try {
            archivedPackage = manager.getArchivedPackage(packageName);
        } catch (Exception e) {
            return true;
        }
        return archivedPackage != null;
    }

    public static HashSet readStringSet(String key, JSONObject object) {
        HashSet set = new HashSet<>();
        // A missing key or non-array value yields an empty set. Empty strings are never added.
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i, "");
                if (!value.isEmpty()) {
                    set.add(value);
                }
            }
        }
        return set;
    }

    public static int getDefaultIconRes(String packageName, String label) {
        // Checks run in order, so a package matching several rules gets the first one's icon.
        // "sms" and "phone" must match the whole package name, while "mms", "messaging" and
        // "dialer" match anywhere in it.
        if (packageName != null && packageName.equals("com.android.chrome")) {
            return com.themestime.mac.ui.launcher.R.drawable.sifari;
        }
        if (packageName != null && (packageName.contains("mms") || packageName.contains("messaging") || packageName.equals("sms"))) {
            return com.themestime.mac.ui.launcher.R.drawable.messages;
        }
        // "dial" also matches every label containing "dialler". Lowercasing uses the default
        // locale.
        if (label != null && (label.toLowerCase().contains("dialler") || label.toLowerCase().contains("dial"))
                || packageName != null && (packageName.contains("dialer") || packageName.equals("phone"))) {
            return com.themestime.mac.ui.launcher.R.drawable.phone;
        }
        // 0 means no built-in icon applies.
        return 0;
    }

    /**
     * Packages that currently have an install session.
     */
    public static HashSet getInstallingPackages(Context context) {
        HashSet set = new HashSet<>();
        try {
            // Sessions from PackageInstaller and, on API 29+, from LauncherApps are merged. The
            // set removes duplicates. A failure in either source is swallowed, so the result may
            // hold only the other source's packages.
            for (PackageInstaller.SessionInfo info : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (info.getAppPackageName() != null) {
                    set.add(info.getAppPackageName());
                }
            }
        } catch (Exception e) {}
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                LauncherApps systemService = context.getSystemService(LauncherApps.class);
                if (systemService != null) {
                    for (PackageInstaller.SessionInfo info : systemService.getAllPackageInstallerSessions()) {
                        if (info.getAppPackageName() != null) {
                            set.add(info.getAppPackageName());
                        }
                    }
                }
            } catch (Exception e) {}
        }
        return set;
    }

    /**
     * Sizes by type: 10007→240, 100020→150, 10006/100015→200, 100016→280, 100017→290 and
     * 100018→310. 10008, 10009, 10010, 100011 and 100012 give 140. Any other value gives 142.
     */
    public static int getItemSizeForType(int type) {
        if (type == 10007) {
            return 240;
        }
        if (type == 100020) {
            return 150;
        }
        if (type != 10008 && type != 10010 && type != 10009 && type != 100011 && type != 100012) {
            if (type != 100015 && type != 10006) {
                if (type == 100016) {
                    return 280;
                }
                if (type == 100017) {
                    return 290;
                }
                if (type == 100018) {
                    return 310;
                }
                return 142;
            }
            return 200;
        }
        return 140;
    }

    /**
     * Finds the visible, laid-out view of the home screen item with the given key.
     */
    public static HomeItemView findShownItemView(HomeScreenView view, String key) {
        for (HomeItem item : view.getItems()) {
            // key must not be null. It is compared with each item's packageName, and a null key
            // would throw here.
            if (key.equals(item.packageName)) {
                HomeItemView itemView = view.findViewForItem(item);
                // Width > 0 excludes views that are attached but not laid out yet. The first match
                // that passes wins, and null means no such view is showing.
                if (itemView != null && itemView.isShown() && itemView.getWidth() > 0) {
                    return itemView;
                }
            }
        }
        return null;
    }
}
