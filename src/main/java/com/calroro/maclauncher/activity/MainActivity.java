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
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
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
import unnamed.BaseActivity;
import unnamed.AdHelper;
import unnamed.MainActivityTask;
import unnamed.BatteryMixWidget;
import unnamed.BatteryStatusListener;
import unnamed.BatteryTempReceiver;
import unnamed.FlashlightController;
import unnamed.DesktopItemView;
import unnamed.LauncherCallback;
import unnamed.LauncherEventReceiver;
import unnamed.LauncherTask;
import unnamed.ListenerRegistry;
import unnamed.MusicController;
import unnamed.NotificationAdapter;
import unnamed.PremiumPlan;
import unnamed.ScreenStateObserver;
import unnamed.ServiceHelper;
import unnamed.SettingsHost;
import unnamed.SheetController;
import unnamed.WallpaperUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.AtomicFile;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;
import desktop.Entity.ViewItem;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.RejectedExecutionException;
import unnamed.AppDataQuery;
import androidx.room.util.DBUtil;
import unnamed.Log2;
import unnamed.ViewRegistry;
import unnamed.AppFilter;
import unnamed.HashHelper;
import unnamed.PreferenceHelper;
import unnamed.GestureDataDao;
import unnamed.AdPolicy;
import unnamed.GestureEntity;
import unnamed.TaskRunnable;
import unnamed.DesktopItem;
import unnamed.WidgetMoveCallback;
import unnamed.ThemeSettings;
import unnamed.DispatchRunnable2;
import unnamed.AnimationEndListener;
import unnamed.Prefs;
import unnamed.TorchCallback;
import unnamed.MainThreadPoster;
import unnamed.WindowCallback;
import unnamed.GamesFolderCallback;
import unnamed.ValueUpdateListener;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.ThemeAppIconsDao;
import unnamed.DisplaySettings;
import unnamed.QueryAction;
import unnamed.ThemeAppIconEntity;
import unnamed.WindowInsetsHelper;
import unnamed.DataHolder;
import unnamed.FullScreenContentCallback;
import unnamed.AppInitializer;
import unnamed.BlurSupportChecker;
import unnamed.TaskBarAppEntity;
import unnamed.BlurDrawable;
import unnamed.WidgetMoveTask;
import unnamed.NamedRunnable;
import android.app.Dialog;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.ProductInfo;
import unnamed.PermissionCallbacks;
import com.google.gson.Gson;
import unnamed.GridMetrics;
import unnamed.FileBrowserFragment;
import unnamed.MusicWidget;
import unnamed.MusicPlayerController;
import unnamed.UpdateSource;
import unnamed.ErrorListener;
import unnamed.ConfirmationDialog;
import unnamed.ProductParamsBuilder;
import unnamed.PurchaseOptions;
import unnamed.PrefKeys;
import unnamed.MultiTaskRunnable;
import unnamed.ServiceAvailability;
import unnamed.ServiceConstants;
import unnamed.CacheStore;
import unnamed.MainGridLayoutManager;
import unnamed.ClassProbe;
import unnamed.MainActivityCallbacks;
import unnamed.CellRect;
import unnamed.ProductParams;
import unnamed.PurchaseSuccess;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import unnamed.LauncherItemUtils;
import unnamed.BillingFlowParams;
import unnamed.BillingError;
import unnamed.UpdateObserver;
import unnamed.Analytics;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.util.SizeF;
import java.util.concurrent.Executor;
import unnamed.HiddenAppEntity;
import unnamed.LockedAppEntity;
import unnamed.ShortcutCallback;
import unnamed.PendingAppCallback;
import unnamed.ViewItemCallback;
import unnamed.ViewItemListener;
import unnamed.TaskBarAppDao;
import unnamed.AppIconResolver;
import unnamed.AppIndexFinder;
import unnamed.MoveResultTask;
import unnamed.IconLoadTask;
import unnamed.AppItemTask;
import android.app.ActivityManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.pm.PackageItemInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.calroro.maclauncher.games.GamesActivity;
import com.calroro.maclauncher.tools.ExploreActivity;
import java.text.NumberFormat;
import java.util.Random;
import unnamed.WatchFaceConfig;
import unnamed.ActivityFallback;
import unnamed.DockItem;
import unnamed.BroadcastHelper;
import unnamed.RamWidgetHolder;
import unnamed.ProcessHelper;
import unnamed.CalendarIconLoader;
import unnamed.UserHandleInfo;
import unnamed.ProcessInfoHelper;
import unnamed.FileTransferHelper;
import unnamed.AdIdProvider;
import unnamed.ImageTask;
import unnamed.WidgetPlacementTask;
import unnamed.HomeTipTracker;
import unnamed.AppNameResolver;
import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewAnimationUtils;
import androidx.viewpager.widget.ViewPager;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.RevealListener;
import unnamed.ThemedContext;
import unnamed.DispatchRunnable;
import unnamed.PurchaseRecord;
import unnamed.WidgetAddCallback;
import unnamed.ActionRunnable;
import unnamed.ClockWidgetHolder;
import unnamed.LayoutFactory;
import unnamed.PurchaseQueryListener;
import unnamed.BatteryListener;
import unnamed.IconCache;
import unnamed.WidgetProviderMap;
import unnamed.DismissEvent;
import unnamed.PlacementResult;
import unnamed.CompletionListener;
import unnamed.StorageWidgetHolder;
import unnamed.LauncherWidgetCallback;
import unnamed.StatusEvent;
import unnamed.QueryParamsBuilder;
import unnamed.BillingResult;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import androidx.appcompat.widget.AppCompatImageView;
import com.calroro.maclauncher.model.WidgetModel;
import unnamed.BitmapUtils;
import unnamed.BatteryStateListener;
import unnamed.BatteryPowerListener;
import unnamed.DrawableLoader;
import unnamed.BatteryTempListener;
import unnamed.ScreenTracker;
import unnamed.ThemeInfoEntity;
import unnamed.BatteryHealthListener;
import unnamed.WidgetViewCache;
import unnamed.BatteryLevelListener;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Property;
import android.view.animation.PathInterpolator;
import java.util.UUID;
import unnamed.FoldAnimatorListener;
import unnamed.FolderAddCallback;
import unnamed.FolderFillCallback;
import unnamed.ItemEvent;
import unnamed.ItemAddTask;
import unnamed.TaskBarRoleTask;
import unnamed.PurchaseRequest;
import unnamed.NetworkLoader;
import unnamed.WidgetPickerDialog;
import unnamed.AckListener;
import unnamed.PanelItem;
import unnamed.PanelState;
import unnamed.PanelListener;
import unnamed.MainTask;
import unnamed.PurchaseListener;
import unnamed.MultiTask;
import unnamed.ImageRecycler;
import unnamed.ItemCallback;
import com.google.gson.reflect.TypeToken;
import unnamed.Dimensions;
import unnamed.IconLoadCallback;
import unnamed.AcknowledgePurchaseParams;
import unnamed.AnalyticsEvent;
import unnamed.ShortcutGridHolder;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.calroro.maclauncher.depth.DepthSupport;
import com.calroro.maclauncher.model.AppConfigItem;
import com.calroro.maclauncher.model.AppConfigsResponse;
import com.calroro.maclauncher.model.XMLParserObj;
import java.lang.reflect.Method;
import unnamed.AlphaAnimator;
import unnamed.AppIndexListener;
import unnamed.AppSettingsPrompt;
import unnamed.AppUnlockHolder;
import unnamed.AppsGamesIconCallback;
import unnamed.FlashUiAction;
import unnamed.PanelGestureHandler;
import unnamed.PendingIconState;
import unnamed.SettingsObserver;
import androidx.recyclerview.widget.GridLayoutManager;
import java.util.Objects;
import unnamed.AppWidgetHostHelper;
import unnamed.BillingClientBuilder;
import unnamed.ThemeResetTask;
import unnamed.SystemIconCallback;
import unnamed.PendingPurchasesParams;
import unnamed.BillingClientWrapper;
import unnamed.BillingClientWithContext;
import android.Manifest;
import android.animation.ArgbEvaluator;
import android.content.res.TypedArray;
import android.os.Environment;
import android.view.ViewParent;
import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import unnamed.ThemeState;
import unnamed.IconUpdate;
import unnamed.PreparationTask;
import unnamed.ReadyCallback;
import unnamed.RestartAction;
import unnamed.TaggedClickListener;
import unnamed.PermissionDialog;
import unnamed.WaveformRunnable;
import unnamed.BackgroundImage;
import unnamed.BlurUtils;
import unnamed.WallpaperApplyRunnable;
import android.database.Cursor;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import unnamed.ActivityRef;
import unnamed.ResultPayload;
import unnamed.FutureListener;
import unnamed.PageAnimation;
import unnamed.WidgetHolder2;
import unnamed.PageTask;
import unnamed.AppTaskHolder;
import unnamed.StorageRoots;
import unnamed.WidgetBindTask;
import unnamed.WatchFaceUpdateTask;
import unnamed.BusEvent;
import unnamed.ViewTask;
import unnamed.DarkModeUtils;
import unnamed.AppDrawer;
import unnamed.NavigationHelper;
import unnamed.WatchFacePlacementTask;
import android.content.ActivityNotFoundException;
import unnamed.PowerAction;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.calroro.maclauncher.panel.PanelModuleView;
import java.util.Map;
import unnamed.VorbisHelper;
import unnamed.PanelEditAction;
import unnamed.ServiceLocator;
import unnamed.SignInClient;
import androidx.recyclerview.widget.PagerSnapHelper;
import unnamed.PanelController;
import unnamed.BrightnessSeekListener;
import unnamed.ServiceProvider;
import unnamed.RemoteConfig;
import unnamed.ConfigurationWatcher;
import unnamed.WindowHelper;
import unnamed.ConnectivityCallback;
import unnamed.PanelSelection;
import unnamed.DismissListener;
import unnamed.PanelSpec;
import unnamed.ActivityUtils;
import unnamed.SwipeCallbacks;
import unnamed.InsetsCompat;
import unnamed.DisplayCutoutHelper;
import unnamed.ToggleListener;
import unnamed.DismissHandler;
import unnamed.InsetsHelper;
import unnamed.GridSpecBuilder;
import unnamed.ShadeStyle;
import unnamed.PurchaseCallback;
import unnamed.ServiceConfig;
import unnamed.PanelLayout;
import unnamed.TaskResult;
import unnamed.FirebaseAppHandle;
import unnamed.EdgeFactory;
import unnamed.ColorsListener;
import unnamed.ShadeBuilder;
import unnamed.ThemeSetup;
import unnamed.VolumeSeekListener;
import unnamed.PanelSizes;
import unnamed.TouchHelperCallback;
import unnamed.ShadeSpec;
import unnamed.PagerAdapter;
import unnamed.ThemeHolder;
import unnamed.LayoutChangeListener;
import unnamed.PageChangeListener;
import unnamed.ProgressDialog;
import unnamed.LayoutListener;
import unnamed.AuthTask;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.NetworkMonitor;
import unnamed.RemoteConfigService;
import unnamed.ActionRunner;
import android.app.WallpaperColors;
import android.content.BroadcastReceiver;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.calroro.maclauncher.depth.DepthSettings;
import com.calroro.maclauncher.depth.DepthWallpaper;
import com.calroro.maclauncher.depth.DepthWallpaperHelper;
import unnamed.ActionEvent;
import unnamed.BillingConnection;
import unnamed.BrightnessObserver;
import unnamed.CustomiseTask;
import unnamed.DockUpdate;
import unnamed.EventDispatcher;
import unnamed.HomeUsage;
import unnamed.MaterialGaugeWidget;
import unnamed.MonitorTask;
import unnamed.ParallaxLayerTarget;
import unnamed.PendingTask;
import unnamed.PermissionHelper;
import unnamed.PermissionResultHandler;
import unnamed.RightPanelController;
import unnamed.SearchWidgetHolder;
import unnamed.TickScheduler;
import unnamed.TickTask;
import unnamed.TipHost;
import unnamed.TipHosts;
import android.app.ActivityOptions;
import android.graphics.drawable.StateListDrawable;
import android.hardware.SensorEvent;
import android.location.LocationManager;
import unnamed.BillingProduct;
import unnamed.DecorViewTask;
import unnamed.ErrorCallback;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.MathUtil;
import unnamed.ProductBuilder;
import unnamed.ProductQuery;
import unnamed.RecreateRunnable;
import unnamed.StalePackageTask;
import unnamed.TabIndicatorInterpolator;
import unnamed.WidgetConfig;
import unnamed.IconTintState;
import unnamed.IconTinter;
import unnamed.AppInfoListener;
import unnamed.DelayedScroll;
import unnamed.ConsentLoader;
import com.airbnb.lottie.LottieTask;
import unnamed.LottieResultListener;
import com.airbnb.lottie.LottieCompositionFactory;
import unnamed.ConsentSuccessListener;
import unnamed.ConsentErrorListener;
import unnamed.TintTask;
import unnamed.ConsentRequest;
import unnamed.SecurityAction;
import android.view.animation.AccelerateInterpolator;
import android.hardware.camera2.CameraCharacteristics;
import android.os.BatteryManager;

/**
 * Launcher host activity. The static instance and activityRef let the static helpers here reach
 * the live activity.
 *
 * Launcher host activity. A single static instance, plus the static widget id and provider info,
 * are shared with code that reaches this activity without a reference to it.
 *
 * Main Activity
 *
 * Launcher home activity. It hosts the paged home screens, places system and launcher widgets,
 * reacts to billing results and shows the passcode lock. Much of its state sits in public and
 * static fields that other classes read and reset.
 *
 * Launcher host activity. Several methods read the static instance as their context, and they
 * return early or skip steps while it is null.
 *
 * Launcher host activity that routes every activity result by request code and also serves as the
 * dock, dock item, app drawer, sensor and purchase listener.
 *
 * Single click handler for the control center tiles, the passcode keypad and the launcher buttons,
 * dispatched by view id.
 *
 * Launcher home activity. It builds every home view in onCreate and handles clicks on the control
 * center tiles and buttons.
 *
 * The launcher home screen. Listeners and observers registered in onResume are removed in onPause,
 * and everything else the activity holds is released in onDestroy.
 */
@SuppressWarnings("all")
public class MainActivity extends BaseActivity implements View.OnClickListener, PermissionCallbacks, PurchaseListener, SensorEventListener, TipHost {
    public static boolean sRestartPending;
    public static boolean sWidgetPickerOpen;
    public static AppWidgetProviderInfo lastWidgetProvider;
    /**
     * Several methods read preferences through this handle rather than this. placeAppsGamesIcon
     * returns early while it is null.
     * Many calls here pass this as their Context.
     * A static strong reference, set at the very start of onCreate.
     */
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
    public static final ThreadPoolExecutor sharedExecutor = TaskExecutor.create(1, null);
    public static final int ONE_DAY_MILLIS;
    public static final int ONE_WEEK_MILLIS;
    public static final Object sLock;
    /** The ads answers kept from an earlier run were dropped once in this process (ActionRunnable 22). */
    public static boolean adsCacheCleared;
    /** The widget host's ids were checked against the desktop rows once in this process (ActionTask3 24). */
    public static boolean isIconRefreshing;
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
    public boolean widgetsLoaded;
    public String selectedIconPack;
    public AppWidgetManager appWidgetManager;
    public RelativeLayout notificationLayout;
    public AppWidgetHostHelper widgetHost;
    public TextView emptyTextView;
    public int pendingAppWidgetId;
    public CustomAppDrawerRecyclerView appDrawerList;
    public ImageView iconView;
    public HomeScreenView dragTargetView;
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
    public boolean isDragging;
    public AppCompatSeekBar volumeSeekBar;
    public FrameLayout animationContainer;
    public String currentFolderName;
    public CustomViewPager viewPager;
    public ImageView wallpaperImage;
    public boolean isPremium;
    public String lastPackageName;
    public TopViewDrawing topViewDrawing;
    public WallpaperManager wallpaperManager;
    public Animation shakeAnimation;
    public boolean isControlCenterOpen;
    public String pendingFolderId;
    public boolean isResumed;
    public MarketObj marketObj;
    public Window window;
    public long lastClickTime;
    public LottieAnimationView wifiAnim;
    public boolean isStatusBarHidden;
    public AppDetail selectedApp;
    public LottieAnimationView bluetoothAnim;
    public int screenWidth;
    public int screenHeight;
    public LottieAnimationView airplaneAnim;
    public boolean sensorRegistered;
    public String wallpaperPath;
    public LottieAnimationView mobileDataAnim;
    public Bitmap wallpaperBitmap;
    public LottieAnimationView hotspotAnim;
    public SensorManager sensorManager;
    public boolean sensorEnabled;
    public Bitmap backgroundBitmap;
    public LottieAnimationView locationAnim;
    public Sensor sensor;
    /**
     * Defaults to 1 until AdPolicy supplies the stored count in onCreate.
     */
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
    public boolean wallpaperChanged;
    public volatile boolean isLoading;
    public PanelTileView mobileDataTile;
    public long lastRefreshTime;
    public boolean refreshPending;
    public PanelTileView hotspotTile;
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
    public DragDismissLayout notificationDismissLayout;
    public TextView userNameText;
    public SharedPreferences prefs;
    public TextView statusText;
    public SharedPreferences.Editor prefsEditor;
    public EditText searchEditText;
    public boolean contactsLoaded;
    public LinearLayout bottomContainer;
    /** The file manager window fills the screen (its maximise button), kept across openings. */
    public boolean fileWindowMaximized;
    public View normalPanel;
    public LinearLayout topContainer;
    public View expandedPanelTop;
    public RecyclerView notificationsRecycler;
    public View expandedPanelBottom;
    public String monthlyPrice = null;
    public String yearlyPrice = null;
    public String lifetimePrice = null;
    public double priceAmount = 0.0;
    /**
     * Defaults to "USD" until a price is loaded.
     */
    public String currencyCode = "USD";
    public boolean purchaseChecked = false;
    public boolean purchasePending = false;
    public final int[] highAlphaLevels = {95, 90, 85};
    public final int[] lowAlphaLevels = {65, 62, 58};
    public int activeTab = 1;
    public final ArrayList appList = new ArrayList<>();
    public final ArrayList dockApps = new ArrayList<>();
    public final ArrayList hiddenApps = new ArrayList<>();
    /**
     * This is volatile so that a list assigned on one thread is seen by others without locking.
     */
    public volatile ArrayList loadedItems = new ArrayList<>();
    public boolean appsLoaded = false;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final ArrayList folderApps = new ArrayList<>();
    public boolean isSearchOpen = false;
    public String searchQuery = "";
    public final HashMap notificationCounts;
    public Intent pendingIntent;
    public final byte gridRows;
    public float dragThresholdX;
    public float dragThresholdY;
    public volatile ArrayList searchResults;
    public boolean searchPending;
    public final ArrayList recentApps;
    /** The promoted app chosen from the last app ads answer (MainActivityTask 5). */
    public com.calroro.maclauncher.model.AppAdItem adItem;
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

    public static int appLaunchCount = 0;
    /**
     * The app-open ad counters that FileExplorerApp.onStart reads. Nothing sets them, so the
     * interval stays 0 and app-open ads stay off.
     */
    public static int adInterval = 0;
    public static int adCounter = 0;
    public static int adCountLimit = 0;
    public static boolean adsPaused = false;
    public static ArrayList allApps;
    public static ArrayList pendingItems;
    public final ArrayList homeSlots;
    public final ArrayList dockItems = new ArrayList<>();
    public byte brightnessLevel;
    public boolean darkWallpaper;
    public TextView titleText;
    public TextView bluetoothStatusText;
    public BlurDrawable blurDrawable;
    public String[] colorHexes;
    public MarketObj marketItem;
    public PanelTileView panelTileView;
    public RecyclerView recyclerView;
    /**
     * The pending purchase fields are read when a new ad-removal purchase is reported, and are
     * cleared when that report cannot be built.
     * resetPurchaseState sets these five fields back to the values declared here.
     * Volatile, so a thread reading the field always sees the latest list reference assigned to
     * it.
     */
    public String pendingAction = null;
    public String purchaseItemId = null;
    public String purchaseItemName = null;
    public double pendingAmount = 0.0;
    public String pendingPackageName;
    public TorchCallback cameraCallback;
    public boolean appsReloadRequired = false;
    public boolean isDraggingWidget;
    public boolean needsRefresh;
    public boolean pendingDockBuild;
    public Boolean cachedWallpaperState;
    public DesktopItem draggedItem;
    public View draggedView;
    public List themeItems = new ArrayList<>();
    public long lastStatusCheckTime;
    public volatile ArrayList hiddenAppKeys;

    public TextView clearAllText;
    public Boolean pendingFlag;
    public UpdateSource configHelper;
    public NotificationAdapter drawerPanel;
    public RelativeLayout enableNotificationsLayout;
    public ImageButton menuButton;
    public Animation fadeAnimation;
    public LottieAnimationView flashAnimation;
    public FileBrowserFragment adConsentHelper;
    public int dragAnchor;
    public final int[] alphaLevels = {95, 90, 85};
    public int gridColumns;
    public MusicWidget cleanupTaskA = null;
    public MusicPlayerController cleanupTaskB = null;

    public DragDismissLayout dismissLayout;
    public final ArrayList folderTabs = new ArrayList();
    public String cachedLabel;
    public boolean isAdFreeSetting;
    public boolean hasActiveWallpaper;
    public final ArrayList allApps3 = new ArrayList();
    public volatile ArrayList appList2 = new ArrayList();
    public PopupWindow editPopup;
    public PanelGridView leftGridView;
    public final HashMap appsByKey = new HashMap();
    /**
     * Static, so the widget id being bound or configured is shared by every instance and outlives
     * a recreate().
     */
    public static int pendingWidgetId2;
    public static AppWidgetProviderInfo widgetProviderInfo;
    public boolean needsLottieLoad;
    public String appPackage;
    public final ArrayList deferredItems;
    /**
     * Parallel to animationFrames: each index pairs one tile animation view with its raw resource,
     * so both arrays must keep the same length and order.
     */
    public LottieAnimationView[] animations;
    public final ArrayList itemCache = new ArrayList();
    public int[] animationFrames;
    public int animationIndex;

    public static final String[] storagePermissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * READ_MEDIA_AUDIO exists only from API 33; request code 36 accepts it in place of the storage
     * pair.
     */
    public static final String[] audioPermissions = {android.Manifest.permission.READ_MEDIA_AUDIO};
    public DockItem dockController;
    /**
     * Indexed by the app drawer grid size preference (0 to 2) to pick the drawer icon size.
     */
    public final int[] blurLevels = {65, 62, 58};
    public Sensor lightSensor;
    public static final Set boundWidgetIds;
    public String lastSearchQuery = "";
    public FileTransferHelper fileTransferHelper;
    public int pendingCount;
    public Attributes pendingAttributes;      // item waiting for storage permission

    public int pendingWidgetId;
    public int pendingWidgetRow;
    public int pendingX;
    public int pendingY;
    public boolean pendingLauncherWidget;
    public boolean dragViewAdded;
    public boolean cancelPlacement;
    public boolean billingChecked = false;
    public boolean isDrawerOpen;
    public Bitmap iconBackground;
    public ImageView animationImage;

    public Boolean actionButton;
    public float blurRadius;
    public LottieAnimationView actionCenterIcon;
    public boolean initialized = false;
    public Bitmap iconBackgroundBitmap;      // Mask to apply

    public int blankDrawableId;
    public final SettingsHost billingCallback;
    public Intent intentHolder;
    public boolean openedFromCustomise;
    public ImageView quickSettingsArrow;
    public LottieAnimationView wifiAnimation;
    public LottieAnimationView bluetoothAnimation;
    public LottieAnimationView mobileDataAnimation;
    public LottieAnimationView autoBrightnessAnimation;
    public LottieAnimationView flashlightAnimation;
    public LottieAnimationView rotationAnimation;
    public int statusBarHeight;
    public PanelFoldLayout panelFoldLayout;
    public PanelGridView primaryPanelGrid;
    public PanelGridView secondaryPanelGrid;
    public PanelSizes desktopDatabase;
    public boolean quickSettingsExpanded;
    public String customiseTab = "";
    public volatile ArrayList loadedApps;
    public final ArrayList themeIcons;
    /**
     * A drag start of (0, 0) is treated as unset.
     */
    public float dragStartX;
    public float dragStartY;

    public boolean appsGamesIconChecked;
    /** A heal of the launcher icons waits; the default LauncherTask clears it as it heals. */
    public boolean healPending;
    public PanelState controlCenterShade;
    // Set on each DOWN in dispatchTouchEvent: the gesture started in the control-center zone.
    public boolean touchInPanelZone;
    /**
     * True once the children of the current panel gesture have received their single
     * ACTION_CANCEL.
     */
    public boolean cancelSent;
    public long lastPanelTime;
    public LottieAnimationView hotspotAnimation;
    public int[] colorValues;
    public SettingsObserver settingsObserver;
    public FlashUiAction pendingRunnable;
    public float dragPointerX;
    public float dragPointerY;
    /**
     * Read as unset while negative; dispatchTouchEvent then fills it from the system.
     */
    public int longPressTimeout;
    public boolean overlayVisible;
    public boolean overlayAnchored;
    public int dragCount;
    public final Handler mainHandler;

    public Boolean savedWallpaperFlag;
    public AppWidgetHostHelper appWidgetHost;
    public float lastTouchX;
    public float lastTouchY;
    public float dragX;
    public float dragY;
    public LottieAnimationView backgroundAnimation;
    public View emptyStateView;
    public BillingClientWrapper billingClient;
    // wallpaper state last applied; a change triggers a re-apply
    public String currentTheme;
    public boolean appsGamesIconPlaced;
    public final ArrayList pendingItems2;
    public boolean itemsLoaded;
    public float tiltX;
    public float tiltY;
    public float cachedDensity;
    public HomeScreenView homeScreenView;

    public static final String[] audioPermissionsRequired = {
            Manifest.permission.READ_MEDIA_AUDIO
    };
    public LottieAnimationView brightnessAutoLottie;
    public LottieAnimationView airplaneAnimation;
    public PanelTileView rotateTile;
    public boolean billingInitialized = false;
    public final ArrayList listeners = new ArrayList<>();

    public BlurSupportChecker blurSupportChecker;
    public AppDrawer appDrawer;
    public NavigationHelper navigationHelper;
    public boolean darkDrawerEnabled;
    public LottieAnimationView settingsAnimation;
    public TextView headerLabel;
    public String appliedFontPath;

    /**
     * Starts empty and is cleared after every confirm attempt, matched or not.
     */
    public String currentTitle; // Passcode digits entered so far
    public LottieAnimationView soundAnimation;
    public PowerAction powerAction;

    public static ArrayList sharedList;
    public NotificationAdapter delayedTask;
    public String pendingCustomise;
    public RemoteConfig remoteConfig;
    public SignInClient settingsClient;
    public PanelGestureHandler controlCenterGestures;
    public PagerAdapter homePagerAdapter;
    public NetworkMonitor networkStateMonitor;
    public ActionRunner permissionsHelper;
    public ActionRunner actionRunner;
    public ColorsListener dragHandler;
    public LottieAnimationView rotateAnimation;
    public LottieAnimationView brightnessAnimation;
    public RelativeLayout viewPagerLayout;
    public Boolean cachedState;
    public Resources appResources;
    public PanelSizes itemTypeResolver;
    public PanelController panelController;
    public LinearLayout appsContainer;
    public ProgressDialog loadingDialog;
    public String purchaseItemPrice = null;
    public boolean adsEnabled = false;
    public List itemList;
    public final SettingsHost iconBinder;
    public final SheetController backPressCallback;
    public final SwipeCallbacks controlCenterCallbacks;

    public static boolean pendingWidgetAdd;
    public static final ThreadPoolExecutor backgroundExecutor2 = TaskExecutor.newPool(1, null);
    public TickScheduler tickScheduler;
    public int tickCount;
    public BillingConnection brightnessController;
    public boolean observerRegistered;
    public String parallaxKey;
    public LottieAnimationView loadingAnimation;
    public String lastParallaxKey;
    public Attributes depthWallpaperTimesAttributes;
    public LottieAnimationView[] lottieViews;
    public BrightnessObserver brightnessObserver;
    public boolean introScheduled;
    public boolean customiseAllowed;
    public String currentLabel;
    public LauncherTask startupRunnable;
    public final unnamed.StartupGate startupGate = new unnamed.StartupGate(this);
    public ImageView backgroundView;
    public List appItems = new ArrayList<>();
    public final LauncherTask hideTask;
    public final LauncherTask scheduledTask;

    // ─── Views: drag preview ──────────────────────────────────────────────────
    public ImageView dragPreview, iconPreview, wallpaperPreview;
    public String pendingText;
    public          List<TaskBarAppEntity>    appList3 = new ArrayList<>();
    public final    ArrayList<AppDetail>      allApps2;
    public final HashMap<String, UserHandleInfo> iconCache;
    // ─── State flags ─────────────────────────────────────────────────────────
    public float   blurRadius2;
    public int     requestedOrientation;
    public final LauncherEventReceiver backgroundReceiver;

    /**
     * Set to true by a matching purchase and never reset in this class.
     */
    public static boolean adFree = false;
    /**
     * The store's API key, the remote config's market password: the store, wallpaper and
     * catalogue requests sign with it (Basic api_user:key).
     */
    public static String cachedSelection;
    public static boolean adRequestStarted = false;
    public final ArrayList savedItems;
    public static int[] pendingWidgetCell = null;
    public boolean hasInitialized = false;
    public ConsentLoader adLoader;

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
        boundWidgetIds = sSyncedSet;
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
        currentTitle = "";
        widgetList = new ArrayList<>();
        widgetViews = new ArrayList<>();
        backgroundExecutor = TaskExecutor.create(1, null);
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
        allApps2 = new ArrayList<>();
        homeSlots = new ArrayList<>();
        deferredItems = new ArrayList<>();
        pendingItems2 = new ArrayList<>();
        themeIcons = new ArrayList<>();
        savedItems = new ArrayList<>();
        iconCache = new HashMap<>();
        mainHandler = handler;
        backPressCallback = sheetController;
        scheduledTask = wallpaperTask;
        hideTask = refreshTask;
        iconBinder = dockHost;
        billingCallback = settingsHost;
        backgroundReceiver = wifiReceiver;
        controlCenterCallbacks = new SwipeCallbacks(this);
    }

    /**
     * Key describing the current wallpaper: the "only wallpaper" setting, the wallpaper
     * file path and its last modification time.
     */
    public static String getWallpaperSignature() {
        // Changes whenever the "only wallpaper" flag, the path or the file's modification time
        // changes. A missing file has lastModified 0. Reads the static instance, so it must
        // already be set.
        String path = AdPolicy.getLocalWallpaperPath(instance);
        return PreferenceHelper.getPreferences(instance).getBoolean("launcher_only_wallpaper", false) + ":" + path + ":" + new File(path).lastModified();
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
        SharedPreferences preferences = PreferenceHelper.getPreferences(context);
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
            putSortedSet(object, "external", set);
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
        ArrayList list = allApps;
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
                ProductInfo product = (ProductInfo) item;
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
    public static DesktopItemView findShownItemView(HomeScreenView view, String key) {
        for (DesktopItem item : view.getItems()) {
            // key must not be null. It is compared with each item's packageName, and a null key
            // would throw here.
            if (key.equals(item.packageName)) {
                DesktopItemView itemView = view.getViewFor(item);
                // Width > 0 excludes views that are attached but not laid out yet. The first match
                // that passes wins, and null means no such view is showing.
                if (itemView != null && itemView.isShown() && itemView.getWidth() > 0) {
                    return itemView;
                }
            }
        }
        return null;
    }

    public static boolean launchIfInstalled(Activity activity, String pkg, String
            pendingAction, String itemId, String itemName) {
        MainActivity host = (MainActivity) activityRef.get();
        if (host == null || host.isFinishing() || host.isDestroyed() || adFree) {
            return false;
        }
        BillingClientWrapper billing = host.billingClient;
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
            // Every entry in allApps is cast to ProductInfo. The first match wins and starts the
            // purchase.
            if (((ProductInfo) item).productId.equals(pkg)) {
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
            if (AdPolicy.cachedValue != count) {
                AdPolicy.cachedValue = count;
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
            GestureDataDao model =
                    FileExplorerApp.getDatabase().getGestureDataDao();
            // Each default is inserted only when no row exists for that gesture name, so repeated
            // calls add no duplicates. An exception on the first insert also skips the second.
            if (DBUtil.performBlocking(model.database, true,
                    false, new QueryAction("Swipe down", (byte) 9))
                    == null) {
                GestureEntity g = new GestureEntity();
                g.gestureName = "Swipe down";
                g.gestureActionType = "function";
                g.appName = "Expand status bar";
                model.insert(new GestureEntity[]{g});
            }
            if (DBUtil.performBlocking(model.database, true,
                    false, new QueryAction("Swipe up", (byte) 9))
                    == null) {
                GestureEntity g = new GestureEntity();
                g.gestureName = "Swipe up";
                g.gestureActionType = "function";
                g.appName = "Open app drawer";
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
        ThemeAppIconEntity[] entries = new ThemeAppIconEntity[1];
        ThemeAppIconEntity entry = new ThemeAppIconEntity();
        entry.id = 0;
        entry.label = title;
        entry.themResIdName = value;
        entry.type = String.valueOf(type);
        entry.themePkg = pkg;
        entries[0] = entry;
        try {
            ThemeAppIconsDao dao = FileExplorerApp.getDatabase().getThemeAppIconsDao();
            dao.insert(entries);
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
                AdPolicy.setLauncherSettingsIconPending(instance, true);
                if (LauncherUtils.isPackageInstalled(instance, "com.whatsapp")) {
                    this.dockItems.add(new ViewItem("WhatsApp", "AppIcon", "whatsapps", "com.whatsapp", 0, 0));
                }
                if (LauncherUtils.isPackageInstalled(instance, "com.google.android.youtube")) {
                    this.dockItems.add(new ViewItem("YouTube", "AppIcon", "youtube_icon", "com.google.android.youtube", 0, 0));
                }
                if (LauncherUtils.isPackageInstalled(instance, "com.google.android.googlequicksearchbox")) {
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
                createAppFolder(str2, AdPolicy.gamePackages, callback);
                return;
            }
            this.pendingLoad = true;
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
        DesktopItem appInfo = this.draggedItem;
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
            homeScreenView.getWidgetHost().placeAt(appInfo, sqrt, max);
            homeScreenView.saveItem(appInfo);
            return;
        }
        Rect rect = new Rect(sqrt, max, sqrt + width, max + height);
        PlacementResult placement = currentHomeScreen.findPlacement(null, appInfo, rect);
        // No free slot on the target page: the user is told and the item goes back to its origin
        // page.
        if (placement == null) {
            Toast.makeText(this, R.string.widget_no_room_here, 0).show();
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
        TaskExecutor.runInBackground(new WidgetMoveTask(appInfo.hidden, appInfo.packageName, appInfo.slot, page2, orientation == 1, page, position, position2, callback));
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
        if (AdPolicy.isAppLoadingFirstTime(instance)) return;
        if (!isHomeScreenVisible()) {
            this.hasActiveWallpaper = true;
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
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(isDarkContent);
        controller.setAppearanceLightNavigationBars(isDarkContent);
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
                        DesktopItem appInfo = homeScreenView.findItemByPackage(appDetail.pkg, appDetail.isCurrentUser);
                        if (appInfo != null) {
                            appInfo.locked = z;
                            homeScreenView.refreshItem(appInfo);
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
        List list = (List) DBUtil.performBlocking(FileExplorerApp.getDatabase().getTaskBarAppDao().database, true, false, new AppDataQuery(appDetail.pkg, appDetail.isCurrentUser, (byte) 2));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                ((TaskBarAppEntity) list.get(i)).isLocked = z;
                try {
                    FileExplorerApp.getDatabase().getTaskBarAppDao().update((TaskBarAppEntity) list.get(i));
                } catch (Exception e) {
                    Log2.report("MainActivity", e);
                }
            }
        }
        // The cached list is reloaded from the whole table after the updates.
        appList3.clear();
        appList3.addAll(FileExplorerApp.getDatabase().getTaskBarAppDao().getAll());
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
        LauncherUtils.applyInsetsPadding(rootLayout, 0, true, true);
        LauncherUtils.applyInsetsPadding(bottomContainer, 0, true, true);
        LauncherUtils.applyInsetsPadding(bottomBar, -2, false, false);
        LauncherUtils.applyInsetsPadding(dragDismissLayout, 0, true, false);
    }

    public final void loadProfileImage() {
        String imageUrl = AdPolicy.getUserPicPath(instance);
        try {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Skips starting an image load tied to an activity that is finishing.
                if (!instance.isFinishing()) {


                    Glide.with(instance).load(imageUrl).dontAnimate().into(userAvatar);

                }


            }
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void fetchAppConfig() {

        SharedPreferences prefUtils = PreferenceHelper.getPreferences(instance.getApplicationContext());
        // 60 * 60 * 1000 = 3,600,000 ms.
        long MAX_CACHE_TIME = 60 * 60 * 1000; // 1 hour in milliseconds

        long lastFetchTime = prefUtils.getLong("last_config_fetch_time", 0L);
        long currentTime = System.currentTimeMillis();

        // Cached response: memory first, then preferences, then the cache file
        ConcurrentHashMap memoryCache = CacheStore.memoryCache;
        String cachedResponse = (String) memoryCache.get("cached_config_response");
        if (cachedResponse == null) {
            Context applicationContext = instance.getApplicationContext();
            SharedPreferences cachePrefs = CacheStore.getPreferences(applicationContext);
            cachedResponse = cachePrefs.getString("cached_config_response", null);
            if (cachedResponse != null) {
                memoryCache.put("cached_config_response", cachedResponse);
                // A value found in preferences is promoted to the memory cache so later calls skip
                // the preference read.
                TaskExecutor.execute(new MultiTaskRunnable(applicationContext, cachedResponse, cachePrefs));
            } else {
                AtomicFile cacheFile = CacheStore.getCacheFile(applicationContext, "cached_config_response");
                String fileContent = "";
                if (cacheFile.getBaseFile().exists()) {
                    try {
                        String content;
                        try (FileInputStream stream = cacheFile.openRead()) {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] chunk = new byte[8192];
                            int read;
                            while ((read = stream.read(chunk)) > 0) {
                                buffer.write(chunk, 0, read);
                            }
                            content = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                        }
                        fileContent = content;
                    } catch (Exception e) {
                        // A read failure is only logged; the empty content then triggers the
                        // network request.
                        Log.w("JsonCache", "Could not read cached_config_response", e);
                    }
                }
                // putIfAbsent followed by a fresh get keeps whichever value another thread stored
                // first. A missing or unreadable file leaves an empty string here, which forces a
                // fetch below.
                memoryCache.putIfAbsent("cached_config_response", fileContent);
                cachedResponse = (String) memoryCache.get("cached_config_response");
            }
        }

        // A zero lastFetchTime or an empty cached string always forces a network fetch. If the
        // clock moved back, the difference is negative and the cache is still used.
        if (((currentTime - lastFetchTime) < MAX_CACHE_TIME) && !cachedResponse.isEmpty()) {
            // Use cached data
            applyRemoteConfig(cachedResponse);
        } else {
            Request request = new StringRequest(Request.Method.GET, "https://api.launcher-backend.example/functions/v1/app-configs-api", new MainActivityCallbacks(this, (byte) 3), new ErrorListener((byte) 8));

            FileExplorerApp app = FileExplorerApp.getInstance();
            request.setTag("FileExplorerApp");
            app.getRequestQueue().add(request);
        }
    }

    public final void purchaseProduct(Activity activity, String productId) {
        try {
            final ServiceAvailability availability = ServiceAvailability.instance;
            int status = availability.isGooglePlayServicesAvailable(this, ServiceConstants.PLAY_SERVICES_VERSION_CODE);
            // Any status other than 0 (success) shows the Play services resolution dialog when one
            // exists and stops the purchase.
            if (status != 0) {
                Dialog errorDialog = availability.getErrorDialog(this, status, 0, null);
                if (errorDialog != null) {
                    errorDialog.show();
                }
                return;
            }
        } catch (Exception e) {
            return;
        }

        boolean isMarketEnabled = false;
        try {
            ApplicationInfo pInfo = getPackageManager().getApplicationInfo("com.android.vending", 0);
            isMarketEnabled = pInfo.enabled;
            // The Play Store must be both enabled and launchable; a missing package counts as
            // unavailable.
            isMarketEnabled = isMarketEnabled && (getPackageManager().getLaunchIntentForPackage("com.android.vending") != null);
        } catch (PackageManager.NameNotFoundException ex) {
            isMarketEnabled = false;
        } catch (RuntimeException ex) {
            // A failing lookup does not block the purchase
            isMarketEnabled = true;
        }

        if (!isMarketEnabled) {
            Toast.makeText(instance, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // Reading the field fails with NoClassDefFoundError when the billing classes are missing
            int probe = ClassProbe.probeValue;
            Log.d("ClassCheck", "Class exists!");
        } catch (NoClassDefFoundError e) {
            Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            return;
        }

        // Check if products are loaded
        if (allApps == null || allApps.isEmpty() || billingClient == null) {
            // Show message to user
            Toast.makeText(instance,
                    getString(R.string.check_internet_try_again),
                    Toast.LENGTH_LONG).show();

            // Try to fetch products again
            queryBillingProducts();
            return;
        }

        try {
            // Find the product details
            ProductInfo productDetails = null;
            for (Object item : allApps) {
                ProductInfo product = (ProductInfo) item;
                if (product.productId.equals(productId)) {
                    productDetails = product;
                    break;
                }
            }

            // If product not found, show error

            if (productDetails == null) {
                Toast.makeText(
                        instance,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                ).show();
                return;
            }

            ArrayList<ProductParams> productDetailsParamsList = new ArrayList<>();
            ProductParamsBuilder productDetailsParams = new ProductParamsBuilder((byte) 2, false);
            productDetailsParams.productDetails = productDetails;
            // The one-time offer token is set first; for subscriptions it is replaced by the
            // monthly plan token below.
            if (productDetails.getOneTimeOfferDetails() != null) {
                String offerToken = productDetails.getOneTimeOfferDetails().offerToken;
                if (offerToken != null) {
                    productDetailsParams.offerToken = offerToken;
                }
            }


            if ("subs".equals(productDetails.productType)) {


                PremiumPlan plan = findPremiumMonthlyPlan();
                if (plan == null) {
                    Toast.makeText(instance, getString(R.string.check_internet_try_again), Toast.LENGTH_LONG).show();
                    return;
                }
                String planToken = plan.offerToken;
                if (TextUtils.isEmpty(planToken)) {
                    // An empty plan token throws so the catch below shows the generic error toast.
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                productDetailsParams.offerToken = planToken;
            }

            if ((ProductInfo) productDetailsParams.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            productDetailsParamsList.add(new ProductParams(productDetailsParams));

            // Build the billing flow parameters
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            PurchaseOptions purchaseOptions = new PurchaseOptions((byte) 2);
            purchaseOptions.enabled = true;
            flowBuilder.purchaseOptions = purchaseOptions;
            flowBuilder.productParamsList = new ArrayList<>(productDetailsParamsList);
            BillingFlowParams billingFlowParams = flowBuilder.build();

            int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode;

            // Handle the response
            if (responseCode == 0) {
                Analytics.post(new PurchaseSuccess(productId, (byte) 2));
            } else {
                // Handle error
                Analytics.post(new BillingError(responseCode));
            }

        } catch (Exception e) {
            Toast.makeText(instance, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            Log2.logException("MainActivity", e);
        }
    }

    public final void resolveAppPackage(TaskBarAppEntity server) {
        // An unknown tag matches no case, leaves both values empty and returns below without a
        // database write.
        if (server == null || server.name == null) return;

        String pkg = "", label = "";
        switch (server.name) {
            case "message":
                pkg = prefs.getString("msg_pkg", "");
                label = prefs.getString("msg_info", "");
                break;
            case "call":
                pkg = prefs.getString("phone_pkg", "");
                label = prefs.getString("phone_info", "");
                break;
            case "chrome":
                pkg = prefs.getString("chrome_pkg", "");
                label = prefs.getString("chrome_info", "");
                break;
        }
        // Both package and label must be stored before the shortcut is rewritten.
        if (pkg.isEmpty() || label.isEmpty()) return;
        server.packageName = pkg;
        server.info = label;

        try {
            FileExplorerApp.getDatabase().getTaskBarAppDao()
                    .update(server);
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void checkAppStatus() {

        long now = SystemClock.elapsedRealtime();
        // 300000 ms is 5 minutes. elapsedRealtime is monotonic, so clock changes cannot skip or
        // repeat the throttle; zero means no check has run yet.
        if (lastStatusCheckTime != 0 && (now - lastStatusCheckTime) < 300000L) {
            return;
        }
        lastStatusCheckTime = now;
        String packageName = getPackageName();
        String url = "https://api.launcher-backend.example/functions/v1/app-status-api" + "?package=" + Uri.encode(packageName);

        Request request = new StringRequest(
                Request.Method.GET, url, new MainActivityCallbacks(this, (byte) 2), new ErrorListener((byte) 6));

        request.setRetryPolicy(new DefaultRetryPolicy(
                8000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        FileExplorerApp app = FileExplorerApp.getInstance();
        request.setTag("FileExplorerApp");
        app.getRequestQueue().add(request);

    }

    public final void methodMove(int spanH, int spanW, Runnable onPlaced) {
        int currentPage = viewPager != null ? viewPager.getCurrentItem() : -1;
        HomeScreenView currentHome = null;
        if (homePagerAdapter != null) {
            currentHome = (HomeScreenView) homePagerAdapter.pages.get(currentPage);
        }

        // Pick the free block of the requested size that covers the fewest movable icons
        List<DesktopItem> icons2 = null;
        if (currentHome != null) {
            ArrayList homeItems = currentHome.items;
            GridMetrics grid = currentHome.grid;
            int rows = grid.rows;
            int columns = grid.columns;
            if (rows > 0 && columns > 0) {
                // Spans are clamped to the grid so a request larger than the page still yields a
                // one-or-more-cell block.
                int width = Math.max(1, Math.min(spanH, columns));
                int height = Math.max(1, Math.min(spanW, rows));
                // Rows are scanned from the bottom up and columns left to right. Because the
                // comparison below is strict, ties keep the first block found, which is the lowest
                // and leftmost.
                for (int row = rows - height; row >= 0; row--) {
                    for (int column = 0; column + width <= columns; column++) {
                        CellRect block = new CellRect(row, column, width, height);
                        boolean occupied = false;
                        for (int r = row; r < row + height && !occupied; r++) {
                            for (int c = column; c < column + width; c++) {
                                if (currentHome.hasBlockingItem(new CellRect(r, c, 1, 1))) {
                                    occupied = true;
                                    break;
                                }
                            }
                        }
                        if (!occupied) {
                            List<DesktopItem> covered = new ArrayList<>();
                            for (int k = 0; k < homeItems.size(); k++) {
                                DesktopItem item = (DesktopItem) homeItems.get(k);
                                // Placeholders, widgets (kept at their pixel place) and items
                                // without a cell are never counted, since they are not moved.
                                if (!item.isFloating() && !HashHelper.isSpecialType(item.type) && item.cell.isPlaced() && item.cell.overlaps(block)) {
                                    covered.add(item);
                                }
                            }
                            if (icons2 == null || covered.size() < icons2.size()) {
                                icons2 = covered;
                            }
                        }
                    }
                }
            }
        }

        // Null means no candidate block (or no current page), and empty means nothing needs to
        // move; in both cases the callback runs at once.
        if (icons2 == null || icons2.isEmpty()) {

            onPlaced.run();
            return;
        }

        LinkedHashMap target = currentHome.planRoom(spanH, spanW);
        if (target != null) {
            currentHome.applyPlan(target);
            onPlaced.run();

            return;
        }

        int neededCells = icons2.size();
        int targetPage = -1;

        // Only later pages that are already loaded and have at least as many free cells as items
        // to move are tried.
        for (int p = currentPage + 1; p < pageCount; p++) {

            HomeScreenView hs = (HomeScreenView) homePagerAdapter.pages.get(p);
            if (hs != null && hs.ready && hs.getFreeCellCount() >= neededCells) {
                targetPage = p;
                break;
            }
        }

        if (targetPage < 0) {
            int next = pageCount;
            // The home screen is capped at 5 pages; at the cap the callback runs and nothing is
            // moved.
            if (next >= 5) {

                onPlaced.run();
                return;
            }


            LauncherItemUtils.addDesktopPage(this);
            // The new page is taken to sit at the index equal to the old page count.
            targetPage = next;

        }

        moveItemsToPage(currentHome, icons2, targetPage, onPlaced, true);


    }

    public final void setDropTargetsVisible(boolean visible) {

        // A missing pager is skipped, but every home page still updates its drop targets.
        if (viewPager != null) viewPager.setDragMode(visible);
        for (Object page : getHomeScreens()) {

            ((HomeScreenView) page).setDropTargetsShown(visible);
        }
    }

    public final void observeUpdates() {
        if (configHelper == null) return;
        try {
            configHelper.getUpdateInfo().addOnSuccessListener(this, new UpdateObserver(this));
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void maybePromptRating() {
        final String PREFS = "rate_prompt";
        final String KEY_DONE = "isRated";

        final String KEY_COUNT = "home_returns";
        final String KEY_LAST = "last_home_return";
        final long DELAY_MS = 60_000L;
        // 2 days = 172,800,000 ms.
        final long MIN_INSTALL_TIME = 2L * 1000 * 60 * 60 * 24;
        final int NEEDED = 8;

        SharedPreferences p = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = p.getInt(KEY_COUNT, 0);

        if (count < NEEDED) {
            long now = System.currentTimeMillis();
            long last = p.getLong(KEY_LAST, 0L);
            // Counts at most one home return per 60 s. The now < last test restarts the window
            // when the wall clock was set back, so the count is not stalled.
            if (now < last || (now - last) >= DELAY_MS) {
                p.edit().putInt(KEY_COUNT, count + 1).putLong(KEY_LAST, now).apply();
            }
        }

        // The rated flag is read from the default prefs, while the return count lives in the
        // separate rate_prompt file.
        if (appLaunchCount < 4 || prefs.getBoolean(KEY_DONE, false)) return;
        p = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // All must hold before prompting: at least 4 launches, 8 counted returns, 2 days since
        // install, and no pending grid refresh.
        if (p.getInt(KEY_COUNT, 0) < NEEDED) return;
        long since;
        try {
            since = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return;
        }
        if (System.currentTimeMillis() - since < MIN_INSTALL_TIME) return;
        if (PreferenceHelper.getPreferences(this).getBoolean("refresh_grid", false)) {
            return;
        }
        // The prompt is posted 800 ms later rather than shown during this call.
        getWindow().getDecorView().postDelayed(new LauncherTask(this, (byte) 20), 800);
    }

    public final void applyStatusBarMargins() {
        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) findViewById(R.id.desktopGrid).getLayoutParams();
        RelativeLayout.LayoutParams dragParams = (RelativeLayout.LayoutParams) dragDismissLayout.getLayoutParams();

        String mode = PreferenceHelper.getPreferences(instance.getApplicationContext()).getString("StatusBarNavKeysEnabled", "Show Status Bar");


        // The mode must match a preference value exactly; any other string changes no margins.
        switch (mode) {
            case "Show Status Bar":
            case "Show Navigation Keys":
                gridParams.setMargins(0, 0, 0, 0);
                dragParams.setMargins(0, 0, 0, 0);
                break;

            case "Hide Nav Keys & Status Bar": {
                // Only anchor value 2 gets the 40 dp top offset; other values keep the existing
                // margins.
                if (dragAnchor == 2) {
                    int r = (int) LauncherUtils.dpToPx(40.0F, instance);

                    gridParams.setMargins(0, r, 0, 0);
                    dragParams.setMargins(0, r, 0, 0);
                }
                break;
            }
        }
    }

    public final void handleBackPress() {
        // While this field is set, back toggles the panel by rootLayout visibility; INVISIBLE
        // falls through and does nothing.
        if (adConsentHelper != null) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                refreshLayoutBackground();
                return;
            } else if (rootLayout.getVisibility() == View.GONE) {
                revealPanel();
                return;
            }

            return;
        }
        // With a PIN set, the lock dialog is shown instead of opening the file manager directly.
        if (AdPolicy.isLockFileManager(this)) {
            ConfirmationDialog pinHelper = new ConfirmationDialog(this, null, "file_manager_pin");
            pinHelper.show();
        } else {
            trackLaunch();
            openFileManager("Home", "");
            refreshLayoutBackground();
        }
    }

    public final void applySystemUiMode() {
        String mode = PreferenceHelper.getPreferences(getApplicationContext()).getString("StatusBarNavKeysEnabled", "Show Status Bar");

        // Show Navigation Keys restores both bars, Hide hides both, and Show Status Bar hides only
        // the navigation bar.
        switch (mode) {
            case "Show Navigation Keys":
                try {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    try {
                        // A nested try so a failure here still lets the visibility reset and
                        // layout updates run.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    } catch (Exception ex) {
                        Log2.logException("MainActivity", ex);
                    }
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);


                    LauncherUtils.applyInsetsPadding(rootLayout, 0, true, false);
                    LauncherUtils.applyInsetsPadding(bottomContainer, 0, true, false);
                    LauncherUtils.applyInsetsPadding(bottomBar, LinearLayout.LayoutParams.WRAP_CONTENT, false, true);

                    LauncherUtils.applyInsetsPadding(dragDismissLayout, 0, true, false);
                } catch (Exception ex) {
                    Log2.logException("MainActivity", ex);
                }
                break;
            case "Hide Nav Keys & Status Bar":
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                setupImmersiveWindow();
                break;
            case "Show Status Bar":
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                setupImmersiveWindow();


                break;
        }
    }

    public final void updateGridLayout() {
        SharedPreferences prefs = PreferenceHelper.getPreferences(instance.getApplicationContext());

        int sizeLevel = prefs.getInt("app_drawer_grid_size_v13", 1);

        int orientation = getResources().getConfiguration().orientation;
        boolean isLargeScreen = GridMetrics.isLargeScreen(instance);

        // The stored level indexes alphaLevels directly, so it must be 0 to 2 or this throws. A
        // higher level means a smaller cell width and so more columns.
        float baseTextSize = alphaLevels[sizeLevel];

        float screenFactor = isLargeScreen ? 1.3f : 1.0f;
        float adjustedTextSize = baseTextSize * screenFactor;

        // Column count from the screen width in dp
        DisplayMetrics displayMetrics = instance.getResources().getDisplayMetrics();
        // Worked example: 1080 px at density 2.75 is 392.7 dp; minus 10 is 382.7; at level 1 (90)
        // on a normal screen that is 4.25, plus 0.5 truncates to 4 columns. Adding 0.5 before the
        // int cast rounds to nearest, and max(1) keeps at least one column on very narrow screens.
        gridColumns = Math.max(1, (int) ((displayMetrics.widthPixels / displayMetrics.density - 10f) / adjustedTextSize + 0.5));
        MainGridLayoutManager layoutManager = new MainGridLayoutManager(this, instance, gridColumns);
        appDrawerList.setLayoutManager(layoutManager);

        centerAppGrid();
    }

    /**
     * With no appPackage, the item is built at once on the caller's thread for the current pager
     * page. Otherwise themeItems is cleared and the lookup runs on a new thread, which hands the
     * callback to the AppItemTask.
     */
    public final void deliverAppItem(AppDetail app, ViewItemCallback callback) {
        if (appPackage == null) {
            callback.onItemReady(new ViewItem(app.userId, app.label, app.rename, "AppIcon", app.pkg, app.activityInfoName, app.isHidden, app.isLocked, 0, app.isCurrentUser, this.viewPager.getCurrentItem()));
        } else {
            AppItemTask task = new AppItemTask((byte) 10, this, app, callback, false);
            this.themeItems.clear();
            new Thread(new AppIndexFinder(this, app, task, (byte) 2)).start();
        }
    }

    /**
     * Blur, pager alpha, brightnessLevel and the window background are restored only if a drag was
     * under way. The panel is always hidden (8 is View.GONE) and its offset and alpha reset, so it
     * next shows from rest.
     */
    public final void resetPanels() {
        if (this.isDragging) {
            this.isDragging = false;
            applyBlur(0);
            viewPager.setAlpha(1.0f);
            this.brightnessLevel = (byte) 0;
            if (this.blurDrawable != null) {
                this.blurDrawable = null;
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
        dismissLayout.setVisibility(8);
        setEditMode(false);
        dismissLayout.setTranslationY(0);
        dismissLayout.setAlpha(1);
    }

    /**
     * animationFrames must be at least as long as animations. With frames {a, b} and index 0,
     * frame b is ignored, while frame a sets animations[0] and moves the index to 1.
     */
    public final void advanceAnimation(int frame) {
        if (this.animations != null) {
            int index = this.animationIndex;
            // Only the next expected frame advances the sequence
            if (index < this.animations.length && this.animationFrames[index] == frame) {
                this.animationIndex = index + 1;
                LottieAnimationView[] animations = this.animations;
                animations[index].setAnimation(frame);
                loadLottieIcon();
            }
        }
    }

    /**
     * Every app goes into allApps3 and appsByKey, but into folderTabs only when not left out as
     * hidden. Matches compare package and isCurrentUser, so the same package in another profile is
     * a separate entry. hiddenAppKeys must not be null; a null or empty appList2 skips the lock
     * check.
     */
    public final void registerApp(AppDetail appDetail) {
        boolean reloadRequired = this.appsReloadRequired;
        ArrayList list = this.hiddenAppKeys;
        boolean hidden = false;
        if (reloadRequired) {
            // Hidden apps stay in the visible list but are flagged
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HiddenAppEntity key = (HiddenAppEntity) it.next();
                if (key.packageName.equals(appDetail.pkg) && key.isCurrentUser == appDetail.isCurrentUser) {
                    appDetail.isHidden = true;
                    break;
                }
            }
        } else {
            // Hidden apps are left out of the visible list
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                HiddenAppEntity key2 = (HiddenAppEntity) it.next();
                if (key2.packageName.equals(appDetail.pkg) && key2.isCurrentUser == appDetail.isCurrentUser) {
                    hidden = true;
                    break;
                }
            }
        }
        if (this.appList2 != null && !this.appList2.isEmpty()) {
            for (Object item : this.appList2) {
                LockedAppEntity secKey = (LockedAppEntity) item;
                if (secKey.packageName.equals(appDetail.pkg) && secKey.isCurrentUser == appDetail.isCurrentUser) {
                    appDetail.isLocked = true;
                    break;
                }
            }
        }
        if (!hidden) {
            this.folderTabs.add(appDetail);
        }
        this.allApps3.add(appDetail);
        // The key joins label, user id and package with no separator; a later app with an equal
        // key replaces the earlier one.
        this.appsByKey.put(appDetail.label + appDetail.userId + appDetail.pkg, appDetail);
        TaskBarAppEntity chromeEntity = null;
        // The pending package is opened once when it registers, then cleared so later
        // registrations don't open it again.
        if (this.cachedLabel != null && this.cachedLabel.equals(appDetail.pkg)) {
            openAppDetail(appDetail, new PendingAppCallback(this));
            this.cachedLabel = null;
        }

        // Default roles are assigned only under this setting. The first matching branch wins, and
        // a later matching app replaces the earlier one: the role's row is removed, a new row is
        // inserted, and the prefs copy is overwritten.
        if (this.isAdFreeSetting) {
            if (appDetail.pkg.equals("com.android.chrome")) {
                FileExplorerApp.getDatabase().getTaskBarAppDao().deleteByName("chrome");
                chromeEntity = new TaskBarAppEntity();
                chromeEntity.set(appDetail.userId, "chrome", appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                this.prefsEditor.putString("chrome_pkg", appDetail.pkg);
                this.prefsEditor.putString("chrome_info", appDetail.activityInfoName);
                this.prefsEditor.apply();

            } else if (appDetail.pkg.contains("mms") || appDetail.pkg.contains("messaging")) {
                FileExplorerApp.getDatabase().getTaskBarAppDao().deleteByName("message");
                chromeEntity = new TaskBarAppEntity();
                chromeEntity.set(appDetail.userId, "message", appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                this.prefsEditor.putString("msg_pkg", appDetail.pkg);
                this.prefsEditor.putString("msg_info", appDetail.activityInfoName);
                this.prefsEditor.apply();

            } else if (appDetail.label.equalsIgnoreCase("phone") || appDetail.label.equalsIgnoreCase("dialler") || appDetail.activityInfoName.toLowerCase().contains("dialer") || appDetail.pkg.equalsIgnoreCase("dialer") || appDetail.activityInfoName.equalsIgnoreCase("dialler")) {
                FileExplorerApp.getDatabase().getTaskBarAppDao().deleteByName("call");
                chromeEntity = new TaskBarAppEntity();
                chromeEntity.set(appDetail.userId, "call", appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                this.prefsEditor.putString("phone_pkg", appDetail.pkg);
                this.prefsEditor.putString("phone_info", appDetail.activityInfoName);
                this.prefsEditor.apply();
            }
            // A failed insert is only logged; the prefs already written are kept.
            if (chromeEntity != null) {
                try {
                    TaskBarAppDao database = FileExplorerApp.getDatabase().getTaskBarAppDao();
                    database.insert(chromeEntity);
                } catch (Exception error) {
                    Log2.logError("MainActivity", error);
                }
            }
            // Camera is checked outside the role chain, so it can be recorded alongside any of
            // them.
            if (appDetail.label.equalsIgnoreCase("camera")) {
                this.prefsEditor.putString("camera_pkg", appDetail.pkg);
                this.prefsEditor.apply();
            }
        }
    }

    /**
     * pageIndex must be a valid index into the adapter's pages. The count of items actually moved
     * goes to MoveResultTask along with which path was taken.
     */
    public final void moveItemsToPage(HomeScreenView homeScreenView, List list, int pageIndex, Runnable callback, boolean shouldMove) {
        HomeScreenView existingPage = this.homePagerAdapter != null ? (HomeScreenView) this.homePagerAdapter.pages.get(pageIndex) : null;
        // Items are moved one by one only when the target page has room for all of them
        boolean normalizedGrid = existingPage != null && existingPage.ready && existingPage.getFreeCellCount() >= list.size();
        int i = 0;
        for (int move = 0; move < list.size(); move++) {
            DesktopItem source = (DesktopItem) list.get(move);
            CellRect targetRect = source.cell;
            // Fallback path: each item is moved through BlurSupportChecker with the source page's
            // grid on both sides, and every item counts as moved.
            if (!normalizedGrid) {
                FullScreenContentCallback.moveItem(this, source, pageIndex, targetRect, homeScreenView.getGrid(), null, homeScreenView.getPage(), targetRect, homeScreenView.getGrid(), null);
                i++;
            } else {
                DesktopItem fromIcon = homeScreenView.clearItem(source);
                // An item not found on the source page is skipped and not counted.
                if (fromIcon != null) {
                    DesktopItem toIcon = existingPage.placeItem(source, targetRect);
                    if (toIcon != null || existingPage.getItems().contains(source)) {
                        // source.cell is read again after the add, while targetRect keeps the cell
                        // read before it; both are passed on.
                        FullScreenContentCallback.moveItem(this, source, pageIndex, source.cell, existingPage.getGrid(), toIcon, homeScreenView.getPage(), targetRect, homeScreenView.getGrid(), fromIcon);
                        i++;
                    } else {
                        // The target refused the item, so it goes back to its old cell on the
                        // source page and is not counted.
                        homeScreenView.placeItem(source, targetRect);
                    }
                }
            }
        }
        TaskExecutor.post(new MoveResultTask(this, shouldMove, i, pageIndex, callback, normalizedGrid, homeScreenView, (byte) 0));
    }

    /**
     * Does nothing without panels or when the mode is unchanged, so the edit event is logged once
     * per entry. Dragging is off while editing.
     */
    public final void setEditMode(boolean editMode) {
        if (this.leftGridView != null && this.isEditMode != editMode) {
            if (editMode) {
                Analytics.logEvent("panel_edit");
            }
            this.isEditMode = editMode;
            this.leftGridView.setEditing(editMode);
            this.panelGridView.setEditing(editMode);
            this.dismissLayout.setDragEnabled(!editMode);
            if (!editMode && this.editPopup != null) {
                this.editPopup.dismiss();
            }
            // Quick settings come back only when leaving edit mode with the panel visible (0 is
            // View.VISIBLE).
            updateQuickSettingsVisibility(!editMode && this.dismissLayout.getVisibility() == 0);
            refreshPanelVisibility();
        }
    }

    /**
     * widgetProviderInfo and pendingWidgetId2 must be set first. Each size is floored at 150 after
     * pxToDp, and max equals min, so the provider sees one fixed size: 120 becomes 150, while 200
     * stays 200.
     */
    public final void bindWidget() {
        boolean bound;

        MainActivity activity = instance;
        AppWidgetProviderInfo info = widgetProviderInfo;
        File baseDir = LauncherUtils.baseDir;
        int minWidthPx = Math.max(150, (int) LauncherUtils.pxToDp(info.minWidth, activity));
        int minHeightPx = Math.max(150, (int) LauncherUtils.pxToDp(info.minHeight, activity));
        Bundle bundle = new Bundle();
        bundle.putInt("appWidgetMinWidth", minWidthPx);
        bundle.putInt("appWidgetMinHeight", minHeightPx);
        bundle.putInt("appWidgetMaxWidth", minWidthPx);
        bundle.putInt("appWidgetMaxHeight", minHeightPx);
        // From API 31 the same single size is also given as the appWidgetSizes list.
        if (Build.VERSION.SDK_INT >= 31) {
            ArrayList list = new ArrayList(1);
            list.add(new SizeF(minWidthPx, minHeightPx));
            bundle.putParcelableArrayList("appWidgetSizes", list);
        }

        try {
            // A throwing bind is treated the same as a refused one and falls through to the user
            // prompt.
            bound = appWidgetManager.bindAppWidgetIdIfAllowed(
                    pendingWidgetId2,
                    widgetProviderInfo.getProfile(),
                    widgetProviderInfo.provider,
                    bundle
            );
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
            bound = false;
        }

        if (bound) {
            configureWidget();
            return;
        }

        // Binding was not allowed silently; ask the user for permission
        Intent bindIntent = new Intent("android.appwidget.action.APPWIDGET_BIND");
        bindIntent.putExtra("appWidgetId", pendingWidgetId2);
        bindIntent.putExtra("appWidgetProvider", widgetProviderInfo.provider);
        bindIntent.putExtra("appWidgetProviderProfile", widgetProviderInfo.getProfile());
        bindIntent.putExtra("appWidgetOptions", bundle);
        try {
            // The result returns with request code 50. If no activity can handle the intent, the
            // widget id is released and the user is told the device is unsupported.
            startActivityForResult(bindIntent, 50);
        } catch (Exception bindError) {
            Log2.logError("MainActivity", bindError);
            deleteWidgetHost(pendingWidgetId2);
            Toast.makeText(instance, R.string.device_not_supported, 1).show();
        }
    }

    /**
     * Resets offset and alpha so the field shows from rest next time, and clears any query.
     */
    public final void hideSearchField() {
        dragDismissLayout.setVisibility(8);
        dragDismissLayout.setTranslationY(0);
        dragDismissLayout.setAlpha(1);
        if (this.searchEditText != null) {
            this.searchEditText.setText("");
        }
    }

    /** The apps a search found (MultiRoleAdapter as a SearchResultListener) become the current results. */
    public final void showSearchResults(List results, unnamed.SearchQuery query) {
        searchResults = new ArrayList(results);
    }

    public final void notifyAdapters() {
        PagerAdapter adapter = this.homePagerAdapter;
        if (adapter != null) {
            // The pager's own observer is told first, then every registered observer
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * darkWallpaper picks every background and colour here; if the layout has no search field,
     * only the list is themed.
     */
    public final void applySearchTheme() {
        boolean isDarkTheme = this.darkWallpaper;

        this.appDrawerList.setBackgroundResource(isDarkTheme ? R.drawable.black_bottom_rounded_bg : R.drawable.white_bottom_rounded_bg);

        EditText searchEditText = (EditText) findViewById(R.id.et_search);
        if (searchEditText != null) {
            searchEditText.setBackgroundResource(isDarkTheme ? R.drawable.mac_drawer_search_dark : R.drawable.white_rounded_bg_action_center);
            searchEditText.setTextColor(isDarkTheme ? -855305 : android.graphics.Color.BLACK);
            searchEditText.setHintTextColor(isDarkTheme ? -6776673 : -7434605);
        }
    }

    /**
     * Checks run in a fixed order. A system package is first remapped to a "SystemIcon" item, and
     * that type stops the recursion after one level. A non-null item is queued while the home
     * screen is hidden. A null item reports false. Once the executor is shut down, the item is
     * dropped and the callback is never called.
     */
    public final void loadAppIcon(ViewItem content, ShortcutCallback shortcutCallback) {
        if (content != null && AppIconResolver.isSystemPackage(content.pkg) && !"SystemIcon".equals(content.type)) {
            String replacementLabel = AppIconResolver.getSystemLabel(MainActivity.instance, content.pkg);
            ViewItem systemIcon = new ViewItem(replacementLabel == null ? content.label : replacementLabel, "SystemIcon", "", content.pkg, content.pageNo);
            loadAppIcon(systemIcon, shortcutCallback);
            return;
        }
        // The remove-ads entry is refused once ads are off or purchased, so it never reaches the
        // home screen.
        if (content != null && "computer.remove_ads".equals(content.pkg) && (adFree || AdPolicy.isAdFree(MainActivity.instance))) {
            if (shortcutCallback != null) {
                shortcutCallback.onResult(false);
            }
            return;
        }

        // Items requested while the home screen is not ready are loaded later
        if (content != null && !isHomeScreenVisible()) {
            // Queued items are replayed by flushPendingItems in the order they were added.
            synchronized (this.deferredItems) {
                this.deferredItems.add(new Pair(content, shortcutCallback));
            }
            return;
        }

        if (content == null) {
            if (shortcutCallback != null) {
                shortcutCallback.onResult(false);
            }
            return;
        }

        if (this.backgroundExecutor.isShutdown() || this.backgroundExecutor.isTerminated()) {
            return;
        }
        Executor executor = this.backgroundExecutor;
        IconLoadTask r = new IconLoadTask(this, content, shortcutCallback, (byte) 0);
        HashSet set = Log2.tags;
        executor.execute(new NamedRunnable(r, "MainActivity"));
    }

    /**
     * Does nothing while finishing, destroyed or with the home screen hidden, and the queue is
     * kept for the next call. The one-shot flags are cleared before their work runs.
     */
    public final void flushPendingItems() {
        if (!this.isFinishing() && !this.isDestroyed() && this.isHomeScreenVisible()) {
            if (this.needsRefresh) {
                this.needsRefresh = false;
                this.buildDockItems();
            }

            if (this.hasActiveWallpaper) {
                this.hasActiveWallpaper = false;
                this.scheduleInit();
            }

            ArrayList pending;
            // The queue is copied and cleared under its lock, and the items are replayed outside
            // it. An item whose load finds the home screen hidden again is queued anew.
            synchronized (this.deferredItems) {
                pending = new ArrayList(this.deferredItems);
                this.deferredItems.clear();
            }

            Iterator it = pending.iterator();

            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                this.loadAppIcon((ViewItem) pair.first, (ShortcutCallback) pair.second);
            }
            this.healLauncherIcons();
        }
    }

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
            if ("launcher_apps_games".equals(PendingIconState.pendingKey)) {
                PendingIconState.pendingKey = null;
            }
            LauncherUtils.startIntentSafely(this, new Intent(this, ExploreActivity.class));
            return;
        }

        if (!listRow.isApp && ("launcher_tools".equals(listRow.pkg) || "launcher_games".equals(listRow.pkg))) {
            Class<?> cls = "launcher_tools".equals(listRow.pkg) ? ExploreActivity.class : GamesActivity.class;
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
                    new ConfirmationDialog(this, listRow, "app_pin_desktop").start();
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
                // Any exception on the launch path, including one from starting ConfirmationDialog, shows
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
                        AdIdProvider.showSpinDialog(instance);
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
                        new HomeTipTracker(this, "home_icon").showTip();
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
                            Toast.makeText(instance, runBooster, Toast.LENGTH_LONG).show();
                        }
                        // RAM widgets are refreshed even when measuring failed.
                        List<RamWidgetHolder> updaters = listenerRegistry.getListeners(RamWidgetHolder.class);
                        for (RamWidgetHolder u : updaters) u.update(this);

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
                    PermissionHelper.requestPermissions((Activity) instance, instance.getString(R.string.rationale_storage), 36, audioPermissions);
                    // Store the item to open after permission is granted
                    pendingAttributes = listRow;
                    return;
                } else {
                    trackLaunch();
                    handleFileManagerRequest(listRow);
                    return;
                }
            }
            if (!PermissionHelper.hasPermissions(this, storagePermissions)) {
                PermissionHelper.requestPermissions(this, getString(R.string.rationale_storage), 36, storagePermissions);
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
                Resources res = pm1.getResourcesForApplication(AdPolicy.getPackageNameSetting(this));
                boolean hasCustomIcon = false;
                int index = -1;
                // The loop does not stop at a match, so if several entries match, the last one
                // wins.
                for (int id = 0; id < themeItems.size(); id++) {
                    if (((ThemeInfoEntity) themeItems.get(id)).pkgName.equals(pkg) && ((ThemeInfoEntity) themeItems.get(id)).info != null && ((ThemeInfoEntity) themeItems.get(id)).info.equals(activityName)) {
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
            if (drawable != null && !Prefs.getThemeSettings(iconImageView.getContext()).isDefault()) {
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
                    String color = Prefs.getThemeSettings(appContext).getTintColor();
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
            // When z is set and findFreeSlot returns null, placement is handed to placeItemAt instead and no
            // item is created here.
            if (z && (view = homeScreen) != null && view.findFreeSlot(iArr[0], iArr[1]) == null) {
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
                iArr2 = homeScreen.findFreeSlot(iArr[0], iArr[1]);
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
                calculatedX = Math.max(0, (screenW - LauncherItemUtils.dpToPx(iArr[0], this)) / 2);
                calculatedY = Math.max(0, (screenH - LauncherItemUtils.dpToPx(iArr[1], this)) / 2);
            }
            // The portrait and landscape positions start out the same.
            viewItem.xP = calculatedX;
            viewItem.xL = calculatedX;
            viewItem.yP = calculatedY;
            viewItem.yL = calculatedY;
            ArrayList batch = new ArrayList();
            batch.add(viewItem);
            // Saving runs on a new thread, so this method returns before the item exists.
            new Thread(new ItemAddTask((byte) 9, batch, this, new MainActivityCallbacks(this, (byte) 4), false)).start();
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
        adConsentHelper = new FileBrowserFragment();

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

    public final void refreshHomeScreens() {
        for (Object screen : getHomeScreens()) {
            ((HomeScreenView) screen).reloadPage(null);
        }
    }

    /**
     * Places a system widget that was just bound. An id of -1 adds nothing. Any exception during
     * placement ends in the permission toast rather than propagating.
     */
    public final void addWidget(AppWidgetProviderInfo widgetInfo, int appWidgetId) {
        // The stored cell is read and cleared before any check. A refused or failed add therefore
        // never reuses it for a later widget.
        int[] cellPos = pendingWidgetCell;
        pendingWidgetCell = null;

        if (appWidgetId != -1) {
            try {
                if (widgetInfo != null) {
                    // Any provider package containing either vendor prefix is refused on every
                    // device, not only on the matching manufacturer. A refusal shows a toast and
                    // adds nothing.
                    if ((widgetInfo.provider.getPackageName().contains("com.huawei.android.totemweather") || widgetInfo.provider.getPackageName().
                            contains("com.android.calendar.hap.HolidayRecessContentProvider")) && Build.MANUFACTURER.equalsIgnoreCase("huawei")
                            || (widgetInfo.provider.getPackageName().contains("com.huawei")) ||
                            (widgetInfo.provider.getPackageName().contains("com.hihonor.android.totemweather") && Build.MANUFACTURER.equalsIgnoreCase("honor"))
                            || (widgetInfo.provider.getPackageName().contains("com.hihonor"))) {
                        Toast.makeText(instance, R.string.widget_permission_denied, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Labels containing "calendar" in any case are refused only on the two listed
                    // manufacturers. A null label throws here and ends in the catch's toast.
                    if (widgetInfo.label.toLowerCase().contains("calendar") &&
                            (Build.MANUFACTURER.equalsIgnoreCase("infinix") || Build.MANUFACTURER.equalsIgnoreCase("tecno"))) {
                        Toast.makeText(instance, R.string.widget_permission_denied, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // A stored cell goes through placeItemAt only when no drag drop is pending.
                // Otherwise the widget is placed as a system widget at row 136 dp.
                if (cellPos != null && dropPoint == null) {

                    int cellX = cellPos[0];
                    int cellY = cellPos[1];

                    Runnable runnable = new DispatchRunnable(this, widgetInfo, appWidgetId, (byte) 21);

                    placeItemAt(cellX, cellY, Collections.emptySet(), runnable);
                } else {
                    Analytics.logEvent("widget_added");

                    placeWidget(136, appWidgetId, true, false, new WidgetAddCallback(MainActivity.this, (byte) 17));
                }
            } catch (Exception e) {
                Toast.makeText(instance, R.string.widget_permission_toast, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Falls back to manual mode when the setting cannot be read.
     */
    public final int getBrightnessMode() {
        try {
            return Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            Log2.error("MainActivity", e);
        }
        return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    }

    /**
     * Code 0 with a non-null list handles every purchase. Code 0 with a null list falls through
     * and is sent as a StatusEvent(0). Code 1 is sent as a DismissEvent.
     */
    public final void onItemsUpdated(BillingResult result, List purchases) {
        int code = result.responseCode;
        if (code == 0 && purchases != null) {
            for (Object purchase : purchases) handlePurchases((PurchaseRecord) purchase, true);
            return;
        }

        if (code == 1) {
            Analytics.send(new DismissEvent((byte) 15));
        } else {
            Analytics.send(new StatusEvent(code));
        }
    }

    public final void applyBackground(GradientDrawable drawable) {
        // All holders share the same drawable instance. The clock holder gets it on ll_time rather
        // than ll_bg.
        ListenerRegistry reg = listenerRegistry;

        // One try wraps all four loops. A failure on any holder skips every remaining holder, and
        // the failure is only logged.
        try {
            for (Object listener : reg.getListeners(BatteryListener.class)) {
                ((BatteryListener) listener).view.findViewById(R.id.ll_bg).setBackground(drawable);
            }

            for (Object listener : reg.getListeners(RamWidgetHolder.class)) {
                ((RamWidgetHolder) listener).view.findViewById(R.id.ll_bg).setBackground(drawable);
            }

            for (Object listener : reg.getListeners(StorageWidgetHolder.class)) {
                ((StorageWidgetHolder) listener).view.findViewById(R.id.ll_bg).setBackground(drawable);
            }

            for (Object listener : reg.getListeners(ClockWidgetHolder.class)) {
                ((ClockWidgetHolder) listener).view.findViewById(R.id.ll_time).setBackground(drawable);
            }
        } catch (Exception e) {
            Log2.error("MainActivity", e);
        }

    }

    /**
     * Builds one ViewItem with a portrait position (xP/yP) and a landscape position (xL/yL), then
     * saves it off the UI thread. android=true means a bound system widget and false a launcher
     * widget. home=true skips the free-spot search.
     */
    public final void placeWidget(int row, int widgetId, boolean android, boolean home, CompletionListener callback) {
        ArrayList list = new ArrayList();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxH = metrics.heightPixels;
        int maxX = metrics.widthPixels;
        // For launcher widgets this result is used as the width in dp.
        int errsize = MainActivity.getItemSizeForType(widgetId);

        ViewItem vi = new ViewItem();
        // The metrics follow the current orientation, so in landscape heightPixels is the short
        // side. xP is always measured from the portrait width and xL from the landscape width.
        // Example: 1080 px wide, density 3, size 150 dp gives xP = 1080 - 450 = 630, and row 136
        // gives yP = 408.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (android == false) {
                vi.xP = maxX - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yP = LauncherItemUtils.dpToPx(row, MainActivity.this);
                vi.xL = maxH - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yL = LauncherItemUtils.dpToPx(row, MainActivity.this);
            } else {
                vi.xP = maxX - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yP = LauncherItemUtils.dpToPx(row, MainActivity.this);
                vi.xL = maxH - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yL = LauncherItemUtils.dpToPx(row, MainActivity.this);
            }
        } else {
            if (android == false) {
                vi.xP = maxH - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yP = LauncherItemUtils.dpToPx(row, MainActivity.this);
                vi.xL = maxX - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yL = LauncherItemUtils.dpToPx(row, MainActivity.this);
            } else {
                vi.xP = maxH - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yP = LauncherItemUtils.dpToPx(row, MainActivity.this);
                vi.xL = maxX - LauncherItemUtils.dpToPx(errsize, MainActivity.this);
                vi.yL = LauncherItemUtils.dpToPx(row, MainActivity.this);
            }
        }

        // launcher widget 10006 is shifted 16dp left on large grids
        if (!android && widgetId == 10006) {
            if (GridMetrics.isLargeScreen(this)) {
                int wPx = LauncherItemUtils.dpToPx(16, MainActivity.this);
                // Clamped at 0 so the shift never pushes the widget off the left edge.
                vi.xP = Math.max(0, vi.xP - wPx);
                vi.xL = Math.max(0, vi.xL - wPx);
            }
        }

        vi.type = "AppWidget";
        vi.pageNo = viewPager.getCurrentItem();
        vi.parentFolder = "Widgets";

        if (android == false) {
            vi.isSystemWidget = false;
            vi.widgetId = widgetId;
        } else {
            vi.isSystemWidget = true;
            if (appWidgetManager != null) {
                AppWidgetProviderInfo info = IconCache.getAppWidgetInfo(this, widgetId);
                // Each side is at least 150 dp. Example: minWidth 220 px at density 2 is 110 dp
                // and is raised to 150.
                int importedWidth = (int) LauncherUtils.pxToDp(info.minWidth, instance);
                int importedHeight = (int) LauncherUtils.pxToDp(info.minHeight, instance);
                vi.widgetWidthDp = Math.max(importedWidth, 150);
                vi.widgetHeightDp = Math.max(importedHeight, 150);

                // default cell span of the widget's class, 2x2 when none is registered
                Class widgetClass = WidgetProviderMap.getWidgetClass(instance, widgetId);
                int[] mgw;
                if (widgetClass == null) {
                    mgw = null;
                } else {
                    Integer defaultSpan = 2;
                    Pair span = (Pair) WidgetProviderMap.spans.get(widgetClass);
                    if (span == null) {
                        span = new Pair(defaultSpan, defaultSpan);
                    }
                    mgw = new int[]{((Number) span.first).intValue(), ((Number) span.second).intValue()};
                }
                // When a span and a home screen exist, the span-derived size replaces the min-size
                // values. Otherwise the min-size values stay.
                int[] xy = (mgw != null && homeScreen != null) ? homeScreen.computeSpan(mgw[0], mgw[1]) : null;

                if (xy != null) {
                    vi.widgetWidthDp = xy[0];
                    vi.widgetHeightDp = xy[1];
                }
            }
            vi.widgetId = widgetId;
        }

        // The free-spot search runs only for non-home, non-drop placements. Launcher widgets
        // search with 45 dp height for 10006 and 150 dp for the rest.
        if (!home && dropPoint == null && homeScreen != null) {
            int systemWidth = android ? vi.widgetWidthDp : errsize;
            int systemHeight = android ? vi.widgetHeightDp
                    : (widgetId == 10006 ? 45 : 150);

            int[] pt = homeScreen.findFreeSlot(systemWidth, systemHeight);

            if (pt != null) {
                vi.xP = pt[0];
                vi.yP = pt[1];
                vi.xL = pt[0];
                vi.yL = pt[1];
            } else {
                // With no free spot, x pins the widget to the right edge of the short screen side
                // and y keeps the row value.
                int defaultX = Math.max(0, Math.min(maxX, maxH) - LauncherItemUtils.dpToPx(systemWidth, MainActivity.this));
                vi.xP = defaultX;
                vi.xL = defaultX;
            }
        }

        // Centres the widget on the drop point in home-screen coordinates. Example: drop at (540,
        // 1200), screen at (0, 100), 450 px square gives (315, 875).
        if (dropPoint != null && homeScreen != null) {
            int[] screenLoc = new int[2];
            homeScreen.getLocationOnScreen(screenLoc);

            final int widthPx = LauncherItemUtils.dpToPx(android ? vi.widgetWidthDp : errsize, instance);
            final int heightPx = LauncherItemUtils.dpToPx(android ? vi.widgetHeightDp : (widgetId == 10006 ? 45 : 150), instance);

            int localX = dropPoint.x - screenLoc[0] - widthPx / 2;
            int localY = dropPoint.y - screenLoc[1] - heightPx / 2;

            // Falls back to the display size while the home screen has not been laid out and
            // reports 0.
            int boundsW = (homeScreen != null && homeScreen.getWidth() > 0) ? homeScreen.getWidth() : maxX;
            int boundsH = (homeScreen != null && homeScreen.getHeight() > 0) ? homeScreen.getHeight() : maxH;
            // Min is applied before max, so a widget larger than the bounds ends at 0 rather than
            // at a negative offset.
            localX = Math.min(localX, boundsW - widthPx);
            localY = Math.min(localY, boundsH - heightPx);
            localX = Math.max(0, localX);
            localY = Math.max(0, localY);

            Rect desktopRect = new Rect(localX, localY, localX + widthPx, localY + heightPx);
            if (homeScreen != null) {
                DesktopItem tmp = DesktopItem.fromViewItem(vi);
                tmp.widthDp = LayoutFactory.scaleToDensity(widthPx, getResources().getDisplayMetrics().density, 1);
                tmp.heightDp = LayoutFactory.scaleToDensity(heightPx, getResources().getDisplayMetrics().density, 1);
                // A found placement snaps the widget to cells, and its cell map and spans are
                // stored. With no placement, the clamped pixel position is kept.
                PlacementResult res = homeScreen.findPlacement(null, tmp, desktopRect);

                if (res != null) {
                    homeScreen.applyPlan((LinkedHashMap) res.cellMap);
                    Rect bounds = (Rect) res.bounds;
                    localX = bounds.left;
                    localY = bounds.top;
                    CellRect cellRect = (CellRect) res.cellRect;
                    vi.spanX = cellRect.colSpan;
                    vi.spanY = cellRect.rowSpan;
                }
            }

            // A dropped widget gets the same position in both orientations.
            vi.xP = localX;
            vi.yP = localY;
            vi.xL = localX;
            vi.yL = localY;
            // Cleared so that later adds, including addWidget's check, do not treat themselves as
            // drops.
            dropPoint = null;
        }

        list.add(vi);

        // The item is saved on a new thread, and the callback is invoked through the wrapper.
        new Thread(new ItemAddTask((byte) 9, list,
                instance, new WindowCallback(callback, (byte) 15), false)).start();
    }

    /**
     * Null while no pager exists.
     */
    public final HomeScreenView getCurrentHomeScreen() {
        ViewPager pager = viewPager;
        return pager != null ? getHomeScreen(pager.getCurrentItem()) : null;
    }

    /**
     * "restore_purchase" queries both in-app and subscription purchases. Any other id either shows
     * the ads-removed dialog or starts a purchase.
     */
    public final void handlePurchaseRequest(String productId) {
        if ("restore_purchase".equals(productId)) {
            if (billingClient != null && billingClient.isReady()) {
                // Starts at 2, one per query below. Both listeners share this counter and the
                // restored flag.
                AtomicInteger remaining = new AtomicInteger(2);
                AtomicBoolean restored = new AtomicBoolean(false);

                MultiTaskRunnable finishRestore = new MultiTaskRunnable(this, remaining, restored, (byte) 8);

                QueryParamsBuilder paramsInApp = new QueryParamsBuilder();
                paramsInApp.productType = "inapp";
                billingClient.queryPurchases(paramsInApp.build(),
                        new PurchaseQueryListener(this, restored, finishRestore, (byte) 0));

                QueryParamsBuilder paramsSubs = new QueryParamsBuilder();
                paramsSubs.productType = "subs";
                billingClient.queryPurchases(paramsSubs.build(),
                        new PurchaseQueryListener(this, restored, finishRestore, (byte) 1));
            } else {
                // The request is not repeated after initialising. The user sees "please wait" and
                // has to ask again.
                initBillingClient();
                Toast.makeText(MainActivity.this, R.string.please_wait, Toast.LENGTH_SHORT).show();
            }
        } else if (adFree) {
            String msg = getString(R.string.error_with_message, getString(R.string.ads_already_removed));
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new ThemedContext(MainActivity.this, R.style.AlertDialogCustom));
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, null);

            Log.d("InAppPurchase", "Showing alert dialog: " + msg);
            // Showing a dialog on a finishing activity can throw, so it is skipped then.
            if (!isFinishing()) {
                try {
                    builder.create().show();
                } catch (Exception e) {
                    Log2.error("MainActivity", e);
                }
            }
        } else {
            if (billingClient != null && billingClient.isReady()) {
                purchaseProduct(this, productId);
            } else {
                // Unlike the restore path, no toast is shown here.
                initBillingClient();
            }
        }
    }

    /**
     * Closes the bottom container with a circular reveal centred on the bar, shrinking to radius
     * 0.
     */
    public final void revealPanel() {
        View view = bottomContainer;
        int cx = bottomBar.getWidth() / 2;
        int cy = (int) bottomBar.getY();
        File clipboardFile = LauncherUtils.clipboardFile;

        Animator reveal = ViewAnimationUtils.createCircularReveal(
                view, cx, cy, (float) Math.hypot(view.getWidth(), view.getHeight()), 0.0F);
        reveal.addListener(new RevealListener(view, (byte) 1));
        reveal.start();

        rootLayout.setVisibility(View.VISIBLE);
        // The desktop is shown again: items added while the window covered it (the file manager's
        // Add to desktop) are placed now, without the pages' reload a flush starts (it would read
        // them before they are stored).
        ArrayList waiting;
        synchronized (deferredItems) {
            waiting = new ArrayList(deferredItems);
            deferredItems.clear();
        }
        for (Object pair : waiting) {
            loadAppIcon((ViewItem) ((Pair) pair).first, (ShortcutCallback) ((Pair) pair).second);
        }
        if (AdPolicy.getPackageNameSetting(this) == null) {
            dockButtonLeft.setBackgroundResource(0);
        }
        // Brightness is animated when the drag layout is visible or gone. An invisible layout gets
        // neither step.
        if (dragDismissLayout.getVisibility() == View.VISIBLE) {
            hidePanelAnimated();
            animateBrightness(50, 0);
        } else if (dragDismissLayout.getVisibility() == View.GONE) {
            animateBrightness(50, 0);
        }
    }

    /**
     * Fades the preview to 0 alpha and 0.8 scale over 150 ms.
     */
    public final void dismissDragPreview() {
        if (dragPreview == null) return;

        dragPreview.animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(150)
                .withEndAction(new ActionRunnable(dragPreview, (byte) 26))
                .start();

        // Nulled at once. The end action holds its own reference, so a newer preview stored in
        // this field is not touched.
        dragPreview = null;
    }

    public final HomeScreenView getHomeScreen(int pageNo) {
        return homePagerAdapter != null ? (HomeScreenView) homePagerAdapter.pages.get(pageNo) : null;
    }

    /**
     * Starts the drag of a widget taken out of the widget picker at the press point: the preview
     * shown for it (showDragPreview) now counts as an added drag view, so it follows the finger
     * (moveDragOverlay) and onWidgetDropped places the pending widget where it is let go.
     */
    public final void beginDrag(float x, float y) {
        dragViewAdded = true;
        moveDragOverlay(x, y);
    }

    /** The RAM, storage and gauge widgets on the pages brought up to date (BatteryMixWidget, once made). */
    public final void refreshWidgets() {
        for (RamWidgetHolder holder : listenerRegistry.getListeners(RamWidgetHolder.class)) {
            holder.update(this);
        }
        for (StorageWidgetHolder holder : listenerRegistry.getListeners(StorageWidgetHolder.class)) {
            holder.update();
        }
        for (MaterialGaugeWidget widget : listenerRegistry.getListeners(MaterialGaugeWidget.class)) {
            widget.update(this);
        }
    }

    /** The promoted apps of the last app ads answer (UiTask 2); MainActivityTask 5 picks the launcher's one. */
    public ArrayList<com.calroro.maclauncher.model.AppAdItem> activeWidgets;

    /** The promoted app on the home screen brought up to date with activeWidgets, off the main thread. */
    public final void updateAds() {
        backgroundExecutor.execute(new unnamed.MainActivityTask(this, (byte) 5));
    }

    /**
     * A widget still being dragged when the finger's events stop reaching the window is dropped
     * where its preview is on screen (LauncherTask 3).
     */
    public final void persistDragIfPending() {
        if (!dragViewAdded || dragPreview == null) return;
        int[] location = new int[2];
        dragPreview.getLocationOnScreen(location);
        onWidgetDropped(location[0] + dragPreview.getWidth() / 2f, location[1] + dragPreview.getHeight() / 2f);
    }

    /**
     * Ends a widget drag. The pending runnable is cancelled first, and nothing else happens unless
     * a drag view was added.
     */
    public final void onWidgetDropped(float x, float y) {
        cancelPendingRunnable();
        if (!dragViewAdded) return;

        dragViewAdded = false;

        if (dragPreview != null) {
            ((ViewGroup) findViewById(android.R.id.content)).removeView(dragPreview);
            dragPreview = null;
        }

        if (homeScreen != null) homeScreen.updateDragPreview(-1f, -1f);

        // Must be set before placeWidget, which reads the drop point and clears it.
        dropPoint = new Point((int) x, (int) y);

        // A cancel takes priority over both placement paths and discards the drop point.
        if (cancelPlacement) {
            cancelPlacement = false;
            dropPoint = null;
        } else if (pendingLauncherWidget) {
            pendingLauncherWidget = false;
            Analytics.logEvent("launcher_widget_added");

            placeWidget(pendingWidgetRow, pendingWidgetId, false, false, new LauncherWidgetCallback(MainActivity.this, (byte) 0));
        } else {
            placePendingItem(pendingX, pendingY);
        }
    }

    /**
     * Returns unless the lock setting is on and the launcher is visible. Hiding the launcher below
     * keeps repeated calls from inflating the pad twice.
     */
    public final void showPasscodeLock() {
        if (instance == null || !PreferenceHelper.getPreferences(instance).getBoolean("isLockLauncher", false) || launcherLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        launcherLayout.setVisibility(View.GONE);
        LinearLayout passcode = findViewById(R.id.ll_launcher_password);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            passcode.addView(inflater.inflate(R.layout.passcode_layout, null));
            passcode.setVisibility(View.VISIBLE);
        }

        String avatar = AdPolicy.getUserPicPath(instance);
        // Glide refuses loads for a destroyed activity, so finishing activities are skipped.
        if (avatar != null && !avatar.isEmpty() && !instance.isFinishing()) {
            try {
                Glide.with(instance).load(avatar).dontAnimate()
                        .into((CircleImageView) findViewById(R.id.profile_icon));
            } catch (Exception e) {
                Log2.error("MainActivity", e);
            }
        }

        String name = AdPolicy.getUsername(MainActivity.this);
        if (name != null && !name.isEmpty()) {
            ((TextView) findViewById(R.id.tv_username_password)).setText(name);
        }

        // Every key, plus the avatar, routes to this activity's onClick.
        findViewById(R.id.profile_icon).setOnClickListener(this);
        findViewById(R.id.iv_num_one).setOnClickListener(this);
        findViewById(R.id.iv_num_two).setOnClickListener(this);
        findViewById(R.id.iv_num_three).setOnClickListener(this);
        findViewById(R.id.iv_num_four).setOnClickListener(this);
        findViewById(R.id.iv_num_five).setOnClickListener(this);
        findViewById(R.id.iv_num_six).setOnClickListener(this);
        findViewById(R.id.iv_num_seven).setOnClickListener(this);
        findViewById(R.id.iv_num_eight).setOnClickListener(this);
        findViewById(R.id.iv_num_nine).setOnClickListener(this);
        findViewById(R.id.iv_num_zero).setOnClickListener(this);
        findViewById(R.id.iv_delete_text).setOnClickListener(this);
        findViewById(R.id.iv_confirm_pass).setOnClickListener(this);
    }

    /**
     * Resolves the launch intent for a package without starting it.
     * Tries the given launcher {@code activityName} first (if set), then falls back to
     * {@code getLaunchIntentForPackage}. Returns {@code null} when no launcher activity
     * can be found.
     */
    public final Intent resolveLaunchIntent(String packageName, String activityName) {
        if (packageName == null) return null;
        if (activityName != null && !activityName.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(packageName, activityName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                if (getPackageManager().resolveActivity(i, 0) != null) return i;
            } catch (RuntimeException ignored) {
            }
        }
        try {
            return getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    public final Drawable loadThemeDrawable(int index, Resources res) {
        // getIdentifier returns 0 when no such drawable exists in appPackage, and getDrawable then
        // throws Resources.NotFoundException. The index must be within themeItems.
        int identifier = res.getIdentifier(((ThemeInfoEntity) themeItems.get(index)).iconName, "drawable", appPackage);
        return res.getDrawable(identifier, null);
    }

    public final void releaseResources(int wallpaperType, int size, boolean immediate) {

        // In the non-immediate path the first argument is a type code. In the immediate path it is
        // an app widget id.
        if (!immediate) {

            switch (wallpaperType) {

                case 10007:

                    MusicWidget songTask = cleanupTaskA;

                    // Each holder releases its MediaPlayer and is then dropped, so a second call
                    // for the same type does nothing.
                    if (songTask != null) {

                        MediaPlayer songPlayer = (MediaPlayer) songTask.mediaPlayer;
                        if (songPlayer != null) {
                            songPlayer.release();
                            songTask.mediaPlayer = null;
                        }
                        cleanupTaskA = null;
                    }
                    break;

                case 100020:

                    MusicController videoTask = musicController;

                    if (videoTask != null) {

                        if (videoTask.mediaPlayer != null) {
                            videoTask.mediaPlayer.release();
                            videoTask.mediaPlayer = null;
                        }
                        videoTask.cleanUp();
                        musicController = null;
                    }
                    break;

                case 10014:

                    MusicPlayerController imaxTask = cleanupTaskB;

                    if (imaxTask != null) {

                        if (imaxTask.mediaPlayer != null) {
                            imaxTask.mediaPlayer.release();
                            imaxTask.mediaPlayer = null;
                        }

                        cleanupTaskB = null;
                    }
                    break;

                case 100019:
                    // The size is passed as a string key, together with the type code for this
                    // entry kind.
                    AdPolicy.saveMaterialNotesWidget(instance, String.valueOf(100019), String.valueOf(size), "");
                    break;
                case 100012:
                    AdPolicy.saveNotesWidget(instance, String.valueOf(size), "");
                    break;
                default:
                    break;
            }

            // Stop the background receivers once no listener needs them
            if (!listenerRegistry.hasAnyListener(BatteryListener.class,
                    BatteryLevelListener.class,
                    BatteryStateListener.class,
                    BatteryPowerListener.class,
                    BatteryHealthListener.class,
                    BatteryTempListener.class)) {
                ServiceHelper receivers = this.backgroundReceivers;
                LauncherEventReceiver receiver = this.backgroundReceiver;
                // Drops any queued registration first, so the receiver is not registered after
                // this point.
                receivers.pending.remove(receiver);
                synchronized (receivers.lock) {
                    // Unregisters only if the set still held the receiver, so repeated calls never
                    // unregister twice.
                    if (receivers.receivers.remove(receiver)) {
                        try {
                            receivers.context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException exc) {
                            Log2.logWarning("BackgroundReceivers", exc);
                        }
                    }
                }
            }
            return;
        }
        // The widget host is created lazily. If it still cannot be created, only the cached view
        // is dropped.
        if (appWidgetHost == null) initWidgetHost();

        if (appWidgetHost != null) {
            try {
                appWidgetHost.deleteAppWidgetId(wallpaperType);
            } catch (Exception exc) {
                Log.w("MainActivity", "could not release app widget " + wallpaperType + ": " + exc.getMessage());
            }
        }

        synchronized (WidgetViewCache.views) {
            // Removes the cached view under the same lock other users of WidgetViewCache.views
            // take.
            WidgetViewCache.views.remove(wallpaperType);
        }

    }

    public final void updatePasscodeDots(String passcode) {
        ImageView dotOne = findViewById(R.id.iv_pass_one);
        ImageView dotTwo = findViewById(R.id.iv_pass_two);
        ImageView dotThree = findViewById(R.id.iv_pass_three);
        ImageView dotFour = findViewById(R.id.iv_pass_four);
        ImageView dotFive = findViewById(R.id.iv_pass_five);
        // The passcode must be non-null. Lengths above five leave all dots unchanged.
        final int filledCount = passcode.length();
        // One dot is filled per entered character, left to right, and the rest are cleared.
        if (filledCount == 0) {
            dotOne.setImageBitmap(null);
            dotTwo.setImageBitmap(null);
            dotThree.setImageBitmap(null);
            dotFour.setImageBitmap(null);
            dotFive.setImageBitmap(null);
            return;
        }
        if (filledCount == 1) {
            dotOne.setImageResource(R.drawable.black_dot);
            dotTwo.setImageBitmap(null);
            dotThree.setImageBitmap(null);
            dotFour.setImageBitmap(null);
            dotFive.setImageBitmap(null);
            return;
        }
        if (filledCount == 2) {
            dotOne.setImageResource(R.drawable.black_dot);
            dotTwo.setImageResource(R.drawable.black_dot);
            dotThree.setImageBitmap(null);
            dotFour.setImageBitmap(null);
            dotFive.setImageBitmap(null);
            return;
        }
        if (filledCount == 3) {
            dotOne.setImageResource(R.drawable.black_dot);
            dotTwo.setImageResource(R.drawable.black_dot);
            dotThree.setImageResource(R.drawable.black_dot);
            dotFour.setImageBitmap(null);
            dotFive.setImageBitmap(null);
            return;
        }
        if (filledCount == 4) {
            dotOne.setImageResource(R.drawable.black_dot);
            dotTwo.setImageResource(R.drawable.black_dot);
            dotThree.setImageResource(R.drawable.black_dot);
            dotFour.setImageResource(R.drawable.black_dot);
            dotFive.setImageBitmap(null);
            return;
        }
        if (filledCount == 5) {
            dotOne.setImageResource(R.drawable.black_dot);
            dotTwo.setImageResource(R.drawable.black_dot);
            dotThree.setImageResource(R.drawable.black_dot);
            dotFour.setImageResource(R.drawable.black_dot);
            dotFive.setImageResource(R.drawable.black_dot);
        }
    }

    public final void setActionCenterState(boolean enabled, boolean animate) {
        actionButton = enabled;
        AppCompatImageView imageView = actionCenterIcon;

        // The "mid" marker is the resting frame for the enabled state and "end" for the disabled
        // one. The animated path runs between the two markers.
        if (enabled) {
            imageView.setBackgroundResource(R.drawable.blue_action_center_bg);
            Prefs.applyAccentColor(actionCenterIcon);
            bluetoothStatusText.setText(getString(R.string.on));

            if (animate) {
                actionCenterIcon.setMinAndMaxFrame("start", "mid", false);
                actionCenterIcon.playAnimation();
            } else {
                actionCenterIcon.setMinAndMaxFrame("mid");
            }

        } else {
            imageView.setBackgroundResource(R.drawable.trans_white_round_bg);
            bluetoothStatusText.setText(getString(R.string.off));

            if (animate) {
                actionCenterIcon.setMinAndMaxFrame("mid", "end", false);
                actionCenterIcon.playAnimation();
            } else {
                actionCenterIcon.setMinAndMaxFrame("end");
            }
        }
    }

    public final ArrayList getHomePages() {
        if (homePagerAdapter != null) {
            // Returns a copy, so callers can change the list without touching the adapter's page
            // map. With no adapter the list is empty.
            return new ArrayList<>(homePagerAdapter.pages.values());
        }
        return new ArrayList<>();
    }

    public final void allocateWidget(int categoryIndex, int itemIndex) {
        if (appWidgetManager == null || appWidgetHost == null) {
            initWidgetHost();
        }
        // Both indices must fall within loadedItems and that category's widget list. Otherwise the
        // permission toast is shown.
        if (appWidgetManager != null && appWidgetHost != null && categoryIndex >= 0
                && categoryIndex < this.loadedItems.size() && itemIndex >= 0
                && itemIndex < ((WidgetModel) this.loadedItems.get(categoryIndex)).widgetItems.size()) {
            widgetProviderInfo = ((WidgetModel) this.loadedItems.get(categoryIndex)).widgetItems.get(itemIndex).info;
            // A widget entry with no provider info returns without allocating an id or showing a
            // toast.
            if (widgetProviderInfo == null) {
                return;
            }
            try {
                int widgetId = appWidgetHost.allocateAppWidgetId();
                // The new id is recorded in the shared set and the static pending id before
                // bindPendingWidget runs.
                boundWidgetIds.add(widgetId);
                pendingWidgetId2 = widgetId;
            } catch (Exception e) {
                // If allocation fails, no id is recorded and binding is skipped.
                Log2.logError("MainActivity", e);
                Toast.makeText(instance, R.string.widget_permission_toast, 1).show();
                return;
            }
            bindWidget();
            return;
        }
        Toast.makeText(instance, R.string.widget_permission_toast, 1).show();
    }

    public final void openAppDrawer() {
        DragDismissLayout drawer = this.dragDismissLayout;
        // Light system bars are requested only outside night mode.
        boolean lightBars = !isNightMode();
        if (drawer != null) {
            WindowInsetsHelper.applyInsets(drawer, 245, lightBars);
        }
        if (dragDismissLayout.getVisibility() != View.VISIBLE) {
            ScreenTracker.onScreenShown("app_drawer");
        }
        // Cancels any running open or close animation so it does not fight the new one.
        dragDismissLayout.animate().cancel();
        dragDismissLayout.setVisibility(View.VISIBLE);
        int height = dragDismissLayout.getHeight();
        // Start below the screen when the drawer has not been laid out yet
        dragDismissLayout.setTranslationY(height <= 0 ? getResources().getDisplayMetrics().heightPixels : height);
        // Open home-screen popups and folders are closed so they do not show above the drawer.
        if (getCurrentHomeScreen() != null) {
            HomeScreenView homeView = getCurrentHomeScreen();
            if (homeView.menuController != null) {
                homeView.dismissMenu();
            }
            if (homeView.hasOpenFolder()) {
                homeView.closeFolder();
            }
        }
        dragDismissLayout.setAlpha(0.0f);
        dragDismissLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(280L)
                .setInterpolator(new DecelerateInterpolator(1.6f)).setListener(null).withLayer().start();
        Animation animation = AnimationUtils.loadAnimation(instance, R.anim.fade_out);
        // Fill-after keeps the pager faded out once the animation ends.
        animation.setFillAfter(true);
        viewPager.startAnimation(animation);
        // The bottom container is brought back only if it was fully hidden.
        if (bottomContainer.getVisibility() == View.GONE) {
            animateBrightness(0, 50);
        }
    }

    public final void applyBlur(int radius) {

        if (depthWallpaperView != null) {
            // Uses the radius as passed in, before the policy check below can force it to 0.
            depthWallpaperView.setCovered(radius > 0);
        }
        boolean ishistory = AdPolicy.isLiveBlurEnabled(this);

        // With blur disabled by policy and no BlurDrawable, the radius becomes 0, which clears any
        // earlier render effect below.
        if (!ishistory) {
            if (blurDrawable == null)
                radius = 0;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            // Window background blur is applied only when the policy allows it. The value passed
            // is the possibly zeroed radius.
            window.setBackgroundBlurRadius(ishistory ? radius : 0);
            RenderEffect effect = null;
            // The per-view RenderEffect is used only when there is no BlurDrawable, so the two
            // blur paths never stack.
            if (radius > 0 && blurDrawable == null) {
                float value = radius;
                effect = RenderEffect.createBlurEffect(value, value, Shader.TileMode.CLAMP);
            }
            for (Object object : getVisibleWallpaperViews()) {
                ((View) object).setRenderEffect(effect);
            }
        }
        if (blurDrawable != null) {
            // Radius is expected in 0..50. Integer math maps radius 25 to alpha 127, and the
            // wallpaper views get alpha 0.5.
            blurDrawable.setAlpha((radius * 255) / 50);
            for (Object view : getVisibleWallpaperViews()) {
                ((View) view).setAlpha(1.0f - radius / 50.0f);
            }
        }
    }

    // ---- Local theme loading ----

    public final void loadLocalTheme() {
        try {
            SharedPreferences prefs = getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
            String localBgPath = prefs.getString("local_icon_bg_path", null);

            // Missing files are skipped silently. A file that cannot be decoded is logged and the
            // field keeps its previous bitmap.
            if (localBgPath != null) {
                java.io.File file = new java.io.File(localBgPath);
                if (file.exists()) {
                    Drawable d = DrawableLoader.fromFile(instance, file);
                    if (d != null) {
                        iconBackground = BitmapUtils.toBitmap(instance, d);
                        Log.d("LocalTheme", "Loaded icon background from: " + localBgPath);
                    } else {
                        Log.w("LocalTheme", "Failed to load icon background from: " + localBgPath);
                    }
                }
            }

            // Load LauncherParam from local theme
            String launcherParamJson = prefs.getString("local_launcher_params_json", null);
            if (launcherParamJson != null && !launcherParamJson.isEmpty()) {
                LauncherParam param = (LauncherParam) new Gson().fromJson(launcherParamJson, TypeToken.get(LauncherParam.class));
                // The icon mask and the front panel image are loaded only when the launcher
                // parameters parse.
                if (param != null) {
                    launcherParam = param;
                    Log.d("LocalTheme", "Loaded LauncherParam: " + launcherParamJson);

                    String localMaskPath = prefs.getString("local_icon_mask_path", null);
                    if (localMaskPath != null) {
                        java.io.File maskFile = new java.io.File(localMaskPath);
                        if (maskFile.exists()) {
                            Drawable d = DrawableLoader.fromFile(instance, maskFile);
                            if (d != null) {
                                iconBackgroundBitmap = BitmapUtils.toBitmap(instance, d);
                                Log.d("LocalTheme", "Loaded icon mask from: " + localMaskPath);
                            } else {
                                Log.w("LocalTheme", "Failed to load icon mask from: " + localMaskPath);
                            }
                        }
                    }

                    // Load local front panel image
                    String frontPanelPath = prefs.getString("local_front_panel_path", null);
                    if (frontPanelPath != null) {
                        java.io.File frontPanelFile = new java.io.File(frontPanelPath);
                        if (frontPanelFile.exists()) {
                            Drawable d = DrawableLoader.fromFile(instance, frontPanelFile);
                            if (d != null) {
                                wallpaperBitmap = BitmapUtils.toBitmap(instance, d);
                                Log.d("LocalTheme", "Loaded front panel from: " + frontPanelPath);
                            } else {
                                Log.w("LocalTheme", "Failed to load front panel from: " + frontPanelPath);
                            }
                        }
                    }
                }
            }

            String iconPackList = prefs.getString("local_launcher_theme_icons", null);
            if (iconPackList != null && !iconPackList.isEmpty()) {
                // The theme's icon list is copied into the launcher preferences under
                // "launcher_icon_pack".
                SharedPreferences.Editor iconPrefs = PreferenceHelper.getPreferences(instance.getApplicationContext()).edit();
                iconPrefs.putString("launcher_icon_pack", iconPackList);
                iconPrefs.apply();
                Log.d("LocalTheme", "Loaded theme icons list: " + iconPackList);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, stops the remaining steps but still lets the
            // refresh below run.
            Log.e("LocalTheme", "Error loading local theme icon background and mask", e);
        }
        // Refresh the icon bitmaps
        refreshIconBitmaps();
    }

    // ---- Theme navigation via SharedPreferences ----

    public final void openThemeScreen() {
        SharedPreferences prefs = PreferenceHelper.getPreferences(getApplicationContext());
        String screen = prefs.getString("screen", "");
        // No pending screen means there is nothing to open. The preference is left untouched.
        if (screen == null || screen.isEmpty()) return;
        switch (screen) {
            case "theme":
                Intent themeIntent = new Intent(this, ThemesNewActivity.class);
                themeIntent.putExtra("tab_pos", 0);
                // Theme, font, ringtone and wallpaper screens return with request code 20, and
                // "more_app" with 25. The lock screen opens without waiting for a result.
                startActivityForResult(themeIntent, 20);
                break;
            case "fonts":
                Intent fontIntent = new Intent(this, ThemesNewActivity.class);
                fontIntent.putExtra("tab_pos", 3);
                startActivityForResult(fontIntent, 20);
                break;
            case "lock_screen":
                startActivity(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 1));
                break;
            case "ringtones":
                Intent ringIntent = new Intent(this, ThemesNewActivity.class);
                ringIntent.putExtra("tab_pos", 2);
                startActivityForResult(ringIntent, 20);
                break;
            case "more_app":
                startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 2), 25);
                break;
            case "wallpapers":
                Intent wallIntent = new Intent(this, ThemesNewActivity.class);
                wallIntent.putExtra("tab_pos", 1);
                startActivityForResult(wallIntent, 20);
                break;
            default:
                break;
        }
        // Clears the request after dispatch, unknown values included, so each stored screen opens
        // at most once.
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext()).edit();
        editor.putString("screen", "");
        editor.apply();
    }

    // ---- Free-slot search across home pages ----

    public final boolean findFreeSlot(int cellW, int cellH, java.util.Set occupiedPages) {
        // With no pager or adapter the method reports success without placing anything.
        if (viewPager == null || homePagerAdapter == null) return true;

        int totalPages = homePagerAdapter.activity.pageCount;
        int startPage = viewPager.getCurrentItem();

        // Walks every page once, wrapping from the current one. With 4 pages and page 2 current,
        // the order is 2, 3, 0, 1.
        for (int offset = 0; offset < totalPages; offset++) {
            int pageIndex = (startPage + offset) % totalPages;
            if (occupiedPages.contains(pageIndex)) continue;

            HomeScreenView page = getHomeScreen(pageIndex);
            if (page == null) continue;

            int[] cell = page.findFreeBlock(cellW, cellH);
            if (cell != null && page.itemAt(cell[0], cell[1]) == null) {
                // Switches page only when the slot is on a different page, and keeps homeScreen
                // pointing at the page that got the item.
                if (pageIndex != startPage) {
                    viewPager.setCurrentItem(pageIndex, true);
                    this.homeScreen = page;
                }
                return true;
            }
        }
        return false;
    }

    public final void applyTaskbarColor() {
        // -1 means no palette entry was chosen. Any other value indexes colorHexes, so it must be
        // within that array's bounds.
        int colorPos = prefs.getInt("color_pos", -1);
        if (colorPos != -1) {
            // Each palette entry is six hex digits RRGGBB. "FF0000" gives #FF0000 as the opaque
            // color and #77FF0000 as the translucent one.
            applyBackgroundColors(
                    Color.parseColor("#" + colorHexes[colorPos]),
                    Color.parseColor("#77" + colorHexes[colorPos]),
                    null
            );
            // Clears the stored drawable id so a later call takes the palette branch again instead
            // of the drawable check below.
            prefsEditor.putString("taskbar_drawable_id", null);
            prefsEditor.apply();
        } else if (prefs.getString("taskbar_drawable_id", "").isEmpty()
                || prefs.getString("taskbar_drawable_id", "").equals("0")) {
            applyBackgroundColors(
                    Color.parseColor(prefs.getString("taskbar_color", "#CC000000")),
                    Color.parseColor(getStartMenuColor()),
                    null
            );
        }
    }

    public final String getStartMenuColor() {
        String color = prefs.getString("startmenu_color", "#77171717");
        // A null or empty stored color falls back to the default, so the substring below always
        // has at least three characters.
        if (color == null || color.isEmpty()) color = "#77171717";
        // Replaces the first three characters (the "#" and the alpha pair) with "#DD", so the
        // stored value must be in #AARRGGBB form. For example "#77171717" becomes "#DD171717".
        return "#DD" + color.substring(3);
    }

    /**
     * Launches a dock or panel item: built-in tiles run their task, apps open as an item, links open directly.
     */
    public final void handleLaunchResult(DockItem item) {
        // Indexes 0, 1 and 2 queue a task and record the launch, index 5 opens an app or link, and
        // any other index does nothing.
        switch (Dimensions.indexOf(item.type)) {
            case 0 -> {
                TaskExecutor.execute(backgroundExecutor, new MainTask(this, (byte) 9));
                trackLaunch();
            }
            case 1 -> {
                TaskExecutor.execute(backgroundExecutor, new MainTask(this, (byte) 8));
                trackLaunch();
            }
            case 2 -> {
                TaskExecutor.execute(backgroundExecutor, new MainTask(this, (byte) 10));
                trackLaunch();
            }
            case 5 -> {
                String str = item.packageName;
                if (!AppIconResolver.isLink(str)) {
                    // Take the lock state from the matching installed app entry.
                    boolean locked = false;
                    ArrayList apps = this.allApps2;
                    if (apps != null) {
                        for (int i = 0; i < apps.size(); i++) {
                            AppDetail detail = (AppDetail) apps.get(i);
                            if (detail != null) {
                                String pkg = detail.pkg;
                                if (pkg != null && pkg.equals(str)) {
                                    String activityInfoName = detail.activityInfoName;
                                    String activityName = item.activityName;
                                    // The activity names are compared null-safely, and two null
                                    // names count as a match; the first matching entry wins.
                                    if (activityInfoName == null ? activityName == null : activityInfoName.equals(activityName)) {
                                        locked = detail.isLocked;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A null userId is passed on as an empty string.
                    openItem(new Attributes(item.userId != null ? item.userId : "", item.label, true, str, item.activityName, false, locked, item.isCurrentUser));
                } else if (!AppIconResolver.openLink(this, str)) {
                    Toast.makeText(instance, R.string.something_went_wrong, 0).show();
                }
            }
            default -> {
            }
        }
    }

    /**
     * Starts the desktop drag ghost from the drawable that the drag overlay shows.
     */
    public final void startDesktopDragPreview() {
        // Both the overlay and the home screen are required; without them nothing is started.
        if (dragPreview == null || homeScreen == null) {
            Log.e("DragPreview", "Cannot start desktop preview - overlay or desktop view is null");
            return;
        }
        try {
            Bitmap bitmap = null;

            // Use the overlay's bitmap, or render its drawable into one.
            Drawable drawable = dragPreview.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                Log.d("DragPreview", "Got bitmap from BitmapDrawable");
            } else if (drawable != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // A drawable with no positive intrinsic size leaves bitmap null, so the method
                // logs and returns below.
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    // ARGB_8888 keeps transparency at 4 bytes per pixel; for example, a 96×96
                    // drawable gives 36,864 bytes.
                    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    Log.d("DragPreview", "Created bitmap from drawable");
                }
            }

            if (bitmap == null) {
                Log.e("DragPreview", "Failed to create bitmap from overlay");
                return;
            }

            // A start point of exactly (0, 0) counts as unset, and the home screen keeps its own
            // start position.
            if (dragStartX > 0 || dragStartY > 0) {
                homeScreen.setDragStartPosition(dragStartX, dragStartY);
                Log.d("DragPreview", "Initial position set: " + dragStartX + ", " + dragStartY);
            }
            homeScreen.startDragPreview(bitmap);
            Log.d("DragPreview", "Desktop drag preview started successfully");
        } catch (Exception e) {
            Log.e("DragPreview", "Error starting desktop preview: " + e.getMessage());
            Log2.logException("MainActivity", e);
        }
    }

    public final void resetTaskbarColors() {
        // In SharedPreferences, putting a null string removes the key, so these entries go back to
        // their defaults.
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(instance).edit();
        editor.putString("taskbar_color", null);
        editor.putString("startmenu_color", null);
        editor.putInt("color_pos", -1);
        editor.putString("taskbar_height", null);
        editor.apply();
        // The editor is applied before the task is queued, and the task receives the same editor.
        MultiTask task = new MultiTask((byte) 16, this, editor, false);
        TaskExecutor.execute(backgroundExecutor, task);
    }

    public final void loadThemeResources() {
        // getIdentifier returns 0 when the theme package has no "blank" drawable.
        blankDrawableId = resources.getIdentifier("blank", "drawable", appPackage);
        Drawable dBlank = LauncherItemUtils.getDrawableFromPackage(instance, appPackage, blankDrawableId);
        iconBackground = LauncherItemUtils.drawableToBitmap(instance, dBlank);

        SharedPreferences pref = PreferenceHelper.getPreferences(instance.getApplicationContext());

        // A missing or empty "launcher_params" value skips the theme bitmaps and keeps the current
        // ones.
        if (pref.getString("launcher_params", "") != null && !pref.getString("launcher_params", "").isEmpty()) {
            LauncherParam param = (LauncherParam) new Gson()
                    .fromJson(pref.getString("launcher_params", ""), TypeToken.get(LauncherParam.class));

            // If parsing gives null, the previous launcherParam and bitmaps stay in place.
            if (param != null) {
                launcherParam = param;
                // icon_mask becomes iconBackgroundBitmap and front_panel becomes wallpaperBitmap,
                // both looked up in the theme package.
                int iconMaskDrawableId = resources.getIdentifier(param.icon_mask, "drawable", appPackage);
                int bgDrawableId = resources.getIdentifier(param.front_panel, "drawable", appPackage);

                Drawable d = LauncherItemUtils.getDrawableFromPackage(instance, appPackage, iconMaskDrawableId);
                iconBackgroundBitmap = LauncherItemUtils.drawableToBitmap(instance, d);

                Drawable ds = LauncherItemUtils.getDrawableFromPackage(instance, appPackage, bgDrawableId);
                wallpaperBitmap = LauncherItemUtils.drawableToBitmap(instance, ds);
            }
        }

        // The icon bitmaps are refreshed even when no launcher params are stored.
        refreshIconBitmaps();
    }

    public final void openCustomiseSection(String section) {
        // Null sections and calls made while the activity is finishing or destroyed are ignored.
        if (section != null && !isFinishing() && !isDestroyed()) {
            // The flag is set before the switch; "styles", "widgets" and unknown sections clear it
            // again.
            openedFromCustomise = true;
            switch (section) {
                case "wallpapers":
                    customiseTab = "Wallpapers";
                    openCustomiseScreen();
                    break;
                case "colors":
                    customiseTab = "colors";
                    openCustomiseScreen();
                    return;
                case "styles": {
                    openedFromCustomise = false;
                    PathInterpolator interpolator = ImageRecycler.EASE_INTERPOLATOR;
                    // The styles screen opens on the main thread after a 150 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new LauncherTask(this, (byte) 0), 150L);
                    return;
                }
                case "themes":
                    openThemesTab(0);
                    return;
                case "lock_screen":
                    // Tab positions: themes 0, lock screen 1, ringtones 2, fonts 3, stickers 4,
                    // profile 5; the lock screen starts ThemesActivity directly with request code
                    // 88.
                    LauncherUtils.startActivitySafely(this, new Intent(this, ThemesActivity.class).putExtra("tab_pos", 1), 88);
                    return;
                case "profile":
                    openThemesTab(5);
                    return;
                case "fonts":
                    openThemesTab(3);
                    return;
                case "ringtones":
                    openThemesTab(2);
                    return;
                case "watch_faces":
                    customiseTab = "WatchFaces";
                    openCustomiseScreen();
                    return;
                case "widgets":
                    openedFromCustomise = false;
                    if (!isFinishing() && !isDestroyed()) {
                        new WidgetPickerDialog(this).show();
                        return;
                    }
                    break;
                case "stickers":
                    openThemesTab(4);
                    return;
                case "more_apps":
                    customiseTab = "More Apps";
                    openCustomiseScreen();
                    return;
                default:
                    openedFromCustomise = false;
                    return;
            }
        }
    }

    public final void applyPanelItems(PanelLayout state) {
        ArrayList panelTiles = this.panelTiles;
        // The tile list is replaced rather than merged.
        panelTiles.clear();
        panelTiles.addAll((ArrayList) state.tiles);
        List<PanelItem> mainItems = new ArrayList<>();
        List<PanelItem> secondaryItems = new ArrayList<>();
        ArrayList items = (ArrayList) state.items;
        int size = items.size();
        int i = 0;
        // Placement 2 goes to the secondary grid; every other placement, including unknown ids,
        // goes to the main grid, and the source order is kept.
        while (i < size) {
            Object o = items.get(i);
            i++;
            PanelItem item = (PanelItem) o;
            (desktopDatabase.getPlacement(item.key) == 2 ? secondaryItems : mainItems).add(item);
        }
        primaryPanelGrid.setItems(mainItems);
        secondaryPanelGrid.setItems(secondaryItems);
        // The panels are refreshed only after both grids have their items.
        refreshPanels();
    }

    public final void createViewItem(AppDetail detail, ItemCallback callback) {
        // With a theme package set, the item is built on a new thread after themeItems is cleared;
        // otherwise it is built here and delivered on the UI thread.
        if (appPackage != null) {
            IconLoadCallback iconCallback = new IconLoadCallback(this, detail, callback, (byte) 10, (byte) 0);
            themeItems.clear();
            new Thread(new AppIndexFinder(this, detail, iconCallback, (byte) 2)).start();
            return;
        }
        // The item is placed with the pager's current page.
        ViewItem item = new ViewItem(detail.userId, detail.label, detail.rename, "AppIcon", detail.pkg,
                detail.activityInfoName, detail.isHidden, detail.isLocked, 0, detail.isCurrentUser, viewPager.getCurrentItem());
        runOnUiThread(new MultiTask(callback, item, (byte) 14));
    }

    public final void unlockHiddenApps(Runnable runnable) {
        Analytics.logEvent("hidden_apps");
        // With a PIN stored, the runnable is handed to the lock dialog's callback; without one,
        // the user is asked to set a PIN and the runnable is not passed on.
        if (!AdPolicy.getHideAppPin(this).isEmpty()) {
            new ConfirmationDialog(this, new ShortcutGridHolder(runnable, (byte) 17)).show();
            return;
        }
        new NetworkLoader(this, "set_pin").show();
    }

    public final void updateQuickSettingsVisibility(boolean animate) {
        if (this.panelFoldLayout == null) {
            return;
        }
        boolean expanded;
        // The panel counts as expanded if either the in-memory flag or the stored preference is
        // true.
        if (!quickSettingsExpanded && !PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("quick_settings_expanded", false)) {
            expanded = false;
        } else {
            expanded = true;
        }
        PanelFoldLayout foldLayout = this.panelFoldLayout;
        boolean collapsed = !expanded;
        HashMap animators = foldLayout.animatingViews;
        // Tiles change only when the collapsed state actually flips; the toggle callback and the
        // arrow icon below are still updated every time.
        if (foldLayout.folded != collapsed) {
            foldLayout.folded = collapsed;
            PanelGridView grid = foldLayout.getGridView();
            if (grid != null) {
                // Tiles that only show while the panel is expanded fade in or out.
                Set foldedIds = !expanded ? foldLayout.getOverflowItemKeys(grid) : new HashSet<>();
                for (PanelItem item : grid.getItems()) {
                    String id = item.key;
                    View tile = (View) grid.itemViews.get(id);
                    // When collapsing, only tiles whose ids are folded are touched; when
                    // expanding, only tiles that are still hidden or still have a fade running are
                    // touched.
                    if (tile != null && tile.getParent() == grid
                            && (!expanded ? foldedIds.contains(item.key) : tile.getVisibility() != 0 || animators.containsKey(tile))) {
                        // A fade still running on this tile is cancelled first, so two animators
                        // never drive the same alpha.
                        Animator running = (Animator) animators.remove(tile);
                        if (running != null) {
                            running.cancel();
                        }
                        float targetAlpha = 1.0F;
                        // Without animation the alpha is reset to 1 and the visibility is set
                        // directly: 0 is VISIBLE and 4 is INVISIBLE, which keeps the tile's layout
                        // space.
                        if (!animate) {
                            tile.setAlpha(1.0F);
                            tile.setVisibility(expanded ? 0 : 4);
                            continue;
                        }
                        // A hidden tile is made visible at alpha 0 first, so the fade in starts
                        // from fully transparent.
                        if (expanded && tile.getVisibility() != 0) {
                            tile.setAlpha(0.0F);
                            tile.setVisibility(0);
                        }
                        Property property = View.ALPHA;
                        // The fade starts from the tile's current alpha, so reversing a
                        // half-finished fade carries on from where it stopped without a jump.
                        float alpha = tile.getAlpha();
                        if (!expanded) {
                            targetAlpha = 0.0F;
                        }
                        ObjectAnimator fade = ObjectAnimator.ofFloat(tile, property, new float[]{alpha, targetAlpha});
                        // When expanding, the fade waits 300 ms and then runs 300 ms, so a tile is
                        // fully shown at about 600 ms; when collapsing, the delay is 0 and the
                        // tile is gone at 300 ms.
                        long delay = 300L;
                        fade.setDuration(300L);
                        if (!expanded) {
                            delay = 0L;
                        }
                        fade.setStartDelay(delay);
                        fade.setInterpolator(new AccelerateDecelerateInterpolator());
                        fade.addListener(new FoldAnimatorListener(foldLayout, tile, expanded));
                        // The fade is stored so that a later toggle can cancel it.
                        animators.put(tile, fade);
                        fade.start();
                    }
                }
            }
            foldLayout.requestLayout();
        }
        onQuickSettingsToggled();
        quickSettingsArrow.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_up);
    }

    public final void handlePurchases(PurchaseRecord purchase, boolean isNewPurchase) {
        int state = purchase.getPurchaseState();
        JSONObject json = purchase.json;
        // Only state 1 is handled; any other state leaves every flag and preference unchanged.
        if (state == 1) {
            ArrayList products = purchase.getProducts();
            if (!products.isEmpty()) {
                String product = (String) products.get(0);
                Analytics.logPurchase(new AnalyticsEvent(product, (byte) 1));
            }
            // When the "acknowledged" field is missing it defaults to true, so no acknowledgement
            // is sent.
            if (!json.optBoolean("acknowledged", true)) {
                // "token" is preferred, with "purchaseToken" as the fallback.
                String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    Log.e("BillingClient", "Purchase token must be set");
                    return;
                }
                AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                params.purchaseToken = token;
                // The premium_monthly product gets its own listener; every other product uses
                // billingCallback.
                billingClient.acknowledgePurchase(params, products.contains("premium_monthly") ? new AckListener((byte) 9) : billingCallback);
            }
            if (products.contains("premium_monthly")) {
                instance.getPreferences(0).edit().putBoolean("isPremiumSubscribed", true).apply();
                adFree = true;
                runOnUiThread(new LauncherTask(this, (byte) 23));
            }
            for (int i = 0; i < products.size(); i++) {
                String product = (String) products.get(i);
                // Any one of these product ids turns ads off and stores isAdRemoved in this
                // activity's private preferences.
                if ("no_ads".equals(product) || "no_ads_offer".equals(product) || "no_ads_5".equals(product) || "no_ads_10".equals(product)
                        || "no_ads_15".equals(product) || "no_ads_20".equals(product) || "no_ads_25".equals(product)
                        || "no_ads_30".equals(product) || "no_ads_35".equals(product) || "no_ads_45".equals(product)) {
                    adFree = true;
                    SharedPreferences.Editor editor = instance.getPreferences(0).edit();
                    editor.putBoolean("isAdRemoved", true);
                    editor.apply();
                    runOnUiThread(new MainTask(this, (byte) 17));
                    // The report goes to the server only for a new purchase with a non-empty type,
                    // id and name; otherwise it is logged and the pending fields are cleared.
                    if (isNewPurchase) {
                        String itemType = this.pendingAction;
                        if (itemType != null && !itemType.isEmpty()) {
                            String itemId = this.purchaseItemId;
                            if (itemId != null && !itemId.isEmpty()) {
                                String itemName = this.purchaseItemName;
                                if (itemName != null && !itemName.isEmpty()) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("item_type", this.pendingAction);
                                        object.put("item_id", this.purchaseItemId);
                                        object.put("item_name", this.purchaseItemName);
                                        // The price and currency sent are fixed values and are not
                                        // read from the purchase.
                                        object.put("price", 1.07);
                                        object.put("currency", "USD");
                                        SharedPreferences preferences = PreferenceHelper.getPreferences(this);
                                        // The device id is created once, stored, and reused by
                                        // every later report.
                                        String deviceId = preferences.getString("unique_device_id", null);
                                        if (deviceId == null) {
                                            deviceId = UUID.randomUUID().toString();
                                            preferences.edit().putString("unique_device_id", deviceId).apply();
                                        }
                                        object.put("device_id", deviceId);
                                        String body = object.toString();
                                        Log.d("InAppPurchase", "Sending purchase to server: " + body);
                                        FileExplorerApp.getInstance().getRequestQueue()
                                                .add(new PurchaseRequest(new MainActivityCallbacks(this, (byte) 7), new MainActivityCallbacks(this, (byte) 8), body));
                                        continue;
                                    } catch (JSONException e) {
                                        Log.e("InAppPurchase", "Error creating purchase JSON: " + e.getMessage());
                                        // If building the JSON fails, the pending purchase fields
                                        // are cleared and the loop moves on to the next product.
                                        resetPurchaseState();
                                        continue;
                                    }
                                }
                            }
                        }
                        Log.e("InAppPurchase",
                                "Cannot send purchase: Missing required fields. Type=" + this.pendingAction + ", ID=" + this.purchaseItemId
                                + ", Name=" + this.purchaseItemName);
                        resetPurchaseState();
                    }
                }
            }
        }
    }

    public final void openLauncherSettings() {
        try {
            if (instance != null) {
                Intent intent = new Intent(instance, LauncherSettingsActivity.class);

                // Pass the last touch point so the settings screen can open from it.
                HomeScreenView homeView = homeScreen;
                // The last touch point is sent as "x" and "y" only when one has been recorded.
                if (homeView != null && homeView.getLastTouchDown() != null) {
                    intent.putExtra("x", homeScreen.getLastTouchDown()[0]);
                    intent.putExtra("y", homeScreen.getLastTouchDown()[1]);
                }
                startActivityForResult(intent, 13);
            }
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void toggleAutoBrightness() {
        // Brightness mode 1 is automatic and 0 is manual; the seek bar is enabled only in manual
        // mode.
        if (getBrightnessMode() == 1) {
            Settings.System.putInt(getContentResolver(), "screen_brightness_mode", 0);
            brightnessSeekBar.setEnabled(true);
            autoBrightnessAnimation.setMinAndMaxFrame("start", "mid", false);
            autoBrightnessAnimation.playAnimation();
            return;
        }
        // The mode is read again here, so any value other than 0 or 1 leaves it unchanged.
        if (getBrightnessMode() == 0) {
            Settings.System.putInt(getContentResolver(), "screen_brightness_mode", 1);
            brightnessSeekBar.setEnabled(false);
            autoBrightnessAnimation.setMinAndMaxFrame("mid", "end", false);
            autoBrightnessAnimation.playAnimation();
        }
    }

    public final void resetTheme() {
        if (!isFinishing() && !isDestroyed() && instance != null) {
            prefsEditor.putBoolean("applyTheme", false);
            // commit writes applyTheme=false synchronously, before the theme prefs below are
            // cleared.
            prefsEditor.commit();
            AdPolicy.setThemePackage(this, "");
            launcherParam = null;
            wallpaperBitmap = null;
            iconBackgroundBitmap = null;
            ArrayList themeIcons = this.themeIcons;
            if (!themeIcons.isEmpty()) {
                themeIcons.clear();
            }
            BroadcastHelper.clear();
            getSharedPreferences("theme_prefs", 0).edit().remove("applied_local_icon_pack_id").apply();
            SharedPreferences.Editor themeEditor = instance.getSharedPreferences("theme_prefs", 0).edit();
            themeEditor.remove("local_clock_bg");
            themeEditor.remove("local_clock_hour");
            themeEditor.remove("local_clock_minute");
            themeEditor.remove("local_clock_second");
            themeEditor.remove("show_date");
            themeEditor.remove("applied_local_icon_pack_id");
            themeEditor.remove("applied_local_theme_id");
            themeEditor.remove("applied_local_theme_path");
            themeEditor.apply();
            instance.getSharedPreferences("theme_prefs", 0).edit().remove("use_foreground_icon")
                    .remove("local_launcher_params_json").remove("local_launcher_theme_icons")
                    .remove("local_icon_bg_path").remove("local_icon_mask_path").remove("local_front_panel_path")
                    .apply();
            // The theme package is read back after the reset, and the theme is reapplied only when
            // the read returns non-null.
            if ((appPackage = AdPolicy.getPackageNameSetting(instance)) != null) {
                applyThemePackage();
                prefsEditor.putString("taskbar_drawable_id", null);
                prefsEditor.apply();
                String themePackage = appPackage;
                PackageManager packageManager = getPackageManager();
                // The package is parsed on its own named thread so that it stays off the UI
                // thread.
                new Thread(new MultiTaskRunnable(this, packageManager, themePackage, (byte) 10), "theme_appfilter_parse").start();
            }
        }
    }

    /**
     * Applies this launcher's entry of the remote app-config response; its {@code open_ad}
     * value goes to AdPolicy.
     */
    public final void applyRemoteConfig(String raw) {
        try {
            AppConfigsResponse response = new Gson().fromJson(raw, AppConfigsResponse.class);
            // A failed response, or one with no data or no config list, leaves AdPolicy untouched.
            if (response == null || !response.success || response.data == null || response.data.config == null) {
                return;
            }
            // Only the first matching entry is used. The loop breaks after it, whether or not
            // open_ad parsed.
            for (AppConfigItem item : response.data.config) {
                // Consume only this launcher's entry.
                if (!"mac".equalsIgnoreCase(item.launcher.replace(" ", ""))) continue;
                if (item.value != null && !item.value.isEmpty()) {
                    // A malformed value aborts the whole entry.
                    Integer.parseInt(item.value);
                }
                // A non-numeric open_ad is reported and skipped, but this entry still ends the
                // loop.
                if (item.open_ad != null) {
                    try {
                        AdPolicy.saveOpenAdMode(this, Integer.parseInt(item.open_ad));
                    } catch (NumberFormatException e) {
                        Log2.report("MainActivity", e);
                    }
                }
                break;
            }
        } catch (Exception e) {
            Log2.report("MainActivity", e);
        }

    }

    /**
     * Clears the theme caches, applies settings from appList entries 1 and 2, loads theme
     * resources, then queues AppUnlockHolder. Nothing runs while finishing, destroyed or without
     * instance. Without an icon pack's resources and list, only the caches are cleared.
     */
    public final void refreshIconSettings() {
        if (isFinishing() || isDestroyed() || instance == null) {
            return;
        }

        if (themeItems != null) {
            themeItems.clear();
        }
        if (itemCache != null) {
            itemCache.clear();
        }

        // Single-element arrays are handed to AppUnlockHolder as mutable counters. customCounter
        // starts at -1 and folderBadgeCount at 0.
        final int[] customCounter = new int[]{-1};
        final int[] folderBadgeCount = new int[1];
        final int lockerMode = AdPolicy.getLockerMode(instance);

        // The settings come with an icon pack's list (IconPackApplyTask sets it with the pack's
        // resources); before one is read the list is empty and there is nothing to apply.
        if (resources != null && appList.size() > 2) {
            final ArrayList configs = appList;

            // Entry 1 applies only when its pkgName mentions icon_size_factor.
            if (((XMLParserObj) configs.get(1)).pkgName != null
                    && !((XMLParserObj) configs.get(1)).pkgName.isEmpty()
                    && ((XMLParserObj) configs.get(1)).pkgName.contains("icon_size_factor")) {
                AdPolicy.applyIconSizeFactor(this, ((XMLParserObj) configs.get(1)).pkgName);
            }

            if (((XMLParserObj) configs.get(2)).pkgName != null
                    && !((XMLParserObj) configs.get(2)).pkgName.isEmpty()
                    && ((XMLParserObj) configs.get(2)).pkgName.contains(",")) {
                // Only values containing a comma are stored, with braces stripped: "{a,b}" is
                // saved as "a,b".
                String clean = ((XMLParserObj) configs.get(2)).pkgName.replace("{", "").replace("}", "");
                PreferenceHelper.getPreferences(instance.getApplicationContext())
                        .edit()
                        .putString("launcher_icon_pack", clean)
                        .apply();
            }

            // Theme resources are loaded before the background task is queued.
            loadThemeResources();

            AppUnlockHolder sq = new AppUnlockHolder(this, lockerMode, customCounter, folderBadgeCount, (byte) 0);
            TaskExecutor.submit(backgroundExecutor, sq);
        }
    }

    public final void resetHomeScreenView() {
        if (homeScreen != null) {
            homeScreen.reloadPage(null);
        }
    }

    /**
     * Without bypass, asks loadAppIcon for a quiet Apps & Games icon on the current page. With
     * bypass, records the key as pending, marks the icon as placed in preferences, and refreshes
     * the desktop and home screen.
     */
    public final void placeAppsGamesIcon(final boolean bypass) {
        if (isFinishing() || isDestroyed()) {
            // The flag is cleared here and on the bypass path, but not when loadAppIcon is
            // started.
            appsGamesIconChecked = false;
            return;
        }

        if (!bypass) {
            AppsGamesIconCallback callback = new AppsGamesIconCallback(this, (byte) 2);
            ViewItem item = new ViewItem(
                    getString(R.string.explore_title),
                    "SystemIcon",
                    "apps_games_desktop_icon",
                    "launcher_apps_games",
                    viewPager.getCurrentItem()
            );
            item.quiet = true;
            loadAppIcon(item, callback);
        } else {
            PendingIconState.pendingKey = "launcher_apps_games";
            PendingIconState.pendingSince = 0L;

            if (instance != null) {
                PreferenceHelper.getPreferences(instance.getApplicationContext())
                        .edit()
                        .putBoolean("is_apps_games_icon_placed", true)
                        .apply();
            }

            appsGamesIconChecked = false;
            refreshHomeScreens();
            resetHomeScreenView();
        }
    }

    /**
     * Runs AppIndexFinder on backgroundExecutor. Once the executor is shut down or terminated, the
     * request is dropped and finder is not notified here.
     */
    public final void submitOnBackground(List itemList, AppIndexListener finder) {
        ThreadPoolExecutor executor = backgroundExecutor;
        if (!executor.isShutdown() && !executor.isTerminated()) {
            AppIndexFinder task = new AppIndexFinder(
                    this,
                    itemList,
                    finder,
                    (byte) 4
            );
            HashSet loggedTags = Log2.loggedTags;
            executor.execute(new NamedRunnable(task, "MainActivity"));
        }
    }

    /**
     * Drag flags are reset even when nothing is queued.
     */
    public final void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        dragPending = false;
        dragCount = 0;
    }

    /**
     * Reads whether mobile data is on and sets the tile and animation to match. Data counts as off
     * with no TelephonyManager, with the SIM absent, without instance, or when the reflective call
     * fails.
     */
    public final void updateMobileDataToggle(boolean animate) {
        boolean isEnabled = false;
        if (telephonyManager != null
                && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            Context context = instance;
            File clipboardFile = LauncherUtils.clipboardFile;

            if (context != null) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                try {
                    // The mobile-data switch is only reachable through the hidden getter.
                    Method method = Class.forName(connectivityManager.getClass().getName())
                            .getDeclaredMethod("getMobileDataEnabled");
                    method.setAccessible(true);
                    isEnabled = (Boolean) method.invoke(connectivityManager);
                } catch (Exception e) {
                    isEnabled = false;
                }
            }
        }

        // Without animate, the animation jumps straight to a marker: "mid" when on, "end" when
        // off.
        if (isEnabled) {
            mobileDataTile.setOn(true);
            if (animate) {
                mobileDataAnimation.setMinAndMaxFrame("start", "mid", false);
                mobileDataAnimation.playAnimation();
            } else {
                mobileDataAnimation.setMinAndMaxFrame("mid");
            }
        } else {
            mobileDataTile.setOn(false);
            if (animate) {
                mobileDataAnimation.setMinAndMaxFrame("mid", "end", false);
                mobileDataAnimation.playAnimation();
            } else {
                mobileDataAnimation.setMinAndMaxFrame("end");
            }
        }
    }

    /**
     * Reads the hotspot state through reflection and sets the tile and animation to match. Without
     * instance or a WifiManager, or when the call fails (reported), the hotspot counts as off.
     */
    public final void updateHotspotToggle(boolean animate) {


        boolean hotspotOn = false;
        Context context = instance;
        File clipboardFile = LauncherUtils.clipboardFile;

        if (context != null) {
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                try {
                    // The access-point state is only reachable through the hidden getter.
                    Method method =
                            Class.forName(wifiManager.getClass().getName())
                                    .getDeclaredMethod("getWifiApState");
                    method.setAccessible(true);

                    int state = (Integer) method.invoke(wifiManager);
                    // The state counts as on only when it equals 13. Every other value, 11
                    // included, counts as off.
                    hotspotOn = state != 11
                            && state == 13;
                } catch (Exception e) {
                    Log2.report("Util", e);
                }
            }
        }

        if (hotspotOn) {
            hotspotTile.setOn(true);
            if (animate) {
                hotspotAnimation.setMinAndMaxFrame("start", "mid", false);
                hotspotAnimation.playAnimation();
                hotspotAnimation.playAnimation();
            } else {
                hotspotAnimation.setMinAndMaxFrame("mid");
                hotspotAnimation.playAnimation();
            }
        } else {
            hotspotTile.setOn(false);
            if (animate) {
                hotspotAnimation.setMinAndMaxFrame("mid", "end", false);
                hotspotAnimation.playAnimation();
            } else {
                hotspotAnimation.setMinAndMaxFrame("end");
            }
            hotspotAnimation.playAnimation();
        }




    }

    /**
     * Moves the floating drag overlay so that it is centred on the given point, kept inside the screen
     * width and above the bottom layer. While an item is dragged over the dock, also updates the dock's
     * drop slot.
     */
    public final void moveDragOverlay(float rawX, float rawY) {
        // Always store the latest position
        dragStartX = rawX;
        dragStartY = rawY;

        // Track the dock slot under the finger; outside of the dock the slot is cleared.
        if (overlayVisible && !overlayAnchored && homeDock != null) {
            if (homeDock.containsPoint(rawX, rawY)) {
                // A full dock offers no drop slot, so the placeholder is left as it is.
                if (homeDock.itemList.size() < homeDock.capacity) {
                    int newIndex = homeDock.indexAt(rawX);
                    // refreshPlaceholder runs only when the slot changes, not on every move.
                    if (newIndex != homeDock.placeholderIndex) {
                        homeDock.placeholderIndex = newIndex;
                        homeDock.refreshPlaceholder();
                    }
                }
            } else {
                homeDock.clearPlaceholder();
            }
        }

        // Before the overlay is shown or added, only the position is stored.
        if ((overlayVisible || dragViewAdded || overlayAnchored) && dragPreview != null) {
            // Get drag preview dimensions
            float previewWidth = 0f;
            float previewHeight = 0f;

            // The measured size is used first. Before layout, the drawable's intrinsic size takes
            // its place.
            if (dragPreview.getWidth() > 0 && dragPreview.getHeight() > 0) {
                previewWidth = dragPreview.getWidth();
                previewHeight = dragPreview.getHeight();
            } else if (dragPreview.getDrawable() != null) {
                previewWidth = dragPreview.getDrawable().getIntrinsicWidth();
                previewHeight = dragPreview.getDrawable().getIntrinsicHeight();
            }

            // Fallback dimensions if really needed
            if (!dragViewAdded && previewWidth == 0) {
                // A square of 72 dp × 1.2 = 86.4 dp, used only while the view is not yet added.
                previewWidth = LauncherUtils.dpToPx(72, this) * 1.2f;
                previewHeight = previewWidth;
            }

            // Centre the overlay on the finger
            float newX = rawX - previewWidth / 2f;
            float newY = rawY - previewHeight / 2f;

            // Constrain to screen bounds
            ViewGroup decorView = findViewById(android.R.id.content);

            if (decorView != null) {

                View bottomLayer = findViewById(R.id.bottom_layer);

                // Lower limit: the top of the bottom layer, else the content height.
                float bottomLimit = decorView.getHeight();
                // An anchored overlay is bounded by the content height instead of the bottom
                // layer.
                if (bottomLayer != null && !overlayAnchored) {
                    int[] loc = new int[2];
                    bottomLayer.getLocationOnScreen(loc);
                    bottomLimit = loc[1];
                }

                // Keep within screen horizontally
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Up to half the preview may leave either side. For a 1080 px screen and a 200 px
                // preview, newX stays within -100..980.
                if (newX < -previewWidth / 2f) newX = -previewWidth / 2f;
                else if (newX + previewWidth / 2f > screenWidth) newX = screenWidth - previewWidth / 2f;

                // Keep above the lower limit vertically.
                if (newY < 0) newY = 0f;
                else if (newY + previewHeight > bottomLimit)
                    newY = bottomLimit - previewHeight;
            }

            // Apply position to preview
            dragPreview.setX(newX);
            dragPreview.setY(newY);

            if (homeScreen != null) {
                // Hover uses the raw finger point, not the clamped overlay position.
                homeScreen.updateDragPreview(rawX, rawY);
            }

            // Check edge detection for auto-scroll
            handleEdgeSwipe(rawX);

            Log.d("DragStartMenu", "Overlay moved to: x=" + newX + ", y=" + newY);
        } else {
            Log.d("DragStartMenu", "Position stored but overlay not ready yet: " + rawX + ", " + rawY);
        }
    }

    /**
     * Order matters here. Stale-panel recovery and popup dismissal run first. The depth wallpaper
     * then sees every event. Only after that can the control-center zone take the gesture before
     * any child gets it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // Recover from a stale panel gesture: a pull whose lift was missed, or a panel that was
        // put up but is out of sight.
        if (action == MotionEvent.ACTION_DOWN && controlCenterShade != null && dismissLayout != null) {
            if (controlCenterShade.dragging) {
                // A DOWN that arrives while still dragging means the previous UP or CANCEL never
                // came.
                controlCenterShade.release(0f);
                Log.w("StaleTouch", "activity: a panel pull whose lift never came");
            }
            // Recovery needs the panel nearly closed (progress at most 0.01), no drag in progress,
            // and more than 800 ms since lastPanelTime.
            if (dismissLayout.getVisibility() == View.VISIBLE
                    && !controlCenterShade.dragging && controlCenterShade.progress <= 0.01f
                    && SystemClock.uptimeMillis() - lastPanelTime > 800L) {

                controlCenterShade.animator.cancel();
                controlCenterShade.dragging = false;
                controlCenterShade.touchStart = 0f;
                controlCenterShade.touchLast = 0f;
                // wasOpen is read before progress is zeroed. A progress between 0 and 0.01 counts
                // as open, so the button background and panels are reset too.
                boolean wasOpen = controlCenterShade.progress > 0f;
                controlCenterShade.progress = 0f;
                controlCenterShade.host.activity.updateDragProgress(0f);
                if (wasOpen) {
                    MainActivity activity = controlCenterShade.listener.activity;
                    activity.controlCenterButton.setBackgroundResource(0);
                    activity.resetPanels();
                }
                // resetPanels runs again if the dismiss layout is still visible after the listener
                // path.
                if (dismissLayout.getVisibility() == View.VISIBLE) resetPanels();
                Log.w("StaleTouch", "activity: the panel put up but out of sight");
            }
        }
        // A DOWN outside the shown popup dismisses it.
        if (action == MotionEvent.ACTION_DOWN) {
            if (AlphaAnimator.activeTip != null) {
                float x = e.getRawX();
                float y = e.getRawY();

                boolean outside = true;
                AlphaAnimator animator = AlphaAnimator.activeTip;
                if (animator != null) {
                    int[] loc = new int[2];
                    ((View) animator.view).getLocationOnScreen(loc);
                    // The left and top edges count as inside; the right and bottom edges do not.
                    if (x >= loc[0] && x < loc[0] + ((View) AlphaAnimator.activeTip.view).getWidth()
                            && y >= loc[1] && y < loc[1] + ((View) AlphaAnimator.activeTip.view).getHeight()) {
                        outside = false;
                    }
                }

                if (outside) {
                    if (AlphaAnimator.activeTip != null) AlphaAnimator.activeTip.dismiss(true);
                }
            }
        }

        // Forward touches to the active depth wallpaper, with its position in the window.
        DepthWallpaperView depthView = depthWallpaperView;
        if (depthView != null) {
            // Any runtime failure in the wallpaper is swallowed, so it cannot stop touch dispatch.
            try {
                int[] windowLocation = depthView.windowLocation;
                if (!depthView.paused && DepthSupport.isSupported(depthView.mode) && depthView.renderer != null
                        && depthView.isShown() && depthView.getWindowVisibility() == View.VISIBLE) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // The window location is refreshed only on DOWN and reused for the rest of
                        // the gesture.
                        depthView.getLocationInWindow(windowLocation);
                    }
                    depthView.handleTouch(e, windowLocation[0], windowLocation[1]);
                }
            } catch (RuntimeException ignored) {
            }
        }


        // Intercept gestures that start in the control-center zone of the bottom bar before any
        // child view can consume them.
        if (controlCenterShade != null && controlCenterGestures != null) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // These per-gesture flags are reset on every DOWN, even when the zone conditions
                // fail.
                cancelSent = false;
                touchInPanelZone = false;
                if (!(controlCenterShade.progress > 0f)                    // the panel is closed
                        && !controlCenterShade.dragging                    // do not interrupt an active pull
                        && !controlCenterShade.animator.isRunning()
                        && dragDismissLayout != null && dragDismissLayout.getVisibility() != View.VISIBLE
                        && bottomBar != null && bottomBar.isShown()
                        && controlCenterButton != null && controlCenterButton.isShown()) {

                    int[] barLoc = new int[2];
                    bottomBar.getLocationOnScreen(barLoc);
                    boolean notAboveBar = !(e.getRawY() < barLoc[1]);
                    boolean notBelowBar = !(e.getRawY() >= barLoc[1] + bottomBar.getHeight());

                    if (notAboveBar && notBelowBar) {
                        int panelLeft = barLoc[0];
                        int panelRight = barLoc[0] + bottomBar.getWidth();

                        int[] btnLoc = new int[2];
                        controlCenterButton.getLocationOnScreen(btnLoc);
                        int startX = btnLoc[0];
                        int endX = btnLoc[0] + controlCenterButton.getWidth();

                        // The zone is the button itself, or the part of the bar beside the dock
                        // on the button's side.
                        if (homeDock != null && homeDock.isShown()) {
                            int[] dockLoc = new int[2];
                            homeDock.getLocationOnScreen(dockLoc);
                            // If the button lies right of the dock, the zone runs from the dock's
                            // right edge to the bar's end. Example: bar 0..1080, dock 300..780,
                            // button 900..980 gives a zone of 780..1080. Otherwise the zone ends
                            // at the dock's left edge, and it shrinks to the button if the button
                            // overlaps the dock.
                            if (startX >= dockLoc[0] + homeDock.getWidth()) {
                                panelLeft = dockLoc[0] + homeDock.getWidth();
                            } else {
                                panelRight = dockLoc[0];
                                if (endX > dockLoc[0]) {
                                    panelLeft = startX;
                                    panelRight = endX;
                                }
                            }
                        } else {
                            panelLeft = startX;
                            panelRight = endX;
                        }

                        if (!(e.getRawX() < panelLeft)
                                && !(e.getRawX() >= panelRight)) {
                            View llLauncherPassword = this.findViewById(R.id.ll_launcher_password);
                            // No zone while the launcher password view is showing.
                            if (llLauncherPassword == null || llLauncherPassword.getVisibility() != View.VISIBLE) {
                                touchInPanelZone = true;
                            }
                        }
                    }
                }
            }
            if (touchInPanelZone) {
                int longPressTimeout = this.longPressTimeout;
                // A negative value means unset. The system long-press timeout is read once and
                // kept in the field.
                if (longPressTimeout < 0) {
                    longPressTimeout = this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
                }

                final PanelGestureHandler gH = controlCenterGestures;
                final PanelState gS = controlCenterShade;
                // The last argument is true while the gesture is younger than the long-press
                // timeout.
                if (gH.handleTouch(e, gS, e.getEventTime() - e.getDownTime() < longPressTimeout)) {
                    // Once the panel takes the gesture over, the children get one cancel per gesture.
                    if (!cancelSent) {
                        cancelSent = true;
                        // The cancel is a copy of the current event. It goes to the children and
                        // is then recycled; the original event is still consumed.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // A consumed event never reaches the children.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        if (PermissionHelper.isPermanentlyDenied(this, perms)) {
            try {
                // isEmpty(null) is true, so each string is always taken from resources.
                String rationale = TextUtils.isEmpty(null)
                        ? getString(R.string.rationale_ask_again)
                        : null;
                String title = TextUtils.isEmpty(null)
                        ? getString(R.string.title_settings_dialog)
                        : null;
                String positiveButton = TextUtils.isEmpty(null)
                        ? getString(android.R.string.ok)
                        : null;
                String negativeButton = TextUtils.isEmpty(null)
                        ? getString(android.R.string.cancel)
                        : null;
                new AppSettingsPrompt(
                        this,
                        R.style.AlertDialogCustom,
                        rationale,
                        title,
                        positiveButton,
                        negativeButton,
                        16061
                ).show();
            } catch (Exception e) {
                Log.e("MainActivity", "AppSettingsDialog could not be shown", e);
                try {
                    startActivity(
                            new Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.fromParts("package", getPackageName(), null)));
                } catch (Exception ex) {
                    Toast.makeText(MainActivity.instance, R.string.something_went_wrong, 1).show();
                }
            }
        } else {
            Toast.makeText(instance, R.string.permission_missing, 1).show();
        }
    }

    /**
     * Returns the wallpaper views that are non-null and VISIBLE, in this fixed order: image,
     * parallax, video, 3D, depth. Only each view's own visibility is checked, not its parents'.
     * The list is empty when none match.
     */
    public final ArrayList<View> getVisibleWallpaperViews() {
        ArrayList<View> views = new ArrayList<>();
        for (View view : new View[]{ wallpaperImage, parallaxView, videoWallpaperView, threeDWallpaperView, depthWallpaperView }) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Places the apps-and-games icon at most once, because the flag is set before the task is
     * submitted. It waits until the root layout and pager exist and both preferences are true, and
     * it does nothing while instance is null.
     */
    public final void placeAppsGamesIcon() {
        if (this.appsGamesIconPlaced || this.rootLayout == null || this.viewPager == null)
            return;
        MainActivity ctx = instance;
        if (!(ctx != null && PreferenceHelper.getPreferences(ctx).getBoolean("launcher_settings_icon_pending", false)))
            return;
        MainActivity ctx2 = instance;
        if (ctx2 != null && PreferenceHelper.getPreferences(ctx2).getBoolean("is_apps_games_icon_placed", false)) {
            this.appsGamesIconPlaced = true;
            submitTask(new LauncherTask(this, (byte) 6));
        }
    }

    /**
     * Matches the same object, or an entry with equal pkg, isCurrentUser and activityInfoName,
     * where two null names count as equal. Returns -1 when none matches. An entry with a null pkg
     * matches only by identity.
     */
    public final int indexOfApp(AppDetail entry) {
        for (int i = 0; i < this.allApps2.size(); i++) {
            AppDetail existing = (AppDetail) this.allApps2.get(i);
            if (existing == entry) {
                return i;
            }
            if (existing != null && entry.pkg != null && entry.pkg.equals(((AppDetail) existing).pkg) && entry.isCurrentUser == ((AppDetail) existing).isCurrentUser && Objects.equals(entry.activityInfoName, ((AppDetail) existing).activityInfoName)) {
                return i;
            }
        }
        return -1;
    }

    public final void refreshPanelVisibility() {
        // The other panel views are used unchecked, so they must be set whenever normalPanel is.
        if (this.normalPanel == null)
            return;
        // 8 and 0 are View.GONE and View.VISIBLE. Edit mode swaps the normal panel and icon for
        // the expanded top and bottom panels.
        this.normalPanel.setVisibility(this.isEditMode ? 8 : 0);
        this.iconView.setVisibility(this.isEditMode ? 8 : 0);
        this.expandedPanelTop.setVisibility(this.isEditMode ? 0 : 8);
        this.expandedPanelBottom.setVisibility(this.isEditMode ? 0 : 8);
        // emptyStateView shows while panelTiles (the removed modules) has entries.
        this.emptyStateView.setVisibility(this.panelTiles.isEmpty() ? 8 : 0);
        updateQuickSettingsVisibility();
    }

    /**
     * Centers a drawer that holds fewer apps than one row by shrinking the span and padding both
     * sides equally.
     */
    public final void centerAppGrid() {
        if (this.appDrawerList == null || this.appDrawer == null) return;
        if (!(this.appDrawerList.getLayoutManager() instanceof GridLayoutManager)) return;
        int totalWidth = this.appDrawerList.getWidth();
        // A width of 0 means the list has not been laid out yet, so centering waits for a later
        // call.
        if (totalWidth == 0) return;
        int appCount = this.appDrawer.items.size();
        int activeSpan;
        // Zero apps, or at least a full row, use every column. Only a partial single row narrows
        // the span to the app count.
        if (appCount <= 0 || appCount >= this.gridColumns) {
            activeSpan = gridColumns;
        } else {
            activeSpan = appCount;
        }
        // Example: 1080 px wide, 5 columns and 3 apps give 216 px cells, 648 px of content and 216
        // px of padding on each side, so the three icons sit centered.
        int cellWidth = totalWidth / this.gridColumns;
        int contentWidth = cellWidth * activeSpan;
        int horizontalPadding = (totalWidth - contentWidth) / 2;
        GridLayoutManager layoutManager = (GridLayoutManager) this.appDrawerList.getLayoutManager();
        if (layoutManager.getSpanCount() != activeSpan) {
            layoutManager.setSpanCount(activeSpan);
        }
        // With the full span the padding is forced to 0, so the integer-division remainder stays
        // on the right and is not split. For example, 1082 px over 5 columns gives 216 px cells
        // and 2 px left over, which would otherwise become 1 px of padding per side.
        if (activeSpan == this.gridColumns) horizontalPadding = 0;
        // Padding is written only when it differs, so an unchanged value does not trigger another
        // layout.
        if (this.appDrawerList.getPaddingLeft() != horizontalPadding || this.appDrawerList.getPaddingRight() != horizontalPadding) {
            this.appDrawerList.setPadding(horizontalPadding, this.appDrawerList.getPaddingTop(),
                    horizontalPadding, this.appDrawerList.getPaddingBottom());
        }
    }

    /**
     * Gets the widget manager lazily and creates the host once. The field is set before the
     * UI-thread task runs, so a second call returns even while that task is pending. Exceptions
     * are logged, not thrown.
     */
    public final void initAppWidgetHost() {
        try {
            if (this.appWidgetManager == null) {
                this.appWidgetManager = AppWidgetManager.getInstance(this);
            }
            if (this.appWidgetHost != null) {
                return;
            }
            AppWidgetHostHelper host = this.appWidgetHost = new AppWidgetHostHelper(this, this);
            // The home pages' system widgets are made through widgetHost: the same host.
            this.widgetHost = host;
            runOnUiThread(new TaskRunnable(this, host, (byte) 11));
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    /**
     * Handles one path per call, passing the list, index and flag to SystemIconCallback. The home
     * screen is reset only when index passes the end and shouldReset is true. Stopping early on a
     * finishing activity or a missing pager skips the reset.
     */
    public final void addSystemIcons(final int index, final ArrayList paths, final boolean shouldReset) {
        if (isFinishing() || isDestroyed() || viewPager == null) return;
        if (index >= paths.size()) {
            if (shouldReset) resetHomeScreenView();
            return;
        }
        String path = (String) paths.get(index);
        String label = AppIconResolver.getLabel(instance, path);
        // A missing label becomes an empty string, and the icon goes on the page showing now.
        ViewItem icon = new ViewItem(label != null ? label : "", "SystemIcon", "", path, viewPager.getCurrentItem());
        icon.quiet = true;
        loadAppIcon(icon, new SystemIconCallback(this, paths, index, shouldReset));
    }

    public final void updateQuickSettingsVisibility() {
        if (panelGridView == null) return;
        int visibility;
        // The grid is hidden when neither edit mode nor the expanded preference is on, and always
        // when it has no items, because && binds tighter than ||.
        if (!this.isEditMode && !PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("quick_settings_expanded", false) || panelGridView.getItems().isEmpty()) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        if (panelGridView.getVisibility() != visibility) {
            panelGridView.setVisibility(visibility);
        }
    }

    /**
     * Skins the start, this-PC and recycle-bin buttons from either a broadcast theme looked up by
     * key or an installed theme package matched through themeItems. Any image not found leaves its
     * button unchanged.
     */
    public final void loadTaskbarIcons() {
        int iconPadding = (int) LauncherUtils.dpToPx(5.0F, this);
        if (BroadcastHelper.getActiveTheme(this) != null) {
            try {
                Bitmap startImg = BroadcastHelper.loadBitmap(this, "computer.normal.startmenu", null);
                BitmapDrawable startDrawable = startImg != null ? new BitmapDrawable(this.getResources(), startImg) : null;
                BitmapDrawable startIcon = null;
                if (startDrawable != null) {
                    startIcon = LauncherUtils.drawableToBitmapDrawable(instance, startDrawable, false);
                }
                Bitmap selectedImg = BroadcastHelper.loadBitmap(this, "computer.selected.startmenu", null);
                BitmapDrawable selectedDrawable = selectedImg != null ? new BitmapDrawable(this.getResources(), selectedImg) : null;
                BitmapDrawable selectedIcon = null;
                if (selectedDrawable != null) {
                    selectedIcon = LauncherUtils.drawableToBitmapDrawable(instance, selectedDrawable, false);
                }

                Bitmap labelImg = BroadcastHelper.loadBitmap(this, "computer.this.pc", null);
                BitmapDrawable labelDrawable = labelImg != null ? new BitmapDrawable(this.getResources(), labelImg) : null;
                if (labelDrawable != null) {
                    this.dockButtonLeft.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, labelDrawable, false));
                    this.dockButtonLeft.setPadding(iconPadding, 0, iconPadding, 0);
                    this.dockButtonLeft.setBackground(null);
                }

                Bitmap recycleImg = BroadcastHelper.loadBitmap(this, "computer.recycle.bin", null);
                BitmapDrawable recycleDrawable = recycleImg != null ? new BitmapDrawable(this.getResources(), recycleImg) : null;
                if (recycleDrawable != null) {
                    this.menuButton.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, recycleDrawable, false));
                    this.menuButton.setPadding(iconPadding, 0, iconPadding, 0);
                    this.menuButton.setBackground(null);
                }

                // The pressed state needs both the normal and the selected start image.
                if (selectedIcon != null && startIcon != null) {
                    setPressedIcon(selectedIcon, startIcon);
                }

            } catch (Exception e) {
                // An exception skips the images this branch had not yet applied.
                Log2.logError("MainActivity", e);
            }
        } else if (AdPolicy.getPackageNameSetting(this) != null && this.themeItems != null && !this.themeItems.isEmpty()) {
            try {
                Resources themeRes = this.getPackageManager().getResourcesForApplication(AdPolicy.getPackageNameSetting(this));
                BitmapDrawable startIcon = null;
                BitmapDrawable selectedIcon = null;

                for (int i = 0; i < this.themeItems.size(); i++) {
                    ThemeInfoEntity item = (ThemeInfoEntity) this.themeItems.get(i);
                    switch (item.pkgName) {
                        case "computer.selected.startmenu":
                            // i selects the resource in loadThemeDrawable, so order in themeItems
                            // matters. A later item with the same name replaces an earlier one.
                            Drawable selectedRaw = this.loadThemeDrawable(i, themeRes);
                            selectedIcon = LauncherUtils.drawableToBitmapDrawable(instance, selectedRaw, false);
                            break;

                        case "computer.normal.startmenu":
                            Drawable startRaw = this.loadThemeDrawable(i, themeRes);
                            startIcon = LauncherUtils.drawableToBitmapDrawable(instance, startRaw, false);
                            break;

                        case "computer.this.pc":
                            Drawable labelRaw = this.loadThemeDrawable(i, themeRes);
                            this.dockButtonLeft.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, labelRaw, false));
                            this.dockButtonLeft.setPadding(iconPadding, 0, iconPadding, 0);
                            this.dockButtonLeft.setBackground(null);
                            break;

                        case "computer.recycle.bin":
                            Drawable binRaw = this.loadThemeDrawable(i, themeRes);
                            this.menuButton.setImageDrawable(LauncherUtils.drawableToBitmapDrawable(instance, binRaw, false));
                            this.menuButton.setPadding(iconPadding, 0, iconPadding, 0);
                            this.menuButton.setBackground(null);
                            break;
                    }
                }

                if (selectedIcon != null && startIcon != null) {
                    setPressedIcon(
                            LauncherUtils.drawableToBitmapDrawable(this, selectedIcon, false),
                            LauncherUtils.drawableToBitmapDrawable(this, startIcon, false)
                    );
                }

            } catch (Exception e) {
                Log2.logError("MainActivity", e);
            }
        }

        int timeTextColor;
        // Applied for every theme source, defaulting to white. Color.parseColor throws on a value
        // it cannot read, and this line is outside both try blocks.
        timeTextColor = Color.parseColor(PreferenceHelper.getPreferences(instance.getApplicationContext()).getString("time_color", "#ffffff"));

        this.controlCenterButton.setColorFilter(timeTextColor);
    }

    /**
     * Chooses one of three wallpaper modes. The launcher-only image is used when parallax is off
     * and "launcher_only_wallpaper" is set. The system wallpaper is used when parallax is off
     * otherwise. A tilting image is used when parallax is on. currentTheme is updated before any
     * branch returns.
     */
    public final void applyWallpaper() {
        this.sensorEnabled = AdPolicy.isMotionEffectEnabled(instance);
        this.currentTheme = getWallpaperSignature();

        if (!this.sensorEnabled && PreferenceHelper.getPreferences(instance).getBoolean("launcher_only_wallpaper", false)) {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
            }
            String path = AdPolicy.getLocalWallpaperPath(instance);
            File f = path.isEmpty() ? null : new File(path);
            if (f != null && f.exists()) {
                if (this.wallpaperImage != null) {
                    this.hideWallpaperViews();
                    this.wallpaperImage.setVisibility(View.VISIBLE);
                    // Scale and translation are reset because parallax mode leaves the image at
                    // 1.1 and shifted. The load below keys on the file's modification time, so a
                    // new image saved under the same path replaces the cached one.
                    this.wallpaperImage.setScaleX(1.0f);
                    this.wallpaperImage.setScaleY(1.0f);
                    this.wallpaperImage.setTranslationX(0.0f);
                    this.wallpaperImage.setTranslationY(0.0f);
                    Glide.with(this)
                            .load(f)
                            .signature(new ObjectKey(String.valueOf(f.lastModified())))
                            .into(this.wallpaperImage);
                }
            } else {
                // A missing or unset file turns the launcher-only preference off, so later calls
                // take the other modes.
                AdPolicy.setLauncherOnlyWallpaper(instance, false);
                if (this.wallpaperImage != null) {
                    this.wallpaperImage.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (this.sensorManager == null) {
            this.sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        }

        if (!this.sensorEnabled) {
            if (this.wallpaperImage != null) {
                this.wallpaperImage.setVisibility(View.GONE);
            }
            // Tilt and drag are cleared, and since sensorEnabled is false, applyWallpaperOffset
            // sets system wallpaper offsets.
            this.sensorManager.unregisterListener(this);
            this.tiltX = 0.0f;
            this.tiltY = 0.0f;
            this.dragX = 0.0f;
            this.dragY = 0.0f;
            this.applyWallpaperOffset();
            return;
        }

        String path = AdPolicy.getLocalWallpaperPath(instance);
        File wallpaperFile = path.isEmpty() ? null : new File(path);

        if (wallpaperFile == null || !wallpaperFile.exists()) {
            // Parallax without an image file is switched off and saved, so the next call takes the
            // non-parallax path.
            this.sensorEnabled = false;
            AdPolicy.setMotionEffect(instance, false);
            if (this.wallpaperImage != null) {
                this.wallpaperImage.setVisibility(View.GONE);
            }
            this.sensorManager.unregisterListener(this);
            return;
        }

        if (this.wallpaperImage != null) {
            this.hideWallpaperViews();
            this.wallpaperImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(wallpaperFile)
                    .signature(new ObjectKey(String.valueOf(wallpaperFile.lastModified())))
                    .into(this.wallpaperImage);
            // The 10% enlargement gives the margin used by the translation in
            // applyWallpaperOffset.
            this.wallpaperImage.setScaleX(1.1f);
            this.wallpaperImage.setScaleY(1.1f);
        }

        // Unregistering first keeps repeated calls from registering this listener twice.
        this.sensorManager.unregisterListener(this);

        this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (this.lightSensor == null) {
            // The gyroscope is the fallback. With neither sensor, the image shows enlarged but
            // never moves.
            this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }
        if (this.lightSensor != null) {
            this.sensorManager.registerListener(this, this.lightSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Places an item at a screen point, trying the current page first, then findFreeSlot, then
     * placeOnHomeScreen. onComplete runs at once when there is no current home screen.
     */
    public final void placeItemAt(int screenX, int screenY, Set occupied, Runnable onComplete) {
        HomeScreenView currentScreen = this.getCurrentHomeScreen();
        if (currentScreen == null) {
            onComplete.run();
            return;
        }
        int[] result = currentScreen.computeSpan(screenX, screenY);
        int gridX = result[0], gridY = result[1];

        // Try to place on the current page first
        HomeScreenView targetListPager = null;
        if (this.viewPager != null && this.homePagerAdapter != null) {
            int pos = this.viewPager.getCurrentItem();
            HomeScreenView lv = this.getHomeScreen(pos);
            // occupied holds page indices. pos is boxed to Integer, so the set must hold Integer
            // values for a page to be skipped.
            if (!occupied.contains(pos) && lv != null) targetListPager = lv;
        }
        boolean placed = false;
        if (targetListPager != null) {
            int[] slot = targetListPager.findFreeBlock(gridX, gridY);
            LinkedHashMap match;
            // The current page takes the item when the target cell is absent or empty and
            // findRoomAt returns a layout. That layout is applied as a whole.
            if ((slot == null || targetListPager.itemAt(slot[0], slot[1]) == null)
                    && (match = targetListPager.planRoom(gridX, gridY)) != null) {
                targetListPager.applyPlan(match);
                placed = true;
            } else {
                placed = this.findFreeSlot(gridX, gridY, occupied);
            }
        } else {
            placed = this.findFreeSlot(gridX, gridY, occupied);
        }

        if (placed) {
            onComplete.run();
        } else {
            // When nothing fits, the original grid coordinates go to placeOnHomeScreen, which
            // takes over onComplete; it is not run here.
            placeOnHomeScreen(result[0], result[1], onComplete);
        }
    }

    public final void applyWallpaperOffset() {
        if (this.sensorEnabled) {
            if (this.wallpaperImage != null) {
                float dx = (float) this.getResources().getDisplayMetrics().widthPixels;
                float dy = (float) this.getResources().getDisplayMetrics().heightPixels;
                // The translation works out to drag times the screen dimension, since 10 × 0.1 =
                // 1. With dragX 0.02 on a 1080 px wide screen, the image shifts 21.6 px. The 1.1
                // scale set in applyWallpaper leaves a 5% overhang per side, 54 px at 1080, so the
                // edges stay covered while |drag| is at most 0.05.
                this.wallpaperImage.setTranslationX(this.dragX * 10.0f * (dx * 0.1f));
                this.wallpaperImage.setTranslationY(this.dragY * 10.0f * (dy * 0.1f));
            }
        } else if (this.wallpaperManager != null && this.rootLayout != null && this.rootLayout.getWindowToken() != null) {
            try {
                // The offset is clamped to 0..1, and the vertical offset is always 0.
                float off = Math.max(0.0f, Math.min(1.0f, this.cachedDensity));
                this.wallpaperManager.setWallpaperOffsets(this.rootLayout.getWindowToken(), off, 0.0f);
            } catch (Exception e) {
                Log2.logError("MainActivity", e);
            }
        }
    }

    public final void loadIconsAsync() {
        if (this.appPackage != null && this.resources != null) {
            // The ThemeResetTask byte is 0 when appPackage and resources are both set, 1
            // otherwise. Both variants run on backgroundExecutor.
            TaskExecutor.execute(this.backgroundExecutor, new TaskRunnable(this, new ThemeResetTask(this, (byte) 0), (byte) 14));
            return;
        }
        TaskExecutor.execute(this.backgroundExecutor, new TaskRunnable(this, new ThemeResetTask(this, (byte) 1), (byte) 14));
    }

    /**
     * Builds the billing client once and reuses it. Later calls only submit the task, unless the
     * client's state is 1.
     */
    public final void initBillingClient() {
        BillingClientWrapper b = this.billingClient;
        if (b == null) {
            BillingClientBuilder bb = new BillingClientBuilder(this);
            bb.pendingPurchasesParams = new PendingPurchasesParams((byte)2);
            bb.listener = this;
            if ((MainActivity)bb.listener == null) {
                Log.w("BillingClient", "Please provide a valid listener for purchases updates.");
                return;
            }
            if ((PendingPurchasesParams)bb.pendingPurchasesParams == null) {
                Log.w("BillingClient", "Pending purchases for one-time products must be supported.");
                return;
            }
            ((PendingPurchasesParams)bb.pendingPurchasesParams).getClass();
            MainActivity listener = (MainActivity)bb.listener;
            PendingPurchasesParams pp = (PendingPurchasesParams)bb.pendingPurchasesParams;
            if (listener != null) {
                MainActivity l = (MainActivity)bb.listener;
                b = bb.usesAlternateClient() ? new BillingClientWithContext(pp, this, l, bb) : new BillingClientWrapper(pp, this, l, bb);
            } else {
                b = bb.usesAlternateClient() ? new BillingClientWithContext(pp, this, bb) : new BillingClientWrapper(pp, this, bb);
            }
            this.billingClient = b;
        }
        byte state;
        // state is read under the client's stateLock, and the lock is released before the task is
        // submitted.
        synchronized (b.stateLock) {
            state = b.state;
        }
        if (state == 1) {
            return;
        }
        this.submitTask(new TaskRunnable(this, b, (byte) 12));
    }

    /**
     * Shows an indefinite snackbar telling that the update was downloaded, with a restart action.
     */
    public final void showUpdateSnackbar() {
        // Snackbar.make hosts it in the nearest CoordinatorLayout or the content frame above the
        // bottom bar; -2 (indefinite) keeps the restart action reachable until it is dismissed.
        Snackbar snackbar = Snackbar.make(bottomBar, getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new RestartAction(this, (byte) 1));
        snackbar.setActionTextColor(-16777216);
        snackbar.show();
        unregisterSensorListener();
    }

    /**
     * Runs the callback once the home page at the index is ready, retrying up to 20 times.
     */
    public final void runWhenHomeReady(int index, ReadyCallback rn, int retry) {
        if (isFinishing() || isDestroyed()) return;

        PagerAdapter adapter = homePagerAdapter;
        // A missing adapter is handled like a missing page and retried.
        HomeScreenView home = adapter != null
                ? (HomeScreenView) adapter.pages.get(index) : null;

        if (home != null) {
            // A page that exists but is not ready queues the callback instead of retrying, so it
            // is not run twice.
            if (home.ready) {
                rn.run();
            } else {
                home.pendingAnimations.add(rn);
            }
            return;
        }

        // A missing page is polled every 250 ms while retry is below 20; after that the callback
        // is dropped without notice.
        if (retry < 20 && viewPager != null) {
            viewPager.postDelayed(new WaveformRunnable(this, index, rn, retry, (byte)11), 250);
        }
    }

    /**
     * Applies the taskbar and container colors, then the panel background.
     */
    public final void applyBackgroundColors(int taskbarColor, int taskbarContainerBg, Drawable bg) {
        // Bail out early if activity is not active
        if (!isActivityAlive()) return;

        // --- Taskbar Background ---
        if (taskbarColor != -1 && taskbarContainerBg != -1) {
            // A given drawable replaces the color logic, and the padding is then left as it is.
            if (bg != null) {
                bottomBar.setBackground(bg);
            } else {
                // A saved color position means the taskbar color is dimmed before use.
                int colorPos = prefs.getInt("color_pos", -1);
                if (colorPos != -1) {
                    // Background overlay with transparency
                    File baseDir = LauncherUtils.baseDir;
                    int overlay = Color.parseColor("#CC000000");
                    // At fraction 0.2 the result is 80% of the overlay and 20% of the taskbar
                    // color. #CC000000 is black at alpha 0xCC, 204 of 255.
                    int blended = (Integer) new ArgbEvaluator().evaluate(0.2f, overlay, taskbarColor);
                    bottomBar.setBackgroundColor(blended);
                } else {
                    bottomBar.setBackgroundColor(taskbarColor);
                }

                bottomBar.setPadding(0, 0, 0, 0); // Reset padding
            }

            // --- Search Results Container Background ---
            GradientDrawable taskbarDrawable = (GradientDrawable) searchResultsContainer.getBackground();
            taskbarDrawable.setColor(taskbarContainerBg);

        } else {
            // Default fallback color
            bottomBar.setBackgroundColor(Color.parseColor("#CC000000"));
            Color.parseColor("#CC000000");
        }

        // --- Panel Background ---
        int colorPos = prefs.getInt("color_pos", -1);
        if (colorPos != -1) {
            // colorPos must be a valid index into colorHexes.
            applyBackground(buildTranslucentBackground(colorHexes[colorPos]));
        } else {
            String colorHex = prefs.getString("taskbar_color", "#343434");
            // The stored color keeps its leading '#', which is stripped here; the default
            // "#343434" becomes "343434".
            applyBackground(buildTranslucentBackground(colorHex.substring(1)));
        }
    }

    public final void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older releases nothing
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissionsNeeded = new String[]{Manifest.permission.POST_NOTIFICATIONS};
            if (!PermissionHelper.hasPermissions(MainActivity.instance, permissionsNeeded)) {
                PermissionDialog permissionDialog = PermissionDialog.create(this);
                String allowMessage = getString(R.string.notification_permission_rationale);
                String allowText = getString(R.string.allow);
                String denyText = getString(R.string.deny);
                // Each text falls back to a stock string when the resource gives null.
                if (allowMessage == null) {
                    allowMessage = permissionDialog.getContext().getString(R.string.rationale_ask);
                }
                String positiveText = allowText == null ? permissionDialog.getContext().getString(android.R.string.ok) : allowText;
                String negativeText = denyText == null ? permissionDialog.getContext().getString(android.R.string.cancel) : denyText;
                // Copies are passed on so the dialog never holds the shared array.
                String[] requested = permissionsNeeded.clone();
                boolean granted = PermissionHelper.hasPermissions(permissionDialog.getContext(), requested.clone());
                if (!granted) {
                    String[] toRequest = requested.clone();
                    for (String perm : toRequest) {
                        // One permission needing a rationale is enough to show the dialog for the
                        // whole set under request code 58.
                        if (permissionDialog.shouldShowRationale(perm)) {
                            permissionDialog.showRationaleDialog(allowMessage, positiveText, negativeText, R.style.AlertDialogCustom, 58, toRequest);
                            return;
                        }
                    }
                    permissionDialog.requestPermissions(58, toRequest);
                    return;
                }
                // Already granted: report every permission as granted
                Object host = permissionDialog.host;
                String[] grantedPermissions = requested.clone();
                int[] grantResults = new int[grantedPermissions.length];
                // 0 is PERMISSION_GRANTED, so the result handler takes the same path as a fresh
                // grant.
                for (int index = 0; index < grantedPermissions.length; index++) {
                    grantResults[index] = 0;
                }
                PermissionHelper.handleResult(58, grantedPermissions, grantResults, host);
            }
        }
    }

    /**
     * Schedules a page change when a drag reaches the left or right screen edge.
     */
    public final void handleEdgeSwipe(float x) {
        if (viewPager == null || homePagerAdapter == null) return;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Edge zones are 30 dp wide. On a 1080 px wide screen at density 3 the zone is 90 px, so x
        // below 90 means left and x above 990 means right.
        int edgeThreshold = (int) LauncherUtils.dpToPx(30, MainActivity.this);

        int newDirection;

        if (x < edgeThreshold) {
            newDirection = -1;
        } else if (x > screenWidth - edgeThreshold) {
            newDirection = 1;
        } else {
            newDirection = 0;
        }

        // Work is done only when the drag enters or leaves an edge zone; staying in the same zone
        // does not restart the timer.
        if (newDirection != dragCount) {
            cancelPendingRunnable();
            dragCount = newDirection;

            // A page change fires 1 s after an edge is reached, and only one is pending at a time.
            // dragPending is not cleared in this method.
            if (dragCount != 0 && !dragPending) {
                pendingRunnable = new FlashUiAction((byte)2, this, dragCount > 0);
                mainHandler.postDelayed(pendingRunnable, 1000);
                dragPending = true;
            }
        }
    }

    public final boolean tryEnableBlurBackground() {
        if (blurDrawable != null) {
            return true; // Already set
        }

        // Either live or static blur must be turned on before anything is attempted.
        if (AdPolicy.isLiveBlurEnabled(this) || AdPolicy.readBlurFlag(this, "staticBlurEnabled")) {
            boolean noWallpaperView = getVisibleWallpaperViews().isEmpty();
            // From API 31, live blur returns true without setting a window drawable when there are
            // visible wallpaper views or blur is available.
            if (Build.VERSION.SDK_INT >= 31 && AdPolicy.isLiveBlurEnabled(this) && (!noWallpaperView || BlurUtils.isBlurAvailable(this))) {
                return true;
            }

            BackgroundImage bg = BlurUtils.loadBackground(this);
            if (bg != null) {
                blurDrawable = new BlurDrawable(bg);
                // Starts fully transparent, so the window shows no blur until the alpha is raised.
                blurDrawable.setAlpha(0);
                window.setBackgroundDrawable(blurDrawable);
                return true;
            }
        }
        // Reached when blur is off or no background image could be loaded.
        return false; // disabled or no background
    }

    @Override
    public final void onPermissionsGranted(int requestCode, ArrayList listPermission) {
        switch (requestCode) {
            // Launches the image picker with request code 300, then refreshes the music widgets
            // and the back handler.
            case 46: {
                LauncherUtils.pickImage(this, 300);
                MusicWidget cleanupTaskA = this.cleanupTaskA;
                if (cleanupTaskA != null) {
                    cleanupTaskA.refresh();
                }
                MusicPlayerController cleanupTaskB = this.cleanupTaskB;
                if (cleanupTaskB != null) {
                    cleanupTaskB.refresh();
                }
                MusicController musicController = this.musicController;
                if (musicController != null) {
                    musicController.refresh();
                }
                return;
            }
            case 36: {
                // Either storage or media audio access is enough; if neither is held, nothing
                // happens.
                if (LauncherUtils.hasPermissions(instance, storagePermissions) || LauncherUtils.hasPermissions(instance, audioPermissions)) {
                    MainTask task = new MainTask(this, (byte)19);
                    TaskExecutor.execute(backgroundExecutor, task);
                    loadIconsAsync();
                    // Documents, Pictures and Downloads are created under /sdcard only when
                    // missing.
                    if (!LauncherUtils.getDocumentsDir().exists()) {
                        LauncherUtils.createDirectoryAndScan(instance, "/sdcard", LauncherUtils.getDocumentsDir().getName());
                    }
                    if (!LauncherUtils.getPicturesDir().exists()) {
                        LauncherUtils.createDirectoryAndScan(instance, "/sdcard", Environment.DIRECTORY_PICTURES);
                    }

                    if (!LauncherUtils.getDownloadsDir().exists()) {
                        LauncherUtils.createDirectoryAndScan(instance, "/sdcard", Environment.DIRECTORY_DOWNLOADS);
                    }
                    MusicWidget cleanupTaskA = this.cleanupTaskA;
                    if (cleanupTaskA != null) {
                        cleanupTaskA.refresh();
                    }
                    MusicPlayerController cleanupTaskB = this.cleanupTaskB;
                    if (cleanupTaskB != null) {
                        cleanupTaskB.refresh();
                    }
                    MusicController musicController = this.musicController;
                    if (musicController != null) {
                        musicController.refresh();
                    }

                    // A file manager request deferred for lack of permission is replayed once and
                    // then cleared.
                    if (pendingAttributes != null) {

                        handleFileManagerRequest(pendingAttributes);
                        pendingAttributes = null;
                    }

                    return;
                }
                return;
            }
            case 26: {
                // Without media audio access the user is told by a long toast and nothing is
                // refreshed.
                if (LauncherUtils.hasPermissions(instance, audioPermissionsRequired)) {
                    MusicWidget cleanupTaskA = this.cleanupTaskA;
                    if (cleanupTaskA != null) {
                        cleanupTaskA.refresh();
                    }
                    MusicPlayerController cleanupTaskB = this.cleanupTaskB;
                    if (cleanupTaskB != null) {
                        cleanupTaskB.refresh();
                    }
                    MusicController musicController = this.musicController;
                    if (musicController != null) {
                        musicController.refresh();
                        return;
                    }
                    return;
                }
                Toast.makeText(instance, R.string.permission_missing,1).show();
                return;
            }
            case 37: {
                MusicWidget cleanupTaskA2 = this.cleanupTaskA;
                if (cleanupTaskA2 != null) {
                    cleanupTaskA2.refresh();
                }
                MusicPlayerController cleanupTaskB2 = this.cleanupTaskB;
                if (cleanupTaskB2 != null) {
                    cleanupTaskB2.refresh();
                }
                MusicController backHandler2 = this.musicController;
                if (backHandler2 != null) {
                    backHandler2.refresh();
                    return;
                }
                return;
            }
            case 38: {
                handleBackPress();
                loadIconsAsync();
                MusicWidget cleanupTaskA3 = this.cleanupTaskA;
                if (cleanupTaskA3 != null) {
                    cleanupTaskA3.refresh();
                }
                MusicPlayerController cleanupTaskB3 = this.cleanupTaskB;
                if (cleanupTaskB3 != null) {
                    cleanupTaskB3.refresh();
                }
                MusicController backHandler3 = this.musicController;
                if (backHandler3 != null) {
                    backHandler3.refresh();
                    return;
                }
                return;
            }
            case 39:
                // From API 33, Bluetooth is reached through the first settings screen that
                // resolves, falling back to wireless and then general settings. Older releases
                // enable it directly.
                if (Build.VERSION.SDK_INT >= 33) {
                    LauncherUtils.startFirstAvailableIntent(instance, "android.settings.BLUETOOTH_SETTINGS", "android.settings.WIRELESS_SETTINGS", "android.settings.SETTINGS");
                    return;
                } else {
                    LauncherUtils.enableBluetooth(instance);
                    return;
                }
            case 40: {
                MusicWidget cleanupTaskA4 = this.cleanupTaskA;
                if (cleanupTaskA4 != null) {
                    cleanupTaskA4.refresh();
                }
                MusicPlayerController cleanupTaskB4 = this.cleanupTaskB;
                if (cleanupTaskB4 != null) {
                    cleanupTaskB4.refresh();
                }
                MusicController backHandler4 = this.musicController;
                if (backHandler4 != null) {
                    backHandler4.refresh();
                }
                // Same refresh as code 37, followed by the image picker with request code 200.
                LauncherUtils.pickImage(this, 200);
                return;
            }
            // Unknown request codes are ignored.
            default:
                return;
        }
    }

    /**
     * When the dock is empty and notification access is off, the current visibility is left as is.
     */
    public final void updateEmptyViewVisibility() {
        if (!dockItems.isEmpty()) {
            emptyTextView.setVisibility(View.GONE);
        } else {
            if (LauncherUtils.isNotificationAccessEnabled(instance)) {
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null static instance counts as not alive, even if this activity is still running.
     */
    public final boolean isActivityAlive() {
        return instance != null && !isFinishing() && !isDestroyed();
    }

    public final void runPreparationTask(String preparationKey, String preparationValue, boolean getIntent) {
        PreparationTask task = new PreparationTask(this, preparationKey, preparationValue, getIntent);
        TaskExecutor.execute(backgroundExecutor, task);
    }

    public final void syncAirplaneModeToggle() {
        int state = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        // Only 1 means airplane mode is on; a missing setting reads as 0 and is treated as off.
        if (state == 1) {
            airplaneTile.setOn(true);
            airplaneAnimation.setMinAndMaxFrame("start", "mid", false);
        } else {
            airplaneTile.setOn(false);
            airplaneAnimation.setMinAndMaxFrame("mid", "end", false);
        }
        airplaneAnimation.playAnimation();
    }

    public final void refreshIconBitmaps() {
        Bitmap icBg = iconBackground;
        Bitmap icBgBm = iconBackgroundBitmap;
        Bitmap wpBm = wallpaperBitmap;
        // Without launcher parameters the icon size factor is 0.
        float iconSizeFactor = launcherParam != null
                ? launcherParam.icon_size_factor
                : 0f;

        IconUpdate updater = new IconUpdate(
                this,
                (byte)2
        );

        // Raising the generation and clearing both caches under the lock makes later readers drop
        // icons built from the previous bitmaps.
        ThemeState.generation++;
        ThemeState.iconBackground = icBg;
        ThemeState.iconBackgroundBitmap = icBgBm;
        ThemeState.wallpaperBitmap = wpBm;
        ThemeState.iconSizeFactor = iconSizeFactor;
        synchronized (ThemeState.lock) {
            ThemeState.cachedIcons = null;
            ThemeState.cachedBackground = null;
        }
        ThemeState.reload(this, updater);


        /*
         * The wallpaper source key is "local:<path>" for a local wallpaper, else the stock source key.
         * When it differs from the source the icon background was chosen for, the new source is saved,
         * the theme icon background is turned off and the icons are rebuilt after a short delay.
         * Without a key nothing is written.
         */
        final String wpKey =
                BroadcastHelper.getLocalWallpaperPath(this) != null
                        ? "local:" + BroadcastHelper.getLocalWallpaperPath(this)
                        : AdPolicy.getPackageNameSetting(this);

        if (wpKey == null) return;

        // Without a live icon background bitmap, no source is recorded and no rebuild is
        // scheduled.
        if (iconBackground == null || iconBackground.isRecycled()) return;

        // Only update when the source key changes
        final String lastKey =
                PreferenceHelper.getPreferences(getApplicationContext())
                        .getString("icon_background_chosen_for", null);

        if (wpKey.equals(lastKey)) return;

        // The new source is saved before the rebuild runs, so a second call with the same
        // wallpaper returns early above.
        PreferenceHelper.getPreferences(getApplicationContext()).edit().putString("icon_background_chosen_for", wpKey )
                .apply();
        PreferenceHelper.getPreferences(getApplicationContext()).edit().putBoolean("use_theme_icon_background", false )
                .apply();

        Bitmap icBgFnl = iconBackground;
        Bitmap icBgBmFnl = iconBackgroundBitmap;
        Bitmap wpBmFnl = wallpaperBitmap;
        float iSF = launcherParam != null ? launcherParam.icon_size_factor : 0f;
        // The bitmaps and size factor are taken here and handed to the runnable, which runs 1.5 s
        // later.
        rootLayout.postDelayed(new WallpaperApplyRunnable( this, icBgFnl, wpKey, icBgBmFnl, wpBmFnl, iSF), 1500);
    }

    /**
     * Restores the values the purchase fields are declared with.
     */
    public final void resetPurchaseState() {
        pendingAction=null;
        purchaseItemName=null;
        purchaseItemId=null;
        pendingAmount=0.0;
        currencyCode="USD";
    }

    public final void toggleAutoRotation() {
        // Writing Settings.System needs the write-settings permission granted by the user; the
        // tile always follows the value just written.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            File baseDir = LauncherUtils.baseDir;
            Settings.System.putInt(instance.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            rotateTile.setOn(false);
            brightnessAutoLottie.setMinAndMaxFrame("start", "mid", false);
            brightnessAutoLottie.playAnimation();
        } else {
            File baseDir = LauncherUtils.baseDir;
            Settings.System.putInt(instance.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            rotateTile.setOn(true);
            brightnessAutoLottie.setMinAndMaxFrame("mid", "end", false);
            brightnessAutoLottie.playAnimation();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Request 86 is handled and returns first. The customise flag and the font check then run for
     * every remaining code before the per-code branches.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Captured once so every branch below submits its work to the same executor.
        ThreadPoolExecutor executor = backgroundExecutor;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 86 && data != null && data.hasExtra("com.welrovan.watchfacekit.INSTANCE")) {
            // A face chosen from the Customise screen's Watch faces row is placed as a new one.
            requestCode = 78;
        }
        if (requestCode == 86) {
            if (resultCode == RESULT_OK && data != null) {
                String customiseItem = data.getStringExtra("customise_item");
                // Styles and widgets are opened later while customising is deferred
                if (customiseAllowed && ("styles".equals(customiseItem) || "widgets".equals(customiseItem))) {
                    // Kept so the tab opens once customising is no longer deferred; nothing opens
                    // now.
                    pendingCustomise = customiseItem;
                    return;
                }
                openCustomiseSection(customiseItem);
            }
            // A non-OK result for 86 ends here, so none of the shared handling below runs.
            return;
        }

        if (openedFromCustomise) {
            // Cleared on every return, so the follow-up below fires at most once per customise
            // launch.
            openedFromCustomise = false;
            // Reads as (not OK, or neither 77 nor 78). Only an OK result from 77 or 78 skips the
            // event and the posted task, and only while the activity is still alive.
            if ((resultCode != RESULT_OK || requestCode != 77 && requestCode != 78) && !isFinishing() && !isDestroyed()) {
                Analytics.post(new BusEvent((byte) 16));
                rootLayout.post(new LauncherTask(this, (byte) 15));
            }
        }

        if (requestCode == 20 || requestCode == 13) {
            // Runs for 20 and 13 before their own branches below.
            String currentFont = getSharedPreferences("theme_prefs", 0).getString("applied_font_path", null);
            // Font change detected, rebuild so every screen sees the new typeface
            if (!Objects.equals(currentFont, appliedFontPath)) {
                // When the font changed, the activity is recreated and the rest of the 13 or 20
                // handling (theme reset, purchases, reloads) is skipped for this result.
                appliedFontPath = currentFont;
                recreate();
                return;
            }
        }

        if (requestCode == 17) {
            // Handle widget configuration complete
            int widgetId = data != null ? data.getIntExtra("appWidgetId", -1) : -1;
            // If the returned id is invalid, use the pending one
            int appWidgetId = widgetId == -1 || widgetId == 0 ? pendingWidgetId2 : widgetId;
            Log.d("MainActivity", "widget configure result " + resultCode + " for id " + appWidgetId
                    + (data == null ? " (no data)" : ""));
            if (resultCode != RESULT_OK) {
                // On cancel the id is released, so the host does not keep an allocated but
                // unconfigured widget.
                deleteWidgetHost(appWidgetId);
                return;
            }
            if (appWidgetManager == null) {
                // The widget host may not exist yet after a recreate, so it is created before the
                // manager is used.
                initWidgetHost();
            }
            AppWidgetManager manager = appWidgetManager;
            if (manager != null) {
                AppWidgetProviderInfo providerInfo;
                try {
                    providerInfo = manager.getAppWidgetInfo(appWidgetId);
                } catch (RuntimeException e) {
                    Log.e("MainActivity",
                            PrefKeys.concat("Failed to get widget info in onActivityResult for widgetId ", appWidgetId, ": ")
                                    .append(e.getMessage()).toString(), e);
                    // A lookup failure is treated like a missing provider, and the id is deleted
                    // below.
                    providerInfo = null;
                }
                if (providerInfo != null) {
                    addWidget(providerInfo, appWidgetId);
                } else {
                    deleteWidgetHost(appWidgetId);
                }
            }
        } else if (requestCode == 41) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList selectedApps = extras.getParcelableArrayList("selectedApps");
                    String folderName = extras.getString("folderName");
                    if (folderName != null && selectedApps != null) {
                        // Apps picked for a folder already on the page (its menu's Add apps) go
                        // into it; another name makes the folder first.
                        DesktopItem folder = null;
                        for (int i = 0; homeScreen != null && i < homeScreen.items.size(); i++) {
                            if (homeScreen.items.get(i).type == 4 && folderName.equals(homeScreen.items.get(i).name)) folder = homeScreen.items.get(i);
                        }
                        if (folder != null) {
                            new FolderFillCallback(this, selectedApps, folderName, null).handleEvent(new ItemEvent(folder.page, null));
                        } else {
                            LauncherItemUtils.createFolder(this, homeScreen, folderName, new FolderFillCallback(this, selectedApps, folderName, null));
                        }
                    }
                }
            }
        } else if (requestCode == 44) {
            // Cleared on every return from 44. A non-OK result also triggers a fresh subscription
            // check.
            billingChecked = false;
            if (resultCode != RESULT_OK) {
                recheckSubscription();
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 1).show();
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 1).show();
                    return;
                }
                String imagePath = LauncherUtils.copyPickedImage(instance, uri);
                // The old bitmap is recycled before the new path is checked, so any failure below
                // leaves backgroundBitmap null.
                if (backgroundBitmap != null) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                }
                if (imagePath == null) {
                    Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                    return;
                }
                backgroundBitmap = LauncherUtils.decodeRotatedBitmap(instance, imagePath);
                // If the root layout is hidden, it is shown and the bottom container is hidden
                // before the editor dialog opens.
                if (rootLayout.getVisibility() == View.GONE) {
                    rootLayout.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.GONE);
                    menuButton.setBackgroundResource(0);
                }
                if (backgroundBitmap != null) {
                    new WidgetHolder2(instance, backgroundBitmap, null, (byte) 9).show();
                    return;
                }
                Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
            }
        } else if (requestCode == 1243) {
            if (resultCode == RESULT_OK) {
                AppDetail detail = selectedApp;
                if (detail != null && detail.pkg != null && detail.activityInfoName != null) {
                    TaskExecutor.execute(executor, new AppTaskHolder(this, detail, (byte) 1));
                }
                NavigationHelper helper = navigationHelper;
                if (helper != null) {
                    helper.dismiss();
                    navigationHelper = null;
                }
                String packageName = appPackage;
                if (packageName != null && !LauncherUtils.isPackageInstalled(instance, packageName)) {
                    resetThemeColors();
                }
            }
        } else if (requestCode == 49) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    // A null or empty results list throws here and is caught below, which shows
                    // the generic error toast.
                    String spokenText = data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                    String encodedQuery;
                    try {
                        // UTF-8 is a standard charset in Java, so this catch is not expected to
                        // run.
                        encodedQuery = URLEncoder.encode(spokenText, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log2.logException("MainActivity", e);
                        encodedQuery = null;
                    }
                    Uri uri = Uri.parse("https://www.google.com/search?q=" + encodedQuery);
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    Toast.makeText(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
                }
            }
        } else if (requestCode == 50) {
            // 0 means no id came back. A new id replaces the pending one and is recorded as bound.
            int appWidgetId = data != null ? data.getIntExtra("appWidgetId", 0) : 0;
            if (appWidgetId != 0 && appWidgetId != pendingWidgetId2) {
                pendingWidgetId2 = appWidgetId;
                boundWidgetIds.add(appWidgetId);
                if (appWidgetManager == null) {
                    initWidgetHost();
                }
                // Try to get the provider info if the bind succeeded immediately
                try {
                    AppWidgetManager manager = appWidgetManager;
                    // The lookup can come back null when the bind has not completed. Earlier
                    // provider info is then kept.
                    AppWidgetProviderInfo info = manager != null ? manager.getAppWidgetInfo(appWidgetId) : null;
                    if (info != null) {
                        widgetProviderInfo = info;
                    }
                } catch (RuntimeException e) {
                    Log.w("MainActivity", PrefKeys.concat("could not read the bound widget ", appWidgetId, ": ")
                            .append(e.getMessage()).toString());
                }
            }
            // Configuration only goes ahead with an OK result and known provider info. Anything
            // else releases the pending id.
            if (resultCode == RESULT_OK && widgetProviderInfo != null) {
                configureWidget();
            } else {
                deleteWidgetHost(pendingWidgetId2);
            }
        } else if (requestCode == 53) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Persisting the grant keeps access to the chosen tree across restarts, and
                    // the storage roots are re-read to include it.
                    getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    StorageRoots.refresh();
                }
            }
        } else if (requestCode == 54) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                StorageRoots.refresh();
                FileBrowserFragment explorer = adConsentHelper;
                if (explorer != null && explorer.adapter != null) {
                    // Re-opening the current directory makes the explorer list show the newly
                    // granted root.
                    explorer.loadDirectory(explorer.currentDir, null);
                }
            }
        } else if (requestCode == 56) {
            if (resultCode == RESULT_OK) {
                HomeScreenView screen = homeScreen;
                if (screen != null) {
                    screen.reloadPage();
                }
            }
        } else if (requestCode == 57) {
            if (resultCode == RESULT_OK) {
                HomeScreenView screen = homeScreen;
                if (screen != null) {
                    screen.reloadPage();
                }
                ViewPager pager = viewPager;
                // -1 is passed when there is no pager.
                int currentItem = pager != null ? pager.getCurrentItem() : -1;
                // The page task receives the page count and the current page index.
                submitTask(new PageTask(this, pageCount, currentItem, (byte) 9));
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    Context context = instance;
                    String[] filePathColumn = {"_data"};
                    String imagePath;
                    try {
                        Cursor cursor = context.getContentResolver()
                                .query(selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            // Only the first row's _data column is used as the image path.
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            cursor.close();
                        } else {
                            imagePath = null;
                        }
                    } catch (Exception e) {
                        Log2.logException("Util", e);
                        imagePath = null;
                    }
                    if (imagePath != null) {
                        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(getApplicationContext()).edit();
                        editor.putString("user_pic_path", imagePath);
                        editor.apply();
                        // Update the avatar with the selected image
                        try {
                            // Glide is not started for an empty path or for an activity that is
                            // finishing.
                            if (!imagePath.isEmpty() && !instance.isFinishing()) {
                                Glide.with(instance).load(imagePath).dontAnimate().into(userAvatar);
                            }
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                    } else {
                        Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                    }
                }
            }
        } else if (requestCode == 301) {
            if (resultCode == RESULT_OK) {
                String path = LauncherUtils.cameraImagePath;
                // The pending path is consumed here, so a later result cannot reuse it.
                LauncherUtils.cameraImagePath = null;
                // A zero-length file means nothing was captured and is treated like no image.
                if (path != null && new File(path).length() == 0L) {
                    path = null;
                }
                if (backgroundBitmap != null) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                }
                if (path != null) {
                    backgroundBitmap = LauncherUtils.decodeRotatedBitmap(instance, path);
                    if (rootLayout.getVisibility() == View.GONE) {
                        rootLayout.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(View.GONE);
                        menuButton.setBackgroundResource(0);
                    }
                    if (backgroundBitmap != null) {
                        new WidgetHolder2(instance, backgroundBitmap, null, (byte) 9).show();
                    } else {
                        Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                    }
                } else {
                    Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                }
            }
            // Posted 3 seconds later whatever the result code was.
            rootLayout.postDelayed(new MainTask(this, (byte) 22), 3000L);
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isTaskBar", false)) {
                String dockId = data.getStringExtra("name");
                // The name encodes the target: "dock:add" appends, and "dock:N" replaces slot N.
                // For example, "dock:2" gives substring(5) = "2", which is index 2.
                if (dockId != null && dockId.startsWith("dock:") && homeDock != null) {
                    // Taskbar dock app selection
                    String appPkg = data.getStringExtra("pkg");
                    String activityInfo = data.getStringExtra("activity_info");
                    String appName = data.getStringExtra("new_app_name");
                    String userId = data.getStringExtra("userId");
                    boolean isCurrentUser = data.getBooleanExtra("isCurrentUser", true);
                    DockItem dockItem = new DockItem(appPkg, activityInfo, appName, userId, isCurrentUser, 6);
                    // The same app is never added to the dock twice. The user gets a toast
                    // instead.
                    if (homeDock.containsItem(dockItem)) {
                        Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.dock_has_app, 0).show();
                        return;
                    }
                    boolean isNewItem = "dock:add".equals(dockId);
                    HomeDock dock = homeDock;
                    if (isNewItem) {
                        // addItem returns false when the dock has no room left.
                        if (!dock.addItem(dockItem, dock.getItems().size())) {
                            Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.dock_full, 0).show();
                        }
                        return;
                    }
                    // Replace the existing item at the index after "dock:"
                    try {
                        int index = Integer.parseInt(dockId.substring(5));
                        ArrayList items = dock.items;
                        // An index outside the list is ignored silently, and a non-numeric suffix
                        // simply returns.
                        if (index >= 0 && index < items.size()) {
                            items.set(index, dockItem);
                            dock.notifyItemsChanged();
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    return;
                }
                // Selections that are not for the dock go to TaskBarRoleTask on the background
                // executor.
                TaskExecutor.execute(executor, new TaskBarRoleTask(this, data));
            }
        } else if (requestCode == 13) {
            // The preference defaults to true. It is cleared after the reload so the next return
            // does not reload again.
            if (PreferenceHelper.getPreferences(instance).getBoolean("isReloadApps", true)) {
                appsReloadRequired = AdPolicy.isShowHiddenApp(this);
                reloadApps();
                AdPolicy.saveReloadApps(instance, false);
            }
            int delay;
            if (resultCode == RESULT_OK) {
                applyTaskbarColor();
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isApplyDefaultTheme")) {
                    resetThemeColors();
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isDeviceNameUpdate")) {
                    updateDeviceName();
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isDesktopGridSizeChange")) {
                    updateDesktopGridSize();
                    if (appPackage != null && resources != null) {
                        loadIconPack();
                    }
                    refreshDesktopLayout();
                    AdPolicy.saveRefreshGrid(instance, false);
                    PagerAdapter adapter = homePagerAdapter;
                    if (adapter != null) {
                        // Every cached page re-applies the grid and requests layout. ViewTask is
                        // posted so it runs after that layout pass.
                        for (HomeScreenView screen : (Collection<HomeScreenView>) adapter.pages.values()) {
                            screen.applyGridSize();
                            screen.requestLayout();
                            screen.post(new ViewTask(screen, (byte) 6));
                        }
                        HomeDock dock = homeDock;
                        if (dock != null) {
                            dock.relayoutIcons();
                        }
                    }
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isAppGridSizeChange")) {
                    updateGridLayout();
                    AppDrawer drawer = appDrawer;
                    if (drawer != null) {
                        Context context = drawer.context;
                        int gridSize = PreferenceHelper.getPreferences(context.getApplicationContext())
                                .getInt("app_drawer_grid_size_v13", 1);
                        // The preference is an index into blurLevels: 0 gives 65, the default 1
                        // gives 62, and 2 gives 58.
                        drawer.iconSize = ((MainActivity) context).blurLevels[gridSize];
                        appDrawer.refresh();
                    }
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isDarkDrawerChange")) {
                    MainActivity activity = instance;
                    // The drawer is dark when the preference is on or the system is in dark mode.
                    darkDrawerEnabled = PreferenceHelper.getPreferences(activity).getBoolean("isDarkDrawerEnabled", false)
                            || DarkModeUtils.isSystemDarkMode(activity);
                    applyDrawerTheme();
                    AppDrawer drawer = appDrawer;
                    if (drawer != null) {
                        drawer.applyTheme();
                        appDrawer.refresh();
                    }
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isPageAnimationChanged")
                        && viewPager != null) {
                    String animation = PreferenceHelper.getPreferences(getApplicationContext())
                            .getString("page_animation", "NONE");
                    PageAnimation pageAnimation;
                    // Any unrecognised stored value falls back to NONE.
                    switch (animation) {
                        case "ROTATE":
                            pageAnimation = PageAnimation.ROTATE;
                            break;
                        case "CUBE":
                            pageAnimation = PageAnimation.CUBE;
                            break;
                        case "FADE":
                            pageAnimation = PageAnimation.FADE;
                            break;
                        case "FLIP":
                            pageAnimation = PageAnimation.FLIP;
                            break;
                        case "ROLL":
                            pageAnimation = PageAnimation.ROLL;
                            break;
                        case "ZOOM":
                            pageAnimation = PageAnimation.ZOOM;
                            break;
                        case "DEPTH":
                            pageAnimation = PageAnimation.DEPTH;
                            break;
                        default:
                            pageAnimation = PageAnimation.NONE;
                            break;
                    }
                    viewPager.setPageTransformer(pageAnimation);
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isMotionEffectChanged")) {
                    // The motion effect change and the wallpaper flag both call applyWallpaper.
                    // When both are set it runs twice.
                    applyWallpaper();
                }
                if (data != null
                        && (data.getBooleanExtra("isWallpaperApplied", false) || data.getExtras() != null
                        && data.getExtras().getBoolean("isWallpaperApplied"))) {
                    applyWallpaper();
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isRemoveAds")) {
                    double price = 0.0;
                    String skuToUse = data.getExtras().getString("skuToUse");
                    String itemType = data.getExtras().getString("purchase_item_type");
                    String itemId = data.getExtras().getString("purchase_item_id");
                    String itemName = data.getExtras().getString("purchase_item_name");
                    String priceText = data.getExtras().getString("purchase_price");
                    String currency = data.getExtras().getString("purchase_currency");
                    if (priceText != null) {
                        try {
                            // Everything except digits and dots is stripped first. "$4.99" gives
                            // 4.99 and "1,299.00" gives 1299.0. A string with no digits becomes ""
                            // and fails to parse, so the price stays 0.0.
                            price = Double.parseDouble(priceText.replaceAll("[^\\d.]", ""));
                        } catch (NumberFormatException e) {
                            Log.e("InAppPurchase", "Error parsing price: ".concat(priceText));
                        }
                    }
                    // Purchase details are stored only when an item type is present, with USD as
                    // the currency default. startPurchase runs in either case.
                    if (itemType != null) {
                        String currencyToUse = currency == null ? "USD" : currency;
                        pendingAction = itemType;
                        purchaseItemId = itemId;
                        purchaseItemName = itemName;
                        pendingAmount = price;
                        currencyCode = currencyToUse;
                    }
                    handlePurchaseRequest(skuToUse);
                }
                // The follow-up task waits 600 ms after an OK result and runs at once otherwise.
                delay = 600;
            } else {
                delay = 0;
            }
            rootLayout.postDelayed(new MainTask(this, (byte) 23), delay);
        } else if (requestCode == 14) {
            // Once a PIN exists, the label changes to the change-PIN text.
            if (!AdPolicy.getHideAppPin(this).isEmpty()) {
                ((TextView) findViewById(com.themestime.mac.ui.launcher.R.id.tv_pin_hide_app))
                        .setText(getString(com.themestime.mac.ui.launcher.R.string.change_pin));
            }
        } else if (requestCode == 19) {
            applyTaskbarColor();
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isApplyDefaultTheme")) {
                    resetThemeColors();
                }
                if (data != null && data.getExtras() != null
                        && data.getExtras().getBoolean("isRemoveAds")) {
                    // Same purchase handling as in the request 13 branch.
                    double price = 0.0;
                    String skuToUse = data.getExtras().getString("skuToUse");
                    String itemType = data.getExtras().getString("purchase_item_type");
                    String itemId = data.getExtras().getString("purchase_item_id");
                    String itemName = data.getExtras().getString("purchase_item_name");
                    String priceText = data.getExtras().getString("purchase_price");
                    String currency = data.getExtras().getString("purchase_currency");
                    if (priceText != null) {
                        try {
                            price = Double.parseDouble(priceText.replaceAll("[^\\d.]", ""));
                        } catch (NumberFormatException e) {
                            Log.e("InAppPurchase", "Error parsing price: ".concat(priceText));
                        }
                    }
                    if (itemType != null) {
                        String currencyToUse = currency == null ? "USD" : currency;
                        pendingAction = itemType;
                        purchaseItemId = itemId;
                        purchaseItemName = itemName;
                        pendingAmount = price;
                        currencyCode = currencyToUse;
                    }
                    handlePurchaseRequest(skuToUse);
                }
            }
        } else if (requestCode == 21) {
            if (resultCode == RESULT_OK) {
                // The result data contains a URI for the directory that the user selected.
                Uri treeUri = data.getData();
                data.getFlags();
                if (treeUri != null) {
                    getContentResolver().takePersistableUriPermission(treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    StorageRoots.refresh();
                    // The pending file operation runs only if the current directory is now
                    // writable. Otherwise it is cleared to "" so it cannot run later.
                    if (adConsentHelper != null) {
                        if (LauncherUtils.hasPersistedPermission(instance, adConsentHelper.currentDir)) {
                            if (adConsentHelper != null) {
                                adConsentHelper.applyPendingOperation();
                            }
                        } else {
                            Toast.makeText(this, com.themestime.mac.ui.launcher.R.string.sd_card_permission, 1).show();
                            if (adConsentHelper != null) {
                                adConsentHelper.pendingOperation = "";
                            }
                        }
                    }
                }
            } else {
                // A refused or cancelled picker also clears the pending operation.
                Toast.makeText(this, com.themestime.mac.ui.launcher.R.string.sd_card_permission, 1).show();
                if (adConsentHelper != null) {
                    adConsentHelper.pendingOperation = "";
                }
            }
        } else if (requestCode == 22) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getBooleanExtra("isWallpaperApplied", false)) {
                    applyWallpaper();
                }
                if (data.getExtras() != null && data.getExtras().getBoolean("isApplyDefaultTheme")) {
                    resetThemeColors();
                }
            }
        } else if (requestCode == 31) {
            // Returning from the write-settings screen for auto rotation
            if (Settings.System.canWrite(instance)) {
                toggleAutoRotation();
            }
        } else if (requestCode == 32) {
            // Returning from the write-settings screen for brightness
            if (Settings.System.canWrite(instance)) {
                // 1 matches the automatic mode value of Settings.System screen brightness.
                if (getBrightnessMode() == 1) {
                    toggleAutoBrightness();
                }
                syncBrightnessSlider();
            }
        } else if (requestCode == 33) {
            updateHotspotToggle(true);
        } else if (requestCode == 34) {
            updateMobileDataToggle(true);
        } else if (requestCode == 35) {
            updateLocationToggle(false);
        } else if (requestCode == 36) {
            // The app carries on when either the storage pair or the audio media permission is
            // held. It stops only when neither is granted.
            if (!LauncherUtils.hasPermissions(instance, storagePermissions)
                    && !LauncherUtils.hasPermissions(instance, audioPermissions)) {
                Toast.makeText(this, com.themestime.mac.ui.launcher.R.string.permission_missing, 1).show();
                return;
            }
            TaskExecutor.execute(executor, new MainTask(this, (byte) 19));
            loadIconsAsync();
            // Folders under /sdcard are created only when they are missing.
            if (!LauncherUtils.getDocumentsDir().exists()) {
                LauncherUtils.createDirectoryAndScan(instance, "/sdcard", LauncherUtils.getDocumentsDir().getName());
            }
            if (!LauncherUtils.getPicturesDir().exists()) {
                LauncherUtils.createDirectoryAndScan(instance, "/sdcard", Environment.DIRECTORY_PICTURES);
            }
            if (!LauncherUtils.getDownloadsDir().exists()) {
                LauncherUtils.createDirectoryAndScan(instance, "/sdcard", Environment.DIRECTORY_DOWNLOADS);
            }
            if (cleanupTaskA != null) {
                cleanupTaskA.refresh();
            }
            if (cleanupTaskB != null) {
                cleanupTaskB.refresh();
            }
            if (musicController != null) {
                musicController.refresh();
            }
            if (pendingAttributes != null) {
                // A file manager request deferred until permission was granted is replayed once
                // here and then dropped.
                handleFileManagerRequest(pendingAttributes);
                pendingAttributes = null;
            }
        } else if (requestCode == 37) {
            if (cleanupTaskA != null) {
                cleanupTaskA.refresh();
            }
            if (cleanupTaskB != null) {
                cleanupTaskB.refresh();
            }
            if (musicController != null) {
                musicController.refresh();
            }
        } else if (requestCode == 77) {
            // Result code 8 means the widgets screen should open instead of placing anything.
            if (resultCode == 8) {
                // Open the widget picker screen
                new WidgetPickerDialog(this).show();
                return;
            }
            // Drop mode is chosen by the presence of the x extra. A missing y defaults to 0.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("widgetkit_drop_x")) {
                // Drop mode: explicit screen coordinates
                dropPoint = new Point(data.getIntExtra("widgetkit_drop_x", 0),
                        data.getIntExtra("widgetkit_drop_y", 0));
                bindWidget(data.getStringExtra("widgetkit_provider"));
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                // Cell-span mode
                String provider = data.getStringExtra("widgetkit_provider");
                // A missing span defaults to 2 by 2 cells.
                int columns = data.getIntExtra("widgetkit_columns", 2);
                int rows = data.getIntExtra("widgetkit_rows", 2);
                dropPoint = null;
                pendingWidgetCell = null;
                if (provider != null) {
                    // The excluded set is empty here, so the contains check below never rejects a
                    // page.
                    Set excludedPages = Collections.EMPTY_SET;
                    ViewPager pager = viewPager;
                    HomeScreenView screen;
                    if (pager != null && homePagerAdapter != null) {
                        int currentItem = pager.getCurrentItem();
                        screen = getHomeScreen(currentItem);
                        if (excludedPages.contains(currentItem) || screen == null) {
                            screen = null;
                        }
                    } else {
                        screen = null;
                    }
                    // Try the current page first, then any free slot
                    boolean placed;
                    if (screen != null) {
                        int[] cell = screen.getCellSpan(columns, rows);
                        LinkedHashMap freeCells;
                        // The current page is used only when its span cell is empty (or none was
                        // found) and a free block of that size exists. Otherwise the other pages
                        // are searched.
                        if ((cell == null || screen.itemAt(cell[0], cell[1]) == null)
                                && (freeCells = screen.planRoom(columns, rows)) != null) {
                            screen.applyPlan(freeCells);
                            placed = true;
                        } else {
                            placed = findFreeSlot(columns, rows, excludedPages);
                        }
                    } else {
                        placed = findFreeSlot(columns, rows, excludedPages);
                    }
                    if (placed) {
                        bindWidget(provider);
                        return;
                    }
                    // When no slot is free, placement is handed over with a WidgetBindTask that
                    // binds the provider once space is made.
                    placeOnHomeScreen(columns, rows, new WidgetBindTask(this, provider, (byte) 2));
                }
            }
        } else if (requestCode == 78) {
            if (resultCode == RESULT_OK) {
                String watchFace = data != null ? data.getStringExtra("com.welrovan.watchfacekit.INSTANCE") : null;
                // An instance string that does not parse is dropped, so nothing is placed.
                if (watchFace != null && WatchFaceConfig.parseInstance(watchFace) == null) {
                    watchFace = null;
                }
                float aspectRatio = WatchFaceConfig.getAspectRatio(data);
                dropPoint = null;
                pendingWidgetCell = null;
                if (watchFace != null) {
                    HomeScreenView screen = homeScreen;
                    int[] base;
                    int[] span;
                    // The placement is sized from the current page's 2 by 2 span when a page
                    // exists and the aspect ratio is positive.
                    if (screen != null && (base = screen.getCellSpan(2, 2)) != null && !(aspectRatio <= 0.0F)) {
                        int side = Math.min(base[0], base[1]);
                        float density = screen.getResources().getDisplayMetrics().density;
                        // Screen width is converted from pixels to dp so it can be compared with
                        // the span.
                        int maxWidth = (int) (screen.getWidth() / density);
                        // Keep the watch face within the screen width
                        if (maxWidth > 0 && Math.round(side * aspectRatio) > maxWidth) {
                            side = Math.round(maxWidth / aspectRatio);
                        }
                        span = new int[]{Math.round(side * aspectRatio), side};
                    } else {
                        span = null;
                    }
                    if (span == null) {
                        // The fallback height is 170, with the width taken from the ratio. A ratio
                        // of 1.0 gives {170, 170}.
                        span = new int[]{Math.round(aspectRatio * 170.0F), 170};
                    }
                    int width = span[0];
                    int height = span[1];
                    WatchFacePlacementTask placementTask = new WatchFacePlacementTask(this, watchFace, span, (byte) 1);
                    placeItemAt(width, height, Collections.EMPTY_SET, placementTask);
                }
            }
        } else if (requestCode == 79) {
            if (resultCode == RESULT_OK) {
                int widgetId = data != null ? data.getIntExtra("com.welrovan.watchfacekit.WIDGET_ID", -1) : -1;
                String watchFace = data != null ? data.getStringExtra("com.welrovan.watchfacekit.INSTANCE") : null;
                if (watchFace != null && WatchFaceConfig.parseInstance(watchFace) == null) {
                    watchFace = null;
                }
                float aspectRatio = WatchFaceConfig.getAspectRatio(data);
                // The update runs only with both a widget id and a parseable instance.
                if (widgetId != -1 && watchFace != null) {
                    submitTask(new WatchFaceUpdateTask(this, widgetId, aspectRatio, watchFace));
                }
            }
        } else if (requestCode == 90) {
            // A note saved in the editor: the pages are built again, their notes widgets read it.
            if (resultCode == RESULT_OK) {
                refreshHomeScreens();
            }
        }
    }

    /**
     * A notes widget's tap: the note editor opens from the widget's centre for the shown page, on
     * the material notes widget's note (widgetId) or the page's notes widget's (null); request 90.
     */
    public final void editNote(View widget, String widgetId) {
        int[] at = new int[2];
        widget.getLocationOnScreen(at);
        Intent intent = new Intent(this, EditTextTaskActivity.class)
                .putExtra("x", at[0] + widget.getWidth() / 2)
                .putExtra("y", at[1] + widget.getHeight() / 2)
                .putExtra("page_no", viewPager.getCurrentItem());
        if (widgetId != null) {
            intent.putExtra("widget_id", widgetId);
        }
        startActivityForResult(intent, 90);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ll_airplane) {
            MainActivity activity = instance;
            // Settings.Panel actions exist only from Q on, so the older branch lists only the
            // classic settings actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LauncherUtils.startFirstAvailableIntent(activity, Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                        Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                LauncherUtils.startFirstAvailableIntent(activity, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                        Settings.ACTION_WIRELESS_SETTINGS);
            }

        } else if (id == R.id.ll_wifi) {
            // From Q apps can no longer toggle Wi-Fi directly, so only the Wi-Fi panel and
            // settings screens are offered. Before Q the radio is flipped in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LauncherUtils.startFirstAvailableIntent(instance, Settings.Panel.ACTION_WIFI, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                MainActivity activity = instance;
                WifiManager wifiManager = (WifiManager)  activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return;
                }
                if (!wifiManager.isWifiEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LauncherUtils.startFirstAvailableIntent(activity, Settings.Panel.ACTION_WIFI,
                                Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        // If the platform refuses the direct toggle, the user is sent to the Wi-Fi
                        // settings screen instead.
                        try {
                            wifiManager.setWifiEnabled(true);
                        } catch (SecurityException | IllegalStateException e) {
                            LauncherUtils.startFirstAvailableIntent(activity, Settings.ACTION_WIFI_SETTINGS,
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LauncherUtils.startFirstAvailableIntent(activity, Settings.Panel.ACTION_WIFI,
                                Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        try {
                            wifiManager.setWifiEnabled(false);
                        } catch (SecurityException | IllegalStateException e) {
                            LauncherUtils.startFirstAvailableIntent(activity, Settings.ACTION_WIFI_SETTINGS,
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        }
                    }
                }
            }
        } else if (id == R.id.ll_bluetooth) {
            // From API 33 apps can no longer switch Bluetooth on themselves, so only settings
            // screens are offered there.
            if (Build.VERSION.SDK_INT >= 33) {
                LauncherUtils.startFirstAvailableIntent(instance, Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_SETTINGS);
            } else {
                LauncherUtils.enableBluetooth(instance);
            }
        } else if (id == R.id.ll_flash) {
            toggleFlashlight();
        } else if (id == R.id.ll_brightness) {
            MainActivity activity = instance;
            // Changing the brightness mode needs WRITE_SETTINGS. Without it the permission screen
            // opens with request code 32, and the mode is left unchanged.
            if (!Settings.System.canWrite(activity)) {
                LauncherUtils.openWriteSettings(instance, 32);
            } else {
                toggleAutoBrightness();
                // Manual mode lets the user drag the brightness bar again
                final int brightnessMode = getBrightnessMode();
                // This branch only re-enables the bar. Switching back to automatic does not
                // disable it here.
                if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                    brightnessSeekBar.setEnabled(true);
                }
            }
        } else if (id == R.id.ll_settings) {
            settingsAnimation.playAnimation();
            // The task is posted through rootLayout, so it runs on the main thread 500 ms after
            // the tap instead of immediately.
            rootLayout.postDelayed(new MainTask(this, (byte) 25), 500);
        } else if (id == R.id.ll_rotate) {
            MainActivity activity = instance;
            // Rotation also needs WRITE_SETTINGS. Its permission screen uses request code 31, so
            // the two results can be told apart.
            if (Settings.System.canWrite(activity)) {
                toggleAutoRotation();
            } else {
                LauncherUtils.openWriteSettings(instance, 31);
            }
        } else if (id == R.id.ll_background) {
            backgroundAnimation.playAnimation();
            // This uses the same 500 ms deferral as the settings tile, with task code 0.
            rootLayout.postDelayed(new MainTask(this, (byte) 0), 500);
        } else if (id == R.id.ll_location) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 35);
            } catch (ActivityNotFoundException e) {
                Log2.logError("MainActivity", e);
            }
        } else if (id == R.id.ll_sound) {
            try {
                // If notificationManager is null, the tap does nothing. Any exception from the
                // ringer change or the settings launch shows the "not allowed" toast.
                if (notificationManager != null) {
                    // Changing the ringer mode needs Do Not Disturb access
                    if (notificationManager.isNotificationPolicyAccessGranted()) {
                        LauncherUtils.toggleRingerMode(this, soundAnimation, true);
                    } else {
                        // Open settings for DND permission
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, R.string.mobile_doesnt_allow, 1).show();
            }
        } else if (id == R.id.ll_data) {
            // Android Q/10+ opens the internet connectivity panel instead
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LauncherUtils.startFirstAvailableIntent(instance,
                        Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                        Settings.ACTION_DATA_ROAMING_SETTINGS,
                        Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                // Pre-Q, we can try to open data usage summary
                try {
                    // Some builds may not contain this activity. On failure the roaming settings
                    // are tried with the same request code 34, and only if that also fails is the
                    // toast shown.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    startActivityForResult(intent, 34);
                } catch (Exception e) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), 34);
                    } catch (Exception ee) {
                        Toast.makeText(this, R.string.mobile_doesnt_allow, 1).show();
                    }
                }
            }
        } else if (id == R.id.ll_hotspot) {
            try {
                // Open the system tethering settings screen
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // This activity may also be absent, so any failure shows the toast rather than
                // crashing.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
                startActivityForResult(intent, 33);
            } catch (Exception e) {
                Toast.makeText(this, R.string.mobile_doesnt_allow, 1).show();
            }
        } else if (id == R.id.ll_battery) {
            try {
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
            } catch (ActivityNotFoundException e) {
                Log2.logError("MainActivity", e);
            }
        } else if (view.getId() == R.id.ib_recycle_bin) {
            view.startAnimation(fadeAnimation);
            // Any open panel is closed before the recycle bin item opens, so the two do not
            // overlap.
            if (dragDismissLayout.getVisibility() == View.VISIBLE) {
                hidePanelAnimated();
            }

            if (dismissLayout.getVisibility() == View.VISIBLE) {
                resetButtonState();
            }
            Attributes attributes = new Attributes(getString(R.string.recycle_bin), false, R.drawable.transparent, "computer.recycle.bin", false);
            openItem(attributes);
        } else if (id == R.id.iv_share) {
            Analytics.logEvent("share");
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The link is built from this app's own package name, so it follows whichever package
            // is installed.
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
            startActivity(share);

        } else if (id == R.id.ll_remove_ads_cc) {
            if (dismissLayout.getVisibility() == View.VISIBLE) {
                resetButtonState();
            }
            new HomeTipTracker(this, "control_center").showTip();
        } else if (id == R.id.ll_settings_launcher) {
            resetButtonState();
            // The query is set before handlePendingAction is called.
            lastSearchQuery = "Launcher Settings";
            handlePendingAction();
        } else if (id == R.id.ll_power) {
            // Without the control center app installed, a confirmation is shown instead. The power
            // broadcast and powerAction run only when the app is present.
            if (!LauncherUtils.hasControlCenterApp(instance, marketItem)) {
                new ConfirmationDialog(instance, "open_control_center_confirmation", 0).show();
            } else {
                Intent intent = new Intent();
                intent.setAction("com.system.request.power.dialog");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);

                powerAction.start();
            }
        } else if (id == R.id.ll_user_pic) {
            LauncherUtils.pickImage(this, 300);
        } else if (id == R.id.iv_cross) {
            hidePanelAnimated();

        } else if (id == R.id.iv_num_zero) {
            // The digit is appended before the length check, so the dots only refresh while the
            // entry is five characters or fewer. For example, "1234" plus "0" gives "12345" and
            // shows five dots, but a sixth digit leaves the dots unchanged.
            if ((currentTitle = currentTitle + "0").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_one) {
            if ((currentTitle = currentTitle + "1").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_two) {
            if ((currentTitle = currentTitle + "2").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_three) {
            if ((currentTitle = currentTitle + "3").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_four) {
            if ((currentTitle = currentTitle + "4").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_five) {
            if ((currentTitle = currentTitle + "5").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_six) {
            if ((currentTitle = currentTitle + "6").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_seven) {
            if ((currentTitle = currentTitle + "7").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_eight) {
            if ((currentTitle = currentTitle + "8").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_nine) {
            if ((currentTitle = currentTitle + "9").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_delete_text) {
            // The guard keeps dropLast from running on an empty entry. The dots are still
            // refreshed afterwards, even when nothing was removed.
            if (currentTitle != null && !currentTitle.isEmpty()) {
                currentTitle = AppFilter.dropLast(currentTitle, 1, 0);
            }
            updatePasscodeDots(currentTitle);
        } else if (id == R.id.iv_confirm_pass) {
            // The entry is trimmed before it is compared with the stored password. On a match the
            // password views are hidden and removed, the launcher is shown and the buffer is
            // cleared. On a mismatch the layout shakes and both the buffer and the dots reset.
            if (AdPolicy.getHideAppPin(this).equals(currentTitle.trim())) {
                LinearLayout password_layout = (LinearLayout) findViewById(R.id.ll_launcher_password);
                password_layout.setVisibility(View.GONE);
                password_layout.removeAllViews();
                launcherLayout.setVisibility(View.VISIBLE);
                currentTitle = "";
            } else {
                findViewById(R.id.shakelayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake));
                currentTitle = "";
                updatePasscodeDots("");
            }

        } else if (id == R.id.iv_quick_settings) {
            MainActivity activity = instance;
            // The stored flag defaults to false, so the first tap stores true. Each later tap
            // inverts it before the panel is redrawn.
            boolean isQuickSettingExpanded = !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("quick_settings_expanded", false);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("quick_settings_expanded", isQuickSettingExpanded).apply();
            updateQuickSettingsVisibility(true);
        } else if (id == R.id.tv_clearAll) {
            // Posting to the main looper runs the clear-all task after the current click has
            // finished.
            new Handler(Looper.getMainLooper()).post(new MainTask(this, (byte) 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceHelper.getPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // prefs, prefsEditor and the static instance are set before super.onCreate, so they are
        // already in place for anything that call reaches.
        instance = this;
        super.onCreate(savedInstanceState);
        // A weak reference does not keep the activity alive once it is destroyed.
        activityRef = new WeakReference<>(this);
        // Read setup flow flag from saved instance state if activity was recreated
        if (savedInstanceState != null) {
            // Defaults to false when the activity is created without this key.
            openedFromCustomise = savedInstanceState.getBoolean("opened_from_customise", false);
        }
        // Read pending customise value from saved instance state
        if (savedInstanceState != null) {
            // Stays null when the key was never saved.
            pendingCustomise = savedInstanceState.getString("pending_customise");
        }

        GridMetrics.setup(this);

        ThemeHolder.activityRef = new WeakReference<>(this);
        getApplicationContext()
                .getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
                .getInt("openAdMode", 1);
        // Static, so every user of the class sees it; it is true when either a purchase or an
        // active reward is found.
        adFree = AdPolicy.isAdFree(this) || ActivityUtils.isRewardActive(this);

        ThemeSetup.apply(this);

        // Must come before every findViewById below; the views do not exist until the layout is
        // inflated.
        setContentView(R.layout.main_activity);
        window = getWindow();

        // Read applied font and orientation
        appliedFontPath = getSharedPreferences("theme_prefs", MODE_PRIVATE).getString("applied_font_path", null);
        // Holds the Configuration orientation constant at creation time.
        dragAnchor = getResources().getConfiguration().orientation;

        fadeAnimation = AnimationUtils.loadAnimation(instance, R.anim.scale_down_back_anim);

        // Runs on backgroundExecutor, off the main thread.
        TaskExecutor.execute(backgroundExecutor, new MainTask(this, (byte) 7));
        appPackage = AdPolicy.getPackageNameSetting(instance);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // bootCheck is reset to false on every creation of the activity.
        prefs.edit().putBoolean("bootCheck", false).apply();

        if (!billingChecked) {
            Context appContext = getApplicationContext();
            ServiceLocator locator;
            // Lazily create the shared service locator
            synchronized (ServiceProvider.class) {
                locator = ServiceProvider.cachedLocator;
                if (locator == null) {
                    Context baseContext = appContext.getApplicationContext();
                    // Falls back to the given context when getApplicationContext returns null.
                    Context context = baseContext != null ? baseContext : appContext;
                    ServiceConfig config = new ServiceConfig(context, (byte) 9);
                    locator = ServiceProvider.cachedLocator = new ServiceLocator(config);
                }
            }
            // The chained assignment also stores the sign-in client in settingsClient as a side
            // effect.
            AuthTask task = (settingsClient = (SignInClient) ((TaskResult) locator.provider).get()).requestInfo();
            fileTransferHelper = new FileTransferHelper(this);
            PurchaseCallback purchaseCallback = new PurchaseCallback(this);
            // The purchase callback is delivered on TaskExecutor.mainExecutor.
            task.addListener(TaskExecutor.mainExecutor, purchaseCallback);
        }

        permissionsHelper = new ActionRunner(this, (byte) 1);

        BroadcastHelper.register(instance, new MainTask(this, (byte) 18));
        pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);

        actionRunner = new ActionRunner(this, (byte) 0);

        View decorView = window.getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new MainActivityCallbacks(this, (byte) 0));
        RelativeLayout root = findViewById(R.id.rl_root);

        // ── Setup compat insets dispatch for API < 30 ──
        if (Build.VERSION.SDK_INT < 30) {
            InsetsCompat insetsCompat = new InsetsCompat();
            root.setTag(R.id.tag_compat_insets_dispatch, insetsCompat);
            root.setOnApplyWindowInsetsListener(insetsCompat);
            InsetsHelper.compatDispatchInstalled = true;
        }

        // ── Display cutout mode: 3 (always) on API 30+, 1 (short edges) on API 28-29 ──
        if (Build.VERSION.SDK_INT >= 30) {
            DisplayCutoutHelper.setCutoutMode(window.getAttributes(), 3);
        } else if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutoutHelper.setCutoutMode(window.getAttributes(), 1);
        }

        // apply() writes in the background; the in-memory value is visible to readers right away.
        if (AdPolicy.isAppLoadingFirstTime(instance)) {
            SharedPreferences p = PreferenceHelper.getPreferences(instance.getApplicationContext());
            SharedPreferences.Editor e = p.edit();
            e.putBoolean("isIntroPending", true);
            e.apply();
        }


        // --- billing ---
        if (AdPolicy.isAppLoadingFirstTime(instance)) {
            billingInitialized = true;
        } else {

            initBillingClient();
        }

        // Tied to this activity's lifecycle, the callback handles back only while the activity is
        // started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        // ── Edge-to-edge status bar ─────────────────────────────
        if (Build.VERSION.SDK_INT >= 27) {
            WindowHelper.applySystemBars(instance, window);
        }

        // ── Wallpaper color change detection for dynamic status bar ──
        if (dragHandler != null && Build.VERSION.SDK_INT >= 27) {
            WindowHelper.removeColorsListener(instance, dragHandler);
        }
        Context context = instance;
        LauncherTask colorsTask = new LauncherTask(this, (byte) 17);
        ColorsListener colorsListener;
        // The colors listener API exists from 27 on. Callbacks arrive on the main looper. Any
        // failure leaves dragHandler null.
        if (Build.VERSION.SDK_INT >= 27) {
            try {
                WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
                colorsListener = new ColorsListener(colorsTask);
                manager.addOnColorsChangedListener(colorsListener, new Handler(Looper.getMainLooper()));
            } catch (Exception e) {
                colorsListener = null;
            }
        } else {
            colorsListener = null;
        }
        dragHandler = colorsListener;

        // ── Check dark launcher-grid toggle ──────────────────
        darkDrawerEnabled = PreferenceHelper.getPreferences(instance).getBoolean("isDarkDrawerEnabled", false)
                || BlurSupportChecker.isDarkDrawerForced(instance);

        // ── Animation view ─────────────────
        animationContainer = findViewById(R.id.fl_anim_view);
        animationImage = findViewById(R.id.iv_anim);

        pageCount = AdPolicy.getPageCount(instance);


        // Get the instance of wallpaperManager
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        wallpaperImage = findViewById(R.id.iv_wallpaper_back);

        // Initialize ParallaxView
        parallaxView = findViewById(R.id.parallax_view);

        // Initialize VideoWallpaperView for video wallpaper playback
        videoWallpaperView = findViewById(R.id.video_wallpaper_view);

        // Initialize 3D Wallpaper view
        threeDWallpaperView = findViewById(R.id.threed_wallpaper_view);

        // Initialize DepthWallpaperView
        depthWallpaperView = findViewById(R.id.depth_wallpaper_view);


        // Set default wallpaper on fresh install
        if (!PreferenceHelper.getPreferences(instance).getBoolean("default_wallpaper_done", false)) {
            PreferenceHelper.getPreferences(instance.getApplicationContext()).edit()
                    .putBoolean("default_wallpaper_done", true).apply();
            try {
                PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // Install and update times are equal only while the app has never been updated, so
                // an update to an existing install does not get the default wallpaper.
                boolean isFreshInstall = pkgInfo.firstInstallTime == pkgInfo.lastUpdateTime;
                // The default is applied only when no wallpaper path is stored yet, so a user's
                // own choice is never overwritten.
                if (isFreshInstall && AdPolicy.getLocalWallpaperPath(instance).isEmpty()) {
                    VorbisHelper.writeDefaultWallpaper(instance);
                }
            } catch (Exception e) {
                Log.w("MainActivity", "Default wallpaper not applied", e);
            }
        }

        // Runs after all four wallpaper views have been looked up.
        applyWallpaper();

        // Initialize control center layout
        dismissLayout = findViewById(R.id.ll_control_center);
        dismissLayout.setContent(findViewById(R.id.ll_action_center_top));
        controlCenterShade = new PanelState(instance,
                new MainActivityCallbacks(this, (byte) 1),
                controlCenterCallbacks);
        // The travel is clamped to at least 1.0 so it is never zero, even before the first layout
        // pass has given the layout a size.
        controlCenterShade.travel = Math.max(1.0f, dismissLayout.getTravel());

        // One listener is added to both the control center and its top content, so a layout change
        // in either one reaches it.
        LayoutChangeListener layoutListener = new LayoutChangeListener(this, (byte) 0);
        dismissLayout.addOnLayoutChangeListener(layoutListener);
        findViewById(R.id.ll_action_center_top).addOnLayoutChangeListener(layoutListener);

        dismissLayout.setShade(controlCenterShade);
        // Initialize control center gesture controller
        controlCenterGestures = new PanelGestureHandler(instance);


        viewPagerLayout = findViewById(R.id.rl_viewpager);
        dragDismissLayout = findViewById(R.id.startMenu); //for swipe to dismiss
        dragDismissLayout.setOnDragDismissListener(new DismissListener(this));
        // System panel sliders
        brightnessSeekBar = findViewById(R.id.sb_brightness);
        volumeSeekBar = findViewById(R.id.sb_sound);

        loadingDialog = new ProgressDialog(instance);
        loadingDialog.setTitleText(getString(R.string.please_wait));
        loadingDialog.prepare();
        loadingDialog.setMessageText(getString(R.string.loading));
        loadingDialog.dialog.setOnDismissListener(new DismissHandler(this, (byte) 4));

        initHomeState();

        // The frame callback runs once, at the start of the next frame.
        LauncherTask billingTask = new LauncherTask(this, (byte) 18);
        Choreographer.getInstance().postFrameCallback(frameTimeNanos -> billingTask.run());

        // Colors
        colorHexes = getResources().getStringArray(R.array.colors);

        // Initialize ViewPager
        viewPager = findViewById(R.id.view_pager_desktop);
        homePagerAdapter = new PagerAdapter(this);
        viewPager.setAdapter(homePagerAdapter);
        // The offscreen limit counts the pages kept on each side of the current one. Setting it to
        // pageCount keeps every home page alive; with 3 pages and a limit of 3, none is ever
        // destroyed.
        viewPager.setOffscreenPageLimit(homePagerAdapter.activity.pageCount);
        ImageRecycler.setup(this, false);

        // Register ComponentCallbacks; on debuggable builds also register the
        // customize receiver and schedule the customise check retries.
        Context appCtx = getApplicationContext();
        ConfigurationWatcher callbackHelper = new ConfigurationWatcher(appCtx, this);
        // Registered on the application context, which outlives this activity. The watcher and the
        // receiver are handed to the lifecycle observer below.
        appCtx.registerComponentCallbacks(callbackHelper);
        LauncherEventReceiver components = null;
        // Only debuggable builds create the receiver. On other builds components stays null, so
        // neither the retries nor the receiver below are set up, and the observer receives null.
        if ((appCtx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) components = new LauncherEventReceiver(this, (byte) 0);
        if (components != null) {
            // Schedule customize check retries
            if (ImageRecycler.requestedOrientation != -2) {
                LauncherTask checkTask = new LauncherTask(this, (byte) 1);
                Handler h = new Handler(Looper.getMainLooper());
                for (long delay : new long[]{0, 1500, 4000, 8000, 12000})
                    h.postDelayed(checkTask, delay);
            }
            // The action is the package name followed by ".CUSTOMIZE". On API 33 and later the
            // receiver is registered as exported, so the action can also arrive from outside the
            // app.
            String a = appCtx.getPackageName() + ".CUSTOMIZE";
            IntentFilter hl = new IntentFilter(a);
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(components, hl, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(components, hl);
            }
        }
        getLifecycle().addObserver(new LauncherCallback(this, appCtx, callbackHelper, components));



        // Set listener that will be called when the page change in the ViewPager
        viewPager.addOnPageChangeListener(new PageChangeListener(this, (byte) 1));

        launcherLayout = findViewById(R.id.rl_main_activity);
        bottomBar = findViewById(R.id.bottom_layer);
        topViewDrawing = findViewById(R.id.ll_drawing);
        controlCenterButton = findViewById(R.id.ib_control_center);

        homeDock = findViewById(R.id.home_dock);
        // 40 dp converted to pixels, for example 110 px at density 2.75.
        homeDock.setMaxIconSize((int) LauncherUtils.dpToPx(40f, instance));
        homeDock.setHost(iconBinder);
        TaskExecutor.post(new LauncherTask(this, (byte) 19));

        bottomContainer = findViewById(R.id.fragment_layout);
        // A global layout listener fires on every layout pass, not just the first one.
        bottomContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, (byte) 0));

        RelativeLayout mainLayout = findViewById(R.id.mainLinear_layout);
        rootLayout = mainLayout;
        searchResultsContainer = findViewById(R.id.mainTitleBar_layout);
        actionButton2 = findViewById(R.id.start);
        menuButton = findViewById(R.id.ib_recycle_bin);
        dockButtonLeft = findViewById(R.id.folder);
        taskViewButton = findViewById(R.id.ib_task_view);
        notificationButton = findViewById(R.id.ib_notifications);
        addButton = findViewById(R.id.ib_settings);
        // The settings button gets its app's icon off the main thread.
        TaskExecutor.submit(backgroundExecutor, new MainActivityTask(this, (byte) 4));
        // Runs after the taskbar buttons above have been looked up.
        loadTaskbarIcons();


        // control center setting view
        titleText = findViewById(R.id.tv_wifi_status);
        bluetoothStatusText = findViewById(R.id.tv_bluetooth_status);
        batteryIcon = findViewById(R.id.iv_battery);
        iconPreview = findViewById(R.id.iv_sound);
        statusText = findViewById(R.id.tv_battery);
        userAvatar = findViewById(R.id.iv_user_pic);
        appsContainer = findViewById(R.id.ll_shortcuts);
        emptyTextView = findViewById(R.id.tv_noNotification);

        notificationsRecycler = findViewById(R.id.rv_notifications);
        recyclerView = findViewById(R.id.rv_media_notifications);
        notificationPagerIndicator = findViewById(R.id.rv_indicator);

        clearAllText = findViewById(R.id.tv_clearAll);
        iconView = findViewById(R.id.iv_quick_settings);
        quickSettingsArrow = iconView;
        enableNotificationsLayout = findViewById(R.id.rl_enable_noti);

        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        /*
         * ------ Adding listeners ------
         */
        wifiAnimation = findViewById(R.id.lottie_wifi);
        LinearLayout wifiTile = findViewById(R.id.ll_wifi);
        LauncherUtils.tintLottieView(wifiAnimation);
        airplaneAnimation = findViewById(R.id.lottie_airplane);
        airplaneTile = findViewById(R.id.ll_airplane);
        LauncherUtils.tintLottieView(airplaneAnimation);
        brightnessAnimation = findViewById(R.id.lottie_brightness);
        autoBrightnessAnimation = brightnessAnimation;
        LinearLayout brightnessTile = findViewById(R.id.ll_brightness);
        LauncherUtils.tintLottieView(brightnessAnimation);
        flashAnimation = findViewById(R.id.lottie_flash);
        panelTileView = (PanelTileView) findViewById(R.id.ll_flash);
        LauncherUtils.tintLottieView(flashAnimation);
        bluetoothAnimation = findViewById(R.id.lottie_bluetooth);
        actionCenterIcon = bluetoothAnimation;
        LinearLayout bluetoothTile = findViewById(R.id.ll_bluetooth);
        LauncherUtils.tintLottieView(bluetoothAnimation);
        settingsAnimation = findViewById(R.id.lottie_settings);
        LinearLayout settingsTile = findViewById(R.id.ll_settings);
        LauncherUtils.tintLottieView(settingsAnimation);
        rotateAnimation = findViewById(R.id.lottie_rotate);
        brightnessAutoLottie = rotateAnimation;
        rotateTile = findViewById(R.id.ll_rotate);
        LauncherUtils.tintLottieView(rotateAnimation);
        locationAnim = findViewById(R.id.lottie_location);
        locationTile = findViewById(R.id.ll_location);
        LauncherUtils.tintLottieView(locationAnim);
        backgroundAnimation = findViewById(R.id.lottie_background);
        LinearLayout backgroundTile = findViewById(R.id.ll_background);
        LauncherUtils.tintLottieView(backgroundAnimation);
        soundAnimation = findViewById(R.id.lottie_sound);
        LinearLayout soundTile = findViewById(R.id.ll_sound);
        LauncherUtils.tintLottieView(soundAnimation);
        mobileDataAnimation = findViewById(R.id.lottie_data);
        mobileDataTile = findViewById(R.id.ll_data);
        LauncherUtils.tintLottieView(mobileDataAnimation);
        hotspotAnimation = findViewById(R.id.lottie_hotspot);
        hotspotTile = findViewById(R.id.ll_hotspot);
        LauncherUtils.tintLottieView(hotspotAnimation);

        // This array and animationFrames below are parallel: the view at index i plays the raw
        // resource at index i, for example wifiAnimation at 0 with wifi_animation at 0. Both hold
        // 12 entries, so reordering, adding or removing an entry in one requires the same change
        // in the other.
        animations = new LottieAnimationView[]{
                wifiAnimation,
                bluetoothAnimation,
                mobileDataAnimation,
                airplaneAnimation,

                soundAnimation,
                flashAnimation,
                rotateAnimation,
                locationAnim,
                brightnessAnimation,
                hotspotAnimation,
                backgroundAnimation,
                settingsAnimation
        };
        animationFrames = new int[]{
                R.raw.wifi_animation,
                R.raw.bluetooth_animation,
                R.raw.mobile_data_animation,
                R.raw.airplane_animation,

                R.raw.sound_animation,
                R.raw.torch_animation,
                R.raw.rotation_animation,
                R.raw.location_animation,

                R.raw.brightness_animation,
                R.raw.hotspot_animation,
                R.raw.background_animation,
                R.raw.settings_animation
        };

        // Initialize network state monitor
        NetworkMonitor monitor = new NetworkMonitor(0);
        monitor.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        monitor.callback = new ConnectivityCallback(this, wifiAnimation, titleText);
        networkStateMonitor = monitor;

        appDrawerList = findViewById(R.id.rv_apps);

        // Runs after appDrawerList has been looked up.
        initAppDrawer();

        // on click listeners
        wifiTile.setOnClickListener(this);
        hotspotTile.setOnClickListener(this);
        brightnessTile.setOnClickListener(this);
        panelTileView.setOnClickListener(this);
        bluetoothTile.setOnClickListener(this);
        settingsTile.setOnClickListener(this);
        rotateTile.setOnClickListener(this);
        locationTile.setOnClickListener(this);
        mobileDataTile.setOnClickListener(this);
        backgroundTile.setOnClickListener(this);
        soundTile.setOnClickListener(this);
        airplaneTile.setOnClickListener(this);

        menuButton.setOnClickListener(this);
        clearAllText.setOnClickListener(this);
        iconView.setOnClickListener(this);
        findViewById(R.id.ll_settings_launcher).setOnClickListener(this);
        findViewById(R.id.ll_remove_ads_cc).setOnClickListener(this);
        findViewById(R.id.ll_power).setOnClickListener(this);
        findViewById(R.id.ll_user_pic).setOnClickListener(this);
        findViewById(R.id.iv_cross).setOnClickListener(this);
        findViewById(R.id.ll_battery).setOnClickListener(this);

        // Panel layer: fold-layout host, grids and edit bar.
        foldLayout = findViewById(R.id.panel_fold);
        leftGridView = findViewById(R.id.panel_grid);
        panelGridView = findViewById(R.id.panel_sliders);
        panelFoldLayout = foldLayout;
        primaryPanelGrid = leftGridView;
        secondaryPanelGrid = panelGridView;
        normalPanel = findViewById(R.id.iv_panel_edit);
        expandedPanelTop = findViewById(R.id.tv_panel_done);
        expandedPanelBottom = findViewById(R.id.ll_panel_edit_bar);
        emptyStateView = findViewById(R.id.ll_panel_add);
        PanelModuleView panelConnectivity = (PanelModuleView) findViewById(R.id.ll_connectivity);
        panelConnectivity.setEditName(getString(R.string.wifi) + ", " + getString(R.string.bluetooth));
        View panelBrightness = findViewById(R.id.rl_sb_brightness);
        panelBrightness.setContentDescription(getString(R.string.brightness));
        View panelVolume = findViewById(R.id.rl_sb_sound);
        panelVolume.setContentDescription(getString(R.string.panel_volume));
        // Flash tile uses the orange backgrounds.
        panelTileView.onBackgroundRes = R.drawable.orange_rounded_corner_bg;
        panelTileView.onActionCenterBgRes = R.drawable.orange_action_center_bg;
        if (panelTileView.on) panelTileView.applyBackground();
        // Module id -> view registry
        Map<String, View> panelViews = new LinkedHashMap<>();
        panelViews.put("connectivity", panelConnectivity);
        panelViews.put("flashlight", panelTileView);
        panelViews.put("rotate", rotateTile);
        panelViews.put("location", locationTile);
        panelViews.put("data", mobileDataTile);
        panelViews.put("auto_brightness", findViewById(R.id.ll_brightness));
        panelViews.put("hotspot", hotspotTile);
        panelViews.put("airplane", airplaneTile);
        panelViews.put("sound", findViewById(R.id.ll_sound));
        panelViews.put("wallpapers", findViewById(R.id.ll_background));
        panelViews.put("settings", findViewById(R.id.ll_settings));
        panelViews.put("brightness", panelBrightness);
        panelViews.put("volume", panelVolume);

        // Both grids are emptied before the module views are registered again.
        leftGridView.removeAllViews();
        panelGridView.removeAllViews();
        {
            Resources panelRes = getResources();
            float density = panelRes.getDisplayMetrics().density;
            int m = panelRes.getDimensionPixelSize(R.dimen.normal_margin);
            ShadeBuilder b = new ShadeBuilder(instance);
            ShadeStyle tileStyle = new ShadeStyle(b.dp(32f));
            b.rowHeight = panelRes.getDimensionPixelSize(R.dimen.control_center_row_height);
            b.margin = m;
            b.columnGap = m;
            b.rowGap = m;
            b.tileShape = tileStyle;
            // Sizes are scaled by density. At density 3.0 the outline is 7.5 px, the stroke 6 px
            // and the badge radius 9 px.
            b.outlineWidth = 2.5f * density;
            b.strokeWidth = 2.0f * density;
            // ARGB hex: 0x66 alpha is 102 of 255, about 40 percent opaque white. Labels are opaque
            // white.
            b.highlightColor = 0x66FFFFFF;
            float iconSize = b.dp(20f);
            b.badgeRadius = density * 3.0f;
            b.labelColor = 0xFFFFFFFF;
            b.cornerPercent = 50f;
            b.iconSize = iconSize;
            b.labelSize = b.dp(9f);
            b.outlineColor = 0xFFD1D1D6;
            b.tileColor = 0xFF1C1C1E;
            b.offAlpha = 0.62f;
            ShadeSpec shade = new ShadeSpec(b);
            // Sliders
            int gap = panelRes.getDimensionPixelSize(R.dimen.control_center_slider_gap);
            // Starts from the tile shade and overrides only row height, gaps and shape, so sliders
            // share every other setting with the tiles.
            ShadeBuilder bSlider = new ShadeBuilder(shade);
            bSlider.rowHeight = b.dp(30f);
            bSlider.columnGap = gap;
            bSlider.rowGap = gap;
            bSlider.tileShape = ShadeStyle.sliderShape;
            ShadeSpec sliderShade = new ShadeSpec(bSlider);
            // Panel grid: connectivity spans 2x2.
            GridSpecBuilder panelSpec = new GridSpecBuilder((byte) 5);
            // Clamped to at least 1 so the grid never has zero columns or rows, even when the
            // shade reports 0.
            panelSpec.columns = Math.max(1, shade.columns);
            panelSpec.rows = Math.max(1, shade.rows);
            // The cast expects specs to be a LinkedHashMap, so entries keep the order in which
            // they are put.
            Map<String, PanelSpec> moduleSpecs = (LinkedHashMap<String, PanelSpec>) panelSpec.specs;
            moduleSpecs.put("connectivity", new PanelSpec(3, 3, false,
                    new int[][]{{2, 2}}));
            // These ten keys share one spec and must stay in step with the keys registered in
            // panelViews.
            for (String smallModule : new String[]{"flashlight", "rotate", "location",
                    "data", "auto_brightness", "hotspot", "airplane", "sound",
                    "wallpapers", "settings"}) {
                moduleSpecs.put(smallModule, new PanelSpec(1, 3, true, null));
            }
            moduleSpecs.put("brightness", new PanelSpec(2, 1, true, null));
            moduleSpecs.put("volume", new PanelSpec(2, 1, true, null));
            itemTypeResolver = new PanelSizes(panelSpec);
            desktopDatabase = itemTypeResolver;
            panelController = new PanelController(instance,
                    itemTypeResolver, PanelController.defaultOrder());
            CharSequence[] menuItems = {
                    instance.getString(R.string.panel_action_remove),
                    instance.getString(R.string.panel_action_resize),
                    instance.getString(R.string.panel_action_turn),
                    instance.getString(R.string.panel_action_move_earlier),
                    instance.getString(R.string.panel_action_move_later)};
            CharSequence[] labels = menuItems;
            PanelListener panelListener = new PanelListener(this);
            leftGridView.setStyle(shade);
            panelGridView.setStyle(sliderShade);
            for (PanelGridView g : new PanelGridView[]{leftGridView, panelGridView}) {
                g.setSizes(itemTypeResolver);
                g.setLabels(labels);
                g.setListener(panelListener);
            }
            PanelEditAction longEnter = new PanelEditAction(this, (byte) 0);
            for (Map.Entry<String, View> tile : panelViews.entrySet()) {
                // Zone 2 modules go to the slider grid
                PanelGridView g = itemTypeResolver.zoneOf(tile.getKey()) == 2
                        ? panelGridView : leftGridView;
                String key = tile.getKey();
                View value = tile.getValue();
                // put returns the previous view for the key. The grid is rebuilt only when the
                // view actually changed and the key is already in its layout. A selection on that
                // module is cleared first, so it never points at a replaced view.
                if ((View) g.itemViews.put(key, value) != value && g.indexOf(key) >= 0) {
                    PanelSelection selection = g.selection;
                    if (selection != null && selection.moduleId.equals(key)) {
                        g.clearSelection();
                    }
                    g.rebuildLayout();
                    g.requestLayout();
                    g.invalidate();
                }
                // Only PanelTileView entries get the long press that enters edit mode. The
                // connectivity module's wifi and bluetooth rows get it separately below.
                if (tile.getValue() instanceof PanelTileView) {
                    tile.getValue().setOnLongClickListener(longEnter);
                }
            }
            panelConnectivity.findViewById(R.id.ll_wifi).setOnLongClickListener(longEnter);
            panelConnectivity.findViewById(R.id.ll_bluetooth).setOnLongClickListener(longEnter);
            appsContainer.setOnLongClickListener(longEnter);
            normalPanel.setOnClickListener(new PanelEditAction(this, (byte) 0));
            expandedPanelTop.setOnClickListener(new PanelEditAction(this, (byte) 1));
            findViewById(R.id.tv_panel_reset).setOnClickListener(new PanelEditAction(this, (byte) 2));
            emptyStateView.setOnClickListener(new PanelEditAction(this, (byte) 3));
        }
        foldLayout.setFoldRows(3);
        // The layout is applied only after every module view has been registered in a grid. The
        // panel then starts out of edit mode.
        applyPanelItems(panelController.currentLayout());
        setEditMode(false);

        appDrawerList.setClipToOutline(true);

        drawerPanel = new NotificationAdapter(instance, listeners);
        notificationsRecycler.setAdapter(drawerPanel);
        LinearLayoutManager manager = new LinearLayoutManager(instance);
        notificationsRecycler.setLayoutManager(manager);
        notificationsRecycler.setEdgeEffectFactory(new EdgeFactory((byte) 1));
        delayedTask = new NotificationAdapter(instance, homeSlots);
        recyclerView.setAdapter(delayedTask);

        notificationPagerIndicator.attachToRecyclerView(recyclerView);

        ToggleButton toggle = findViewById(R.id.cb_enable_not);
        toggle.setOnCheckedChangeListener(new ToggleListener(this, toggle, (byte) 1));

        TouchHelperCallback callback = new TouchHelperCallback(this);
        ItemTouchHelper helper1 = new ItemTouchHelper(callback);
        // Attach the swipe helper to the notifications list, detaching it from any previous list first
        helper1.attachToRecyclerView(notificationsRecycler);
        TaskExecutor.execute(backgroundExecutor, new MainTask(this, (byte) 24));

        // Firebase is initialized before the remote config component is requested. A failure is
        // logged and leaves configHelper null.
        FirebaseAppHandle.initialize(instance);
        try {
            remoteConfig = ((RemoteConfigService) FirebaseAppHandle.getInstance().get(RemoteConfigService.class)).getConfig();
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
        // Read before initAds so that ads set up with the current setting.
        adsEnabled = AdPolicy.shouldShowAds(this);

        initAds();
        submitTask(new LauncherTask(this, (byte) 21));

        startMonitors();
        refreshControlCenter();

        if (brightnessSeekBar != null) {
            // The brightness range is read from framework integer resources by name. If a name is
            // missing, the lookup throws and the defaults stay: max 255, min 0. Max is capped at
            // 255, so a device reporting 4095 gets a bar that runs 0 to 255.
            int maxBrightness = 255;
            try {
                maxBrightness = Resources.getSystem().getInteger(Resources.getSystem()
                        .getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android"));
            } catch (Exception ignored) {
            }
            if (maxBrightness <= 255) {
                brightnessSeekBar.setMax(maxBrightness);
            } else {
                brightnessSeekBar.setMax(255);
            }
            int minBrightness = 0;
            try {
                minBrightness = Resources.getSystem().getInteger(Resources.getSystem()
                        .getIdentifier("config_screenBrightnessSettingMinimum", "integer", "android"));
            } catch (Exception ignored) {
            }
            brightnessSeekBar.setMin(minBrightness);
        }
        syncBrightnessSlider();
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, (byte) 1));

        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The slider range follows the music stream's own maximum, for example 0 to 15, and starts
        // at the current level.
        volumeSeekBar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, audio));
        // When a stored package is set but no longer installed, onStoredPackageMissing handles it.
        if (appPackage != null && !LauncherUtils.isPackageInstalled(instance, appPackage)) resetTheme();

        final Bundle savedState = savedInstanceState;
        // Restoration work gets the saved state and runs one second after creation, on the UI
        // thread.
        viewPagerLayout.postDelayed(new MultiTask(
                (byte) 10, this, savedState, false), 1000);
    }

    @Override
    public final void onDestroy() {
        if (startupRunnable != null) {
            // adRequestStarted is static, so it is reset here to let the next instance start its
            // own request.
            FileExplorerApp.cancel(startupRunnable);
            startupRunnable = null;
            adRequestStarted = false;
        }
        // Clear the shared tip host only if it still points at this instance, so a newer
        // MainActivity that registered itself is left alone.
        TipHost prev = TipHosts.current != null ? TipHosts.current.get() : null;
        if (prev == this) {
            TipHosts.current = null;
        }

        if (rootLayout != null) {
            rootLayout.removeCallbacks(hideTask);
        }
        hasActiveWallpaper = false;
        // The insets listener is removed only on API 27+. The field is nulled on every version.
        if (dragHandler != null && Build.VERSION.SDK_INT >= 27) {
            WindowHelper.removeColorsListener(this, dragHandler);
        }
        dragHandler = null;
        RightPanelController.releaseSystemBarState();
        // The pending tick is removed and the listener dropped, so no tick reaches this activity
        // after destroy.
        if (tickScheduler != null) {
            ((Handler) tickScheduler.handler).removeCallbacks((TickTask) tickScheduler.tickTask);
            tickScheduler.listener = null;
        }
        // Catching here keeps a sensor failure from skipping the rest of teardown.
        try {
            unregisterSensorListener();
        } catch (Exception e) {
            Log2.error("MainActivity", e);
        }
        // This also covers the light sensor registered in onResume.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (threeDWallpaperView != null) {
            if (threeDWallpaperView.sensorManager != null) {
                threeDWallpaperView.sensorManager.unregisterListener(threeDWallpaperView);
            }
            if (threeDWallpaperView.webView != null) {
                // Detach from the parent, stop loading and drop both clients before destroy(), so
                // no callback reaches the view while it is torn down.
                try {
                    threeDWallpaperView.removeView(threeDWallpaperView.webView);
                    threeDWallpaperView.webView.stopLoading();
                    threeDWallpaperView.webView.setWebChromeClient(null);
                    threeDWallpaperView.webView.setWebViewClient(null);
                    threeDWallpaperView.webView.destroy();
                } catch (Exception e) {
                    Log.e("ThreeDWallpaperView", "Error destroying WebView: " + e.getMessage());
                } finally {
                    threeDWallpaperView.webView = null;
                }
            }
        }
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Exception e) {
                Log.w("MainActivity", "could not end the billing connection: " + e.getMessage());
            }
            billingClient = null;
        }
        super.onDestroy();
        // Unregistering the torch callback runs on the background pool.
        try {
            if (cameraManager != null && cameraCallback != null) {
                backgroundExecutor2.execute(
                        new TaskRunnable(cameraManager, cameraCallback, (byte) 13));
                // The callback is nulled once its unregister is handed to the pool, so it is never
                // submitted twice.
                cameraCallback = null;
            }
        } catch (Exception e) {
            Log2.error("MainActivity", e);
        }
        backgroundReceivers.pending.clear();
        // The closed flag and the receiver list change under one lock. An IllegalArgumentException
        // from a receiver that is not registered is logged and does not stop the loop.
        synchronized (backgroundReceivers.lock) {
            backgroundReceivers.closed = true;
            for (BroadcastReceiver broadcastReceiver : backgroundReceivers.receivers) {
                try {
                    backgroundReceivers.context.unregisterReceiver(broadcastReceiver);
                } catch (IllegalArgumentException e) {
                    Log2.warn("BackgroundReceivers", e);
                }
            }
            backgroundReceivers.receivers.clear();
        }
        try {
            if (shortcutRegistration != null) {
                LocalBroadcastManager.getInstance(instance).unregisterReceiver(shortcutRegistration);
            }
        } catch (Exception e) {
            Log2.warn("MainActivity", e);
        }

        if (networkStateMonitor != null && networkStateMonitor.registered) {
            // The flag is cleared before the async unregister is queued, so a repeated destroy
            // queues it only once.
            networkStateMonitor.registered = false;
            TaskExecutor.execute(new MonitorTask(networkStateMonitor, (byte) 0));
        }

        if (appWidgetHost != null) {
            try {
                appWidgetHost.stopListening();
            } catch (Exception e) {
                Log2.error("MainActivity", e);
            }
        }

        try {
            if (settingsObserver != null) {
                getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
                observerRegistered = false;
            }
        } catch (Exception e) {
            Log2.error("MainActivity", e);
        }

        // Each media player is released and nulled before its holder is dropped.
        if (cleanupTaskA != null) {
            if (cleanupTaskA.mediaPlayer != null) {
                ((MediaPlayer) cleanupTaskA.mediaPlayer).release();
                cleanupTaskA.mediaPlayer = null;
            }
            cleanupTaskA = null;
        }
        if (cleanupTaskB != null) {
            if (cleanupTaskB.mediaPlayer != null) {
                cleanupTaskB.mediaPlayer.release();
                cleanupTaskB.mediaPlayer = null;
            }
            cleanupTaskB = null;
        }
        if (musicController != null) {
            MusicController controller = musicController;
            if (controller.mediaPlayer != null) {
                controller.mediaPlayer.release();
                controller.mediaPlayer = null;
            }
            controller.cleanUp();
            musicController = null;
        }
        // shutdown() lets queued tasks finish but rejects new ones. The isShutdown check avoids a
        // second call.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openThemeScreen();
        // After a new intent the theme is applied 1 s later, when the applyTheme flag is set.
        if (prefs.getBoolean("applyTheme", false)) {
            rootLayout.postDelayed(new MainTask(this, (byte) 4), 1000L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        int launchCount = appLaunchCount;
        // Only a launch count that changed since the last dispatch is sent, so pausing repeatedly
        // without new launches queues nothing.
        if (AdPolicy.cachedValue != launchCount) {
            AdPolicy.cachedValue = launchCount;
            Context applicationContext = getApplicationContext();
            TaskExecutor.execute(new DispatchRunnable2(applicationContext, launchCount, (byte) 18));
        }
        // Add the time spent on the home screen since the last resume.
        if (HomeUsage.resumedAt != 0L) {
            long used = SystemClock.elapsedRealtime() - HomeUsage.resumedAt;
            HomeUsage.resumedAt = 0L;
            if (used > 0L) {
                SharedPreferences prefs = PreferenceHelper.getPreferences(getApplicationContext());
                prefs.edit().putLong("home_tip_use_ms",
                        prefs.getLong("home_tip_use_ms", 0L) + used).apply();
            }
        }
        // These undo what onResume registers: the repeating scheduledTask, the light sensor
        // listener and the brightness observer.
        if (rootLayout != null) {
            rootLayout.removeCallbacks(scheduledTask);
        }
        AlphaAnimator animator = AlphaAnimator.activeTip;
        if (animator != null) {
            animator.setActive(false);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (brightnessObserver != null) {
            getContentResolver().unregisterContentObserver(brightnessObserver);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(requestCode, permissions, grantResults, new PermissionResultHandler(this));

    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        // A failed view-state restore is logged, and the activity goes on without that state.
        try {
            super.onRestoreInstanceState(bundle);
        } catch (Exception e) {
            Log.e("MainActivity", "Failed to restore view hierarchy state: " + e.getMessage(), e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventDispatcher.post(new ActionEvent((byte) 14));
        // The home tip hidden by onPause shows again.
        if (AlphaAnimator.activeTip != null) {
            AlphaAnimator.activeTip.setActive(true);
        }
        boolean z = false;
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                // The dark-text hint is read only on API 31+. Any RuntimeException, and any older
                // version, counts as not dark.
                WallpaperColors wallpaperColors = WallpaperManager.getInstance(this).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                if (wallpaperColors != null && (wallpaperColors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0) {
                    z = true;
                }
            } catch (RuntimeException e) {
                z = false;
            }
        }

        darkWallpaper = z;
        // The cached state is dropped so the status bar style is worked out again from the new
        // darkWallpaper value.
        cachedWallpaperState = null;
        updateStatusBarStyle();
        if (pendingCustomise != null && rootLayout != null && !customiseAllowed) {
            String custom = pendingCustomise;
            // pendingCustomise is consumed before posting, so the customise task runs once per
            // request, 400 ms later.
            pendingCustomise = null;
            rootLayout.postDelayed(new CustomiseTask(this, custom, (byte) 1), 400);
        }
        // A null currentTheme means nothing has been applied yet, so no re-apply happens.
        if (currentTheme != null && !currentTheme.equals(getWallpaperSignature())) {
            applyWallpaper();
        }
        HomeUsage.resumedAt = SystemClock.elapsedRealtime();
        if (rootLayout != null) {
            // Removing before posting keeps at most one scheduledTask queued. tickCount restarts
            // and the first run comes 1.5 s after resume.
            rootLayout.removeCallbacks(scheduledTask);
            tickCount = 0;
            rootLayout.postDelayed(scheduledTask, 1500L);
        }
        {
            SearchWidgetHolder searchWidget = SearchWidgetHolder.lastHolder != null ? SearchWidgetHolder.lastHolder.get() : null;
            if (searchWidget != null && searchWidget.glowView.getSwell() > 0) {
                searchWidget.animate(180L);
            }
        }
        // First run: open the intro guide.
        if (AdPolicy.isIntroPending(instance)) {
            try {
                startActivity(new Intent(this, IntroActivity.class));
            } catch (Exception e) {
                Log.e("MainActivity", "Could not open the first run guide: " + e.getMessage(), e);
            }
        }
        // billingInitialized is cleared, so the notification permission is asked at most once, and
        // never during the first-run guide.
        if (billingInitialized && !AdPolicy.isIntroPending(instance)) {
            billingInitialized = false;
            requestNotificationPermission();
        }
        if (sensorEnabled && sensorManager != null && lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (parallaxView != null) {
            if (AdPolicy.isParallaxActive(this)) {
                hideWallpaperViews();
                parallaxView.setVisibility(View.VISIBLE);

                String backUrl = PreferenceHelper.getPreferences(getApplicationContext()).getString("parallax_back_url", "");
                String midUrl = PreferenceHelper.getPreferences(getApplicationContext()).getString("parallax_middle_url", "");
                String frontUrl = PreferenceHelper.getPreferences(getApplicationContext()).getString("parallax_top_url", "");
                float backFactor = PreferenceHelper.getPreferences(getApplicationContext()).getFloat("parallax_back_factor", -0.5f);
                float midFactor = PreferenceHelper.getPreferences(getApplicationContext()).getFloat("parallax_middle_factor", 0.5f);
                float frontFactor = PreferenceHelper.getPreferences(getApplicationContext()).getFloat("parallax_top_factor", 1.1f);

                // Include the screen size so a size change forces a reload even if URLs are unchanged
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Example key: "b.png|m.png|t.png|1080x2400". Rotating to 2400x1080 changes the
                // key and reloads all layers, even with the same URLs.
                String currentKey = backUrl + "|" + midUrl + "|" + frontUrl + "|" + dm.widthPixels + "x" + dm.heightPixels;

                // Same layers and size: only update the factors
                if (currentKey.equals(parallaxKey)) {
                    parallaxView.backFactor = backFactor;
                    parallaxView.middleFactor = midFactor;
                    parallaxView.topFactor = frontFactor;
                    parallaxView.invalidate();
                } else {
                    parallaxKey = currentKey;
                    lastParallaxKey = currentKey;
                    final Bitmap[] bitmaps = new Bitmap[3];
                    // The counter is a one-element array so every async ParallaxLayerTarget can
                    // update the same count. A layer with an empty URL counts as loaded straight
                    // away, so the count still reaches 3 when fewer than three layers are set.
                    final int[] loadedCount = {0};
                    final String[] urls = {backUrl, midUrl, frontUrl};

                    for (int i = 0; i < 3; i++) {
                        if (urls[i] != null && !urls[i].isEmpty()) {
                            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(urls[i]);
                            request.into(new ParallaxLayerTarget(this, bitmaps, i, loadedCount, currentKey, backFactor, midFactor, frontFactor));
                        } else {
                            loadedCount[0]++;
                        }
                    }
                }
            } else {
                parallaxView.setVisibility(View.GONE);
            }
        }
        // Each enabled wallpaper type hides the others before showing itself. A disabled video
        // view is also stopped.
        if (videoWallpaperView != null) {
            if (AdPolicy.isVideoActive(this)) {
                hideWallpaperViews();
                videoWallpaperView.setVisibility(View.VISIBLE);
                String videoUrl = PreferenceHelper.getPreferences(getApplicationContext()).getString("video_wallpaper_url", "");
                videoWallpaperView.play(videoUrl, false);
            } else {
                videoWallpaperView.setVisibility(View.GONE);
                videoWallpaperView.stop();
            }
        }

        if (threeDWallpaperView != null) {
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Landscape hides the 3D view whatever the 3D setting is.
            if (isLandscape) {
                // In landscape, always hide the 3D wallpaper view
                threeDWallpaperView.setVisibility(View.GONE);
            } else if (AdPolicy.is3dActive(this)) {
                hideWallpaperViews();
                threeDWallpaperView.setVisibility(View.VISIBLE);
                String modelUrl = PreferenceHelper.getPreferences(getApplicationContext()).getString("threed_wallpaper_url", "");
                String bgModelUrl = PreferenceHelper.getPreferences(getApplicationContext()).getString("threed_background_url", "");
                float dist = PreferenceHelper.getPreferences(getApplicationContext()).getFloat("threed_camera_distance", 0.0f);
                boolean useAsBg = PreferenceHelper.getPreferences(this).getBoolean("threed_use_as_background", false);
                int maxYaw = PreferenceHelper.getPreferences(getApplicationContext()).getInt("threed_max_yaw_offset", 15);
                int maxPitch = PreferenceHelper.getPreferences(getApplicationContext()).getInt("threed_max_pitch_offset", 15);

                float theta = 0.0f, phi = 75.0f;
                try {
                    String orbitPref = PreferenceHelper.getPreferences(getApplicationContext()).getString("threed_camera_orbit", "0deg 75deg auto");
                    if (orbitPref != null && !orbitPref.isEmpty()) {
                        // The orbit string splits on whitespace or commas, and only the first two
                        // parts are read. "0deg 75deg auto" gives theta 0 and phi 75, and
                        // "30deg,60deg" gives 30 and 60. If the second part fails to parse, theta
                        // keeps its parsed value and phi stays 75.
                        String[] parts = orbitPref.trim().split("[\\s,]+");
                        if (parts.length >= 1) theta = Float.parseFloat(parts[0].replace("deg", "").trim());
                        if (parts.length >= 2) phi = Float.parseFloat(parts[1].replace("deg", "").trim());
                    }
                } catch (Exception ignored) {}

                Log.d("3DWallpaper", "Applying offsets in main: " + maxYaw + ", " + maxPitch);
                threeDWallpaperView.load(modelUrl, bgModelUrl, dist, useAsBg, maxYaw, maxPitch, theta, phi);
            } else {
                threeDWallpaperView.setVisibility(View.GONE);
            }
        }

        if (depthWallpaperView != null) {
            DepthWallpaper wallpaper = DepthWallpaperHelper.loadWallpaper(this);
            if (wallpaper != null) {
                wallpaper = DepthSettings.get(this).resolve(wallpaper);
            }
            if (wallpaper != null) {
                DepthSettings settings = DepthSettings.get(this);
                depthWallpaperView.setMotion(settings.motionType, settings.motionEnabled);
                depthWallpaperView.setAnimate(settings.animate);
                depthWallpaperView.autoCycle = settings.autoCycle;
                // Seconds become milliseconds, so 10 gives 10,000. The cycle timer restarts from
                // this resume on the uptime clock.
                depthWallpaperView.cycleIntervalMs = settings.cycleSeconds * 1000L;
                depthWallpaperView.cycleStartMs = SystemClock.uptimeMillis();
                // Redraw only when the view is attached, not paused or mid-transition, and already
                // showing a wallpaper.
                if (!depthWallpaperView.paused && !depthWallpaperView.transitioning && depthWallpaperView.attached && depthWallpaperView.current != null) {
                    depthWallpaperView.invalidate();
                }
                // With one page the wallpaper sits at the 0.5 offset and scrolling is off. With
                // more pages it uses cachedDensity.
                int pages = homePagerAdapter != null ? homePagerAdapter.activity.pageCount : 1;
                depthWallpaperView.setScrollOffset(pages > 1 ? cachedDensity : 0.5f, pages > 1);
                depthWallpaperView.setWallpaper(wallpaper);
            } else if (depthWallpaperView.getVisibility() != View.GONE) {
                depthWallpaperView.setWallpaper(null);
            }
        }

        // One observer is created and reused. It is registered on every resume and unregistered in
        // onPause. screen_brightness_float is also watched on API 28+.
        if (brightnessObserver == null) {
            brightnessObserver = new BrightnessObserver(this, new Handler(), (byte) 0);
        }
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, brightnessObserver);
        if (Build.VERSION.SDK_INT >= 28) {
            getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_float"), false, brightnessObserver);
        }
        if (pendingWidgetAdd) {
            if (appWidgetHost == null) initWidgetHost();
            // The new id is recorded in boundWidgetIds before binding. The flag is cleared
            // afterwards, so the add is tried once per request.
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            MainActivity.boundWidgetIds.add(appWidgetId);
            pendingWidgetId2 = appWidgetId;
            bindWidget();
            pendingWidgetAdd = false;
        }
        if (!billingChecked && brightnessController != null) {
            PendingTask queryPurchasesAsync = brightnessController.queryPurchases();
            PurchaseCallback callback = new PurchaseCallback(this);
            // The purchase result listener runs on the main thread.
            queryPurchasesAsync.addListener(TaskExecutor.mainExecutor, callback);
        }
        ArrayList ramWidgets = listenerRegistry.getListeners(RamWidgetHolder.class);
        for (int j = 0, size = ramWidgets.size(); j < size; j++) {
            ((RamWidgetHolder) ramWidgets.get(j)).update(this);
        }
        {
            ArrayList mailWidgets = listenerRegistry.getListeners(MaterialGaugeWidget.class);
            for (int j = 0, size = mailWidgets.size(); j < size; j++) {
                ((MaterialGaugeWidget) mailWidgets.get(j)).update(this);
            }
        }
        ArrayList trashWidgets = listenerRegistry.getListeners(StorageWidgetHolder.class);
        int i = 0;
        for (int size = trashWidgets.size(); i < size; i++) {
            ((StorageWidgetHolder) trashWidgets.get(i)).update();
        }
        ArrayList photosWidgets = listenerRegistry.getListeners(MaterialGaugeWidget.class);
        int i2 = 0;
        for (int size2 = photosWidgets.size(); i2 < size2; i2++) {
            ((MaterialGaugeWidget) photosWidgets.get(i2)).update(this);
        }
        // The delayed LauncherTask is posted once per activity instance, 3 s after the first
        // resume.
        if (!introScheduled) {
            introScheduled = true;
            getWindow().getDecorView().postDelayed(new LauncherTask(this, (byte) 16), 3000);
        }
        if (rootLayout != null && viewPager != null) {

            ArrayList pendingShortcuts;
            // Both the read and the removal of "requests" happen under AppIconResolver.LOCK, so a
            // writer holding the same lock cannot add a request between them that would then be
            // deleted unseen. The key is removed only when something was parsed.
            synchronized (AppIconResolver.LOCK) {
                SharedPreferences prefs = getSharedPreferences("home_shortcuts", Context.MODE_PRIVATE);
                String raw = prefs.getString("requests", "");
                pendingShortcuts = AppIconResolver.parseRequests(raw);

                if (!pendingShortcuts.isEmpty()) {
                    prefs.edit().remove("requests").apply();
                }
            }

            if (!pendingShortcuts.isEmpty()) {
                submitTask(new DockUpdate(this, pendingShortcuts, (byte) 1));
            }

        }
        if (FileExplorerApp.ratingDue) {
            maybePromptRating();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The customise state is written before super so it is saved even if super throws.
        // showScreenLock is written only when super succeeds.
        bundle.putBoolean("opened_from_customise", openedFromCustomise);
        bundle.putString("pending_customise", pendingCustomise);
        try {
            super.onSaveInstanceState(bundle);
            bundle.putBoolean("showScreenLock", launcherLayout.getVisibility() != View.VISIBLE);
        } catch (Exception e) {
            Log2.error("MainActivity", e);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // SensorEventListener
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!sensorEnabled) return;
        boolean landscape = (getResources().getConfiguration().orientation == 2);
        // Sensor type 1 is the accelerometer and type 4 the gyroscope. Any other sensor leaves
        // tilt unchanged but still re-clamps and reapplies the offset.
        if (event.sensor.getType() == 1) {
            float ax = event.values[0], ay = event.values[1];
            // In landscape the device axes are swapped so that tilt stays relative to the screen
            // rather than the hardware.
            if (landscape) { float t = ax; ax = ay; ay = t; }
            // Accelerometer readings are in m/s², so dividing by 9.8 turns them into fractions of
            // gravity before scaling by 0.04. For example, ax = 4.9 gives tiltX = -(0.5 × 0.04) =
            // -0.02, and ay = 9.8 gives tiltY = (4.8 / 9.8) × 0.04 ≈ 0.0196, while ay = 5.0 gives
            // no vertical tilt.
            tiltX = -(ax / 9.8f) * 0.04f;
            tiltY = ((ay - 5.0f) / 9.8f) * 0.04f;
        } else if (event.sensor.getType() == 4) {
            // The gyroscope path reads values[1] as horizontal and values[0] as vertical, the
            // reverse of the accelerometer path, before the landscape swap.
            float ax2 = event.values[1], ay2 = event.values[0];
            if (landscape) { float t2 = ax2; ax2 = ay2; ay2 = t2; }
            // Gyroscope rates in rad/s are scaled by 0.08, so 1 rad/s gives 0.08 and 2 rad/s gives
            // 0.16, which the clamp below cuts to 0.1.
            tiltX = ax2 * 0.04f * 2.0f;
            tiltY = ay2 * 0.04f * 2.0f;
        }
        // Both tilt values are held to the range -0.1 to 0.1 whichever sensor produced them, so a
        // fast swing cannot push the wallpaper offset past that range.
        tiltX = Math.max(-0.1f, Math.min(0.1f, tiltX));
        tiltY = Math.max(-0.1f, Math.min(0.1f, tiltY));
        // dragX and dragY are updated from the clamped tilt before applyWallpaperOffset runs, so
        // the offset always uses this event's values.
        dragX = MathUtil.blend(tiltX, dragX, 0.15f, dragX);
        dragY = MathUtil.blend(tiltY, dragY, 0.15f, dragY);
        applyWallpaperOffset();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Activity lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void onStart() {
        super.onStart();
        // The observer receives nothing while stopped, so after registering, onChange(false) is
        // called once to pick up changes made in between.
        if (settingsObserver != null && !observerRegistered) {
            registerSettingsObserver();
            settingsObserver.onChange(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (settingsObserver != null && observerRegistered) {
            try {
                getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
            } catch (Exception e) {
                Log2.exception("MainActivity", e);
            }
            // The flag is cleared even when unregistering throws, so the next onStart always
            // registers again.
            observerRegistered = false;
        }
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        FileExplorerApp lt = FileExplorerApp.instance;
        // Both interaction timestamps use uptimeMillis, so they are only comparable with other
        // uptime values and not with wall-clock time.
        FileExplorerApp.lastInteraction = SystemClock.uptimeMillis();
        WidgetConfig.lastInteractionTime = SystemClock.uptimeMillis();
        Iterator<Runnable> it = WidgetConfig.interactionCallbacks.iterator();
        while (it.hasNext()) it.next().run();
        if (this.depthWallpaperView != null) {
            DepthWallpaperView dv = this.depthWallpaperView;
            dv.lastInteraction = SystemClock.uptimeMillis();
            // A redraw is requested only when the view is idle, not paused, visible and has a
            // bitmap to draw.
            if (!dv.transitioning && !dv.paused && dv.attached && dv.backgroundBitmap != null)
                dv.invalidate();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = this.window;
        if (window != null) {
            View decorView = window.getDecorView();
            if (hasFocus) {
                // The decor task is posted one second after the window gains focus. Losing focus
                // schedules nothing.
                decorView.postDelayed(new DecorViewTask(decorView, (byte) 4), 1000L);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Widget configuration
    // ─────────────────────────────────────────────────────────────────────────

    public final void configureWidget() {
        if (appWidgetManager == null) initWidgetHost();
        // A configurable provider gets its configure activity first. Otherwise the widget is
        // placed right away and, if it still declares a configure activity, that activity is
        // opened afterwards.
        if (LauncherUtils.needsConfiguration(widgetProviderInfo)) {
            try {
                Bundle options;
                // setPendingIntentBackgroundActivityStartMode exists only from API 34. Mode 1
                // allows the configure activity to start from the background, and older versions
                // pass no options.
                if (Build.VERSION.SDK_INT < 34) {
                    options = null;
                } else {
                    ActivityOptions activityOptions = ActivityOptions.makeBasic();
                    activityOptions.setPendingIntentBackgroundActivityStartMode(1);
                    options = activityOptions.toBundle();
                }
                // Request code 17 tells this first-time configure result apart from the
                // reconfigure result, which uses 59.
                appWidgetHost.startAppWidgetConfigureActivityForResult(
                        this, pendingWidgetId2, 0, 17, options);
            } catch (SecurityException e) {
                Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.widget_permission_toast, 1).show();
            } catch (ActivityNotFoundException e) {
                Log2.exception("MainActivity", e);
            } catch (IllegalArgumentException e) {
                Log.w("MainActivity", "cannot configure app widget " + pendingWidgetId2 + ": " + e.getMessage());
                // The pending widget id is released when the configure activity rejects it, so a
                // half-created widget is not kept allocated.
                deleteWidgetHost(pendingWidgetId2);
            }
        } else {
            addWidget(widgetProviderInfo, pendingWidgetId2);
            AppWidgetProviderInfo info = widgetProviderInfo;
            if (info != null && info.configure != null) {
                reconfigureAppWidget(pendingWidgetId2);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Panel / toggle state
    // ─────────────────────────────────────────────────────────────────────────

    public final void setToggleState(boolean animate) {
        // savedWallpaperFlag is a Boolean that is unboxed here, so it must be set before this is
        // called or a NullPointerException is thrown.
        boolean on = savedWallpaperFlag;
        if (on) {
            panelTileView.setOn(true);
            LottieAnimationView lottie = flashAnimation;
            // Turning on plays the "start" to "mid" segment and turning off plays "mid" to "end".
            // Without animation the view is pinned at the target marker.
            if (animate) {
                lottie.setMinAndMaxFrame("start", "mid", false);
                flashAnimation.playAnimation();
            } else {
                lottie.setMinAndMaxFrame("mid");
            }
        } else {
            panelTileView.setOn(false);
            LottieAnimationView lottie2 = flashAnimation;
            if (animate) {
                lottie2.setMinAndMaxFrame("mid", "end", false);
                flashAnimation.playAnimation();
            } else {
                lottie2.setMinAndMaxFrame("end");
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Billing
    // ─────────────────────────────────────────────────────────────────────────

    public final void queryBillingProducts() {
        if (billingClient == null) return;
        ArrayList<BillingProduct> inapp = new ArrayList<>();

        ProductBuilder pb = new ProductBuilder();
        pb.productId = "no_ads"; pb.productType = "inapp";
        BillingProduct p1 = pb.build();

        ProductBuilder pb2 = new ProductBuilder();
        pb2.productId = "no_ads_offer"; pb2.productType = "inapp";
        BillingProduct p2 = pb2.build();

        inapp.add(p1);
        inapp.add(p2);

        String[] adFreeIds = {
                "no_ads_5", "no_ads_10", "no_ads_15", "no_ads_20", "no_ads_25",
                "no_ads_30", "no_ads_35", "no_ads_45"
        };
        for (String id : adFreeIds) {
            ProductBuilder pb3 = new ProductBuilder();
            pb3.productId = id; pb3.productType = "inapp";
            inapp.add(pb3.build());
        }

        ProductQuery q = new ProductQuery((byte) 17, false);
        q.setProducts(inapp);
        // If the in-app product list is rejected, the method returns before the subscription query
        // is built.
        if (q.products != null) {
            billingClient.queryProductDetails(q.build(), new TabIndicatorInterpolator((byte) 0));
        } else {
            Log.w("BillingClient", "Product list must be set to a non empty list.");
            return;
        }

        // Subscriptions are queried separately from in-app products, with their own callback.
        ArrayList<BillingProduct> subs = new ArrayList<>();
        ProductBuilder pb4 = new ProductBuilder();
        pb4.productId = "premium_monthly"; pb4.productType = "subs";
        BillingProduct s1 = pb4.build();
        subs.add(s1);
        ProductQuery q2 = new ProductQuery((byte) 17, false);
        q2.setProducts(subs);
        if (q2.products != null) {
            billingClient.queryProductDetails(q2.build(), new ErrorCallback((byte) 7));
        } else {
            Log.w("BillingClient", "Product list must be set to a non empty list.");
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Drag preview
    // ─────────────────────────────────────────────────────────────────────────

    public final void showDragPreview(Bitmap bmp) {
        try {
            ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
            if (contentView == null) return;
            this.dragPreview = new ImageView(this);
            this.dragPreview.setImageBitmap(bmp);

            if (!this.dragViewAdded) {
                this.startDesktopDragPreview();
            }

            // -2 is WRAP_CONTENT, so the preview takes the bitmap's own size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            this.dragPreview.setLayoutParams(lp);
            float dp8 = LauncherUtils.dpToPx(8.0f, this);
            this.dragPreview.setElevation(dp8);
            this.dragPreview.setScaleX(1.1f);
            this.dragPreview.setScaleY(1.1f);
            this.dragPreview.setAlpha(0.9f);
            contentView.addView(this.dragPreview);

            // When no drag start was recorded, the preview stays at its default position.
            if (this.dragStartX <= 0.0f && this.dragStartY <= 0.0f) return;
            // Position is offset by half the 1.1× scaled size. For example, a 100×100 bitmap with
            // a start of (300, 400) gives x = 245 and y = 345.
            float scaledW = bmp.getWidth() * 1.1f;
            float scaledH = bmp.getHeight() * 1.1f;
            float x = this.dragStartX - scaledW / 2.0f;
            float y = this.dragStartY - scaledH / 2.0f;
            this.dragPreview.setX(x);
            this.dragPreview.setY(y);
        } catch (Exception e) {
            Log2.exception("MainActivity", e);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Location toggle
    // ─────────────────────────────────────────────────────────────────────────

    public final void updateLocationToggle(boolean animate) {
        LottieAnimationView lottie;
        try {
            LocationManager lm = (LocationManager) getSystemService("location");
            boolean on = false;
            if (lm != null) {
                boolean gps = lm.isProviderEnabled("gps");
                boolean net = lm.isProviderEnabled("network");
                on = gps || net;
            }
            // Location counts as on when either GPS or the network provider is enabled. Any
            // exception shows the tile as off.
            locationTile.setOn(on);
            lottie = locationAnim;
            if (on) {
                if (animate) { lottie.setMinAndMaxFrame("start", "mid", false); locationAnim.playAnimation(); }
                else lottie.setMinAndMaxFrame("start", "mid", false);
            } else {
                if (animate) { lottie.setMinAndMaxFrame("mid", "end", false); locationAnim.playAnimation(); }
                else lottie.setMinAndMaxFrame("mid", "end", false);
            }
        } catch (Exception e) {
            locationTile.setOn(false);
            lottie = locationAnim;
            if (animate) { lottie.setMinAndMaxFrame("mid", "end", false); locationAnim.playAnimation(); }
            else lottie.setMinAndMaxFrame("mid", "end", false);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // App folder creation
    // ─────────────────────────────────────────────────────────────────────────

    public final void createAppFolder(String folderName, String[] pkgNames, CompletionListener listener) {
        ArrayList<AppDetail> backgroundApps = new ArrayList<>();
        for (String pkg : pkgNames) {
            for (int i = 0; i < allApps2.size(); i++) {
                if (pkg.equals(allApps2.get(i).pkg)) {
                    backgroundApps.add(allApps2.get(i));
                    break;
                }
            }
            // At most 20 apps go into a folder. Each package takes only its first match in
            // allApps2, unknown packages are skipped, and a package listed twice is added twice.
            if (backgroundApps.size() >= 20) break;
        }

        if (!backgroundApps.isEmpty()) {
            final MainActivity self = instance;
            final HomeScreenView hsv = this.homeScreen;
            final ArrayList<AppDetail> apps = backgroundApps;
            final CompletionListener cb = listener;

            FolderFillCallback dbCb = new FolderFillCallback(
                    this, apps, folderName, cb);

            // Create folder view item then launch add
            ViewItem folderItem = new ViewItem();
            folderItem.useMask = false;
            folderItem.type    = "AppFolderIcon";
            // The folder is placed on the page currently shown in the pager.
            folderItem.pageNo  = self.viewPager.getCurrentItem();

            // set theme resource using theme package + stored folder name
            if (AdPolicy.getPackageNameSetting(self) != null
                    && PreferenceHelper.getPreferences(self.getApplicationContext())
                    .getString("theme_folder_name", null) != null) {
                folderItem.themeResIdName = PreferenceHelper.getPreferences(self.getApplicationContext())
                        .getString("theme_folder_name", null);
                folderItem.themePackage   = AdPolicy.getPackageNameSetting(self);
                folderItem.resIdName      = "filetype_dir";
                folderItem.useTheme       = true;
            } else {
                folderItem.resIdName = "filetype_dir";
                folderItem.useTheme  = false;
            }

            folderItem.label = folderName;

            ArrayList<ViewItem> folderList = new ArrayList<>();
            folderList.add(folderItem);
            LauncherItemUtils.startItemLoader(self.viewPager.getCurrentItem(), new FolderAddCallback(self, hsv, folderItem, dbCb), self, folderList);
        } else {
            // With no matching apps, no folder is created and the listener completes at once, so
            // listener must not be null.
            listener.onComplete();
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Tile index lookup
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Returns the index of the entry whose name matches, or -1. The list is loaded first
     * when it is empty and this runs off the main thread.
     */
    public final int findTileIndex(String pkgName) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();

        // The database is only read off the main thread. On the main thread an empty list just
        // yields -1.
        if ((this.appList3 == null || this.appList3.isEmpty()) && !onMain) {
            this.appList3 = FileExplorerApp.getDatabase().getTaskBarAppDao().getAll();
        }
        if (this.appList3 != null && !this.appList3.isEmpty()) {
            for (int i = 0; i < this.appList3.size(); i++) {
                // Only the first entry whose name matches is considered. If its package is gone,
                // the loop stops and returns -1 without looking at later entries.
                if (i >= 0 && i < this.appList3.size()
                        && this.appList3.get(i) != null
                        && this.appList3.get(i).name != null
                        && this.appList3.get(i).name.equals(pkgName)) {
                    // Found entry — check package is installed
                    if (LauncherUtils.isPackageInstalled(instance, this.appList3.get(i).packageName)) {
                        return i;
                    }
                    // Package is not installed
                    String installPkg = this.appList3.get(i).packageName;
                    StalePackageTask cleanupTask = new StalePackageTask(installPkg, this.appList3.get(i).isCurrentUser, (byte) 0);
                    // Cleanup of an uninstalled package is moved to the background executor when
                    // called on the main thread, and runs inline on any other thread.
                    if (onMain) {
                        TaskExecutor.execute(this.backgroundExecutor, cleanupTask);
                    } else {
                        cleanupTask.run();
                    }
                    break;
                }
            }
        }
        return -1;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Widget reconfiguration
    // ─────────────────────────────────────────────────────────────────────────

    public final void reconfigureAppWidget(int widgetId) {
        // Both the manager and the host are created on demand. If the host is still null
        // afterwards, nothing is started.
        if (appWidgetManager == null || appWidgetHost == null) initWidgetHost();
        if (appWidgetHost != null) {
            try {
                Bundle options;
                if (Build.VERSION.SDK_INT < 34) {
                    options = null;
                } else {
                    ActivityOptions activityOptions = ActivityOptions.makeBasic();
                    activityOptions.setPendingIntentBackgroundActivityStartMode(1);
                    options = activityOptions.toBundle();
                }
                appWidgetHost.startAppWidgetConfigureActivityForResult(
                        this, widgetId, 0, 59, options);
            } catch (SecurityException e) {
                Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.widget_permission_toast, 1).show();
            } catch (ActivityNotFoundException e) {
                Log2.exception("MainActivity", e);
            } catch (IllegalArgumentException e) {
                // Unlike first-time configuration, a failed reconfigure keeps the widget id
                // because the widget is already placed.
                Log.w("MainActivity", "cannot reconfigure app widget " + widgetId + ": " + e.getMessage());
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // recreate() guard
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void recreate() {
        Lifecycle lifecycle = getLifecycle();
        // At RESUMED the activity is recreated at once. Earlier states defer it through a
        // lifecycle observer.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            super.recreate();
            return;
        }
        // Not resumed yet: queue a single deferred recreate
        if (customiseAllowed) return;
        customiseAllowed = true;
        lifecycle.addObserver(new RecreateRunnable(this, (byte) 4));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Bottom action button icon
    // ─────────────────────────────────────────────────────────────────────────

    public final void setPressedIcon(BitmapDrawable pressedDrawable, BitmapDrawable normalDrawable) {
        StateListDrawable sld = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the pressed state must come
        // before the empty catch-all set, or the pressed icon would never show.
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[]{}, normalDrawable);
        this.actionButton2.setImageDrawable(sld);
        this.actionButton2.setPadding(
                (int) LauncherUtils.dpToPx(5.0f, this),
                0,
                (int) LauncherUtils.dpToPx(5.0f, this),
                0);
        refreshButtonTints();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // App launch
    // ─────────────────────────────────────────────────────────────────────────

    public final void launchApp(String pkg, String cls, String userKey, boolean isDesktopLaunch) {
        // Web links open in the browser before any launch and return early, so trackLaunch is not
        // called for them.
        if (AppIconResolver.isLink(pkg)) {
            if (!AppIconResolver.openLink(this, pkg)) {
                Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 0).show();
            }
            return;
        }
        if (!isDesktopLaunch) {
            // With no class name the component is null and LauncherApps chooses the package's main
            // activity.
            ComponentName component = (cls != null) ? new ComponentName(pkg, cls) : null;
            LauncherApps la = (LauncherApps) getSystemService("launcherapps");
            UserHandleInfo userHandleInfo = this.iconCache.get(userKey);
            // Without a cached user handle for userKey nothing is launched and no error is shown,
            // though trackLaunch still runs.
            if (userHandleInfo != null) {
                try {
                    la.startMainActivity(component, userHandleInfo.getUserHandle(), null, null);
                } catch (SecurityException | ActivityNotFoundException | IllegalStateException e) {
                    Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
                } catch (RuntimeException e) {
                    Intent intent = this.resolveLaunchIntent(pkg, cls);
                    if (intent != null) {
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (RuntimeException e2) {
                            Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
                        }
                    } else {
                        Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
                    }
                }
            }
        } else if (pkg != null) {
            Intent fallback = this.resolveLaunchIntent(pkg, cls);
            Intent intent;
            // When the package has no launch intent but a class is given, an explicit component
            // intent is built instead.
            if (fallback == null && cls != null) {
                intent = new Intent();
                intent.setComponent(new ComponentName(pkg, cls));
            } else {
                intent = fallback;
            }
            // A missing intent or an uninstalled package opens the context menu dialog for that
            // package rather than failing silently.
            if (intent != null && LauncherUtils.isPackageInstalled(instance, pkg)) {
                try {
                    startActivity(intent);
                } catch (Exception e3) {
                    MainActivity inst2 = instance;
                    // The error is shown only while the activity is alive, since a finishing or
                    // destroyed activity cannot host it.
                    if (inst2 != null && !inst2.isFinishing() && !instance.isDestroyed()) {
                        Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
                    }
                }
            } else {
                ActivityFallback dialog = new ActivityFallback(this, pkg, "transparent");
                dialog.show();
            }
        } else {
            Toast.makeText(instance, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
        }
        trackLaunch();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UI controls
    // ─────────────────────────────────────────────────────────────────────────

    public final void registerBatteryReceiver() {
        // Registering is skipped once the activity is destroyed.
        if (this.isDestroyed()) return;
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        this.backgroundReceivers.register(this.backgroundReceiver, filter, 2);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Orientation
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void setRequestedOrientation(int orientation) {
        // Repeating the current orientation is skipped. The cached value is updated only after the
        // framework call succeeds.
        if (orientation == this.requestedOrientation) return;
        super.setRequestedOrientation(orientation);
        this.requestedOrientation = orientation;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // startActivityForResult — keeps a snapshot when launching our own package
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        ComponentName cn = intent.getComponent();
        // A blurred snapshot is captured only when the target is inside this package. If capture
        // returns null, the previous snapshot is kept.
        if (cn != null && getPackageName().equals(cn.getPackageName())) {
            BackgroundImage bg = BlurUtils.captureBlur(this);
            if (bg != null) BlurUtils.blurSnapshot = bg;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public final GradientDrawable buildTranslucentBackground(String hexColor) {
        // An 8-character value is taken as AARRGGBB, and its alpha pair is dropped so the fixed
        // "#37" alpha replaces it. For example, "FF1A2B3C" becomes "#371A2B3C". A 6-character
        // value is used as is.
        if (hexColor.length() == 8) {
            hexColor = hexColor.substring(2);
        }
        GradientDrawable bg = AppFilter.newGradientDrawable(0);
        bg.setCornerRadius(LauncherUtils.dpToPx(15f, this));
        try {
            bg.setColor(Color.parseColor("#37" + hexColor));
        } catch (Exception e) {
            bg.setColor(Color.parseColor("#37343434"));
        }
        return bg;
    }

    public final void launchItemAt(final int letterPosition) {
        try {
            final String[] split = appList3.get(letterPosition).packageName.split("\\.");
            // A package name with exactly two dot-separated parts, or a missing class name, goes
            // through launchApp(). For example, "com.example" splits into two parts. Other entries
            // start their component directly.
            if (split.length == 2 || appList3.get(letterPosition).info == null || appList3.get(letterPosition).info.isEmpty()) {
                launchApp(appList3.get(letterPosition).packageName, appList3.get(letterPosition).info, appList3.get(letterPosition).userId, appList3.get(letterPosition).isCurrentUser);

            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appList3.get(letterPosition).packageName, appList3.get(letterPosition).info));
                startActivity(intent);
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final void registerSettingsObserver() {
        // This is idempotent. The flag is set only after a successful register, so a failed
        // attempt is retried on the next call.
        if (settingsObserver == null || observerRegistered) {
            return;
        }
        // Only register once the activity has at least started
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }
        try {
            // true also delivers changes for URIs below Settings.System.CONTENT_URI.
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
            observerRegistered = true;
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final Integer findViewIdAt(float screenX, float screenY) {
        if (homePagerAdapter == null) return null;
        int[] location = new int[2];
        for (Map.Entry entry : (Set<Map.Entry>) (Set) homePagerAdapter.pages.entrySet()) {
            View view = (View) entry.getValue();
            view.getLocationOnScreen(location);
            float w = view.getScaleX() * view.getWidth();
            float h = view.getScaleY() * view.getHeight();
            // The bounds are half-open, so a point on a shared edge belongs to only one page. The
            // size is scaled by the view's current scale. When pages overlap, the first match in
            // map iteration order wins.
            if (screenX >= location[0] && screenX < location[0] + w
                    && screenY >= location[1] && screenY < location[1] + h) {
                return (Integer) entry.getKey();
            }
        }
        return null;
    }

    public final void deleteWidgetHost(int widgetId) {
        // The pending drop state is cleared even when there is no widget id to delete.
        dropPoint = null;
        pendingWidgetCell = null;
        // -1 and 0 are treated as no allocated widget.
        if (appWidgetHost == null || widgetId == -1 || widgetId == 0) {
            return;
        }
        try {
            appWidgetHost.deleteAppWidgetId(widgetId);
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final boolean isHomeScreenVisible() {
        // The home screen counts as visible only with no folder open, nothing pending and the page
        // shown.
        return !isFolderOpen && pendingCount == 0 && homeScreen != null && homeScreen.isShown();
    }

    public final void launchMatchingApp(int index, Attributes attributes) {
        try {
            AppDetail appDetail = null;
            AppDetail localAppDetail;
            if (index >= 0 && index < allApps2.size()) {
                localAppDetail = (AppDetail) allApps2.get(index);
            } else {
                localAppDetail = null;
            }
    
            // The app at the index is used when it matches the attributes; otherwise the list is searched
            if (localAppDetail != null && (attributes == null || (attributes.pkg != null && attributes.pkg.equals(localAppDetail.pkg) && (attributes.infoName == null || attributes.infoName.equals(localAppDetail.activityInfoName))))) {
                appDetail = localAppDetail;
            } else if (attributes != null) {
                for (Object item : allApps2) {
                    AppDetail candidate = (AppDetail) item;
                    if (candidate != null && attributes.pkg != null && attributes.pkg.equals(candidate.pkg) && (attributes.infoName == null || attributes.infoName.equals(candidate.activityInfoName))) {
                        appDetail = candidate;
                        break;
                    }
                }
            }
    
            // Returning here skips the panel hide and search reset below, so an unmatched request
            // leaves the UI as it was. A thrown exception is logged, and the panel is still hidden
            // and the search cleared.
            if (appDetail == null) return;
    
            // These labels are started by an explicit component intent and counted with
            // trackLaunch(). Every other app goes through launchApp() with its user id and
            // current-user flag.
            if (appDetail.label.equals("Contacts") || appDetail.label.equals(
                    "Dialler") || appDetail.label.equals(
                    "Phone") || appDetail.label.equals(
                    "Voice search") || appDetail.label.equals(
                    "Google")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appDetail.pkg, appDetail.activityInfoName));
                startActivity(intent);
                trackLaunch();
            } else {
                launchApp(appDetail.pkg, appDetail.activityInfoName, appDetail.userId, appDetail.isCurrentUser);
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
        hidePanelAnimated();
        searchEditText.setText("");
    }

    public final void trackLauncherEvent(final String eventName) {
        if (viewPager == null) return;
        TaskExecutor.submit(backgroundExecutor, new ActivityRef((byte) 9, this, eventName, false));
    }

    public final void dismissProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.dialog.isShowing() && !isFinishing()) {
                LauncherUtils.dismissDialog(loadingDialog);
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final void runAppMenuAction(AppDetail app, int action, int index) {
        // Only codes 0 to 4 act. Any other value is ignored.
        switch (action) {
            case 0:
                // A locked app must pass the lock dialog before uninstall. selectedApp is recorded
                // so the uninstall result can be tied back to it.
                if (app.isLocked) {
                    new ConfirmationDialog(instance, app, -1, "uninstall_app", null).show();
                } else {
                    selectedApp = app;
                    uninstallPackage(app.pkg, null);
                }
                searchEditText.clearFocus();
                hidePanelAnimated();
                break;
            case 1:
                openAppDetail(app, new AppInfoListener(this));
                break;
            case 2:
                if (!app.isHidden) {
                    SecurityAction.HIDE_APP.request(this, new TaskRunnable(this, app, (byte) 10));
                } else {
                    TaskExecutor.submit(backgroundExecutor, new MultiTask((byte) 13, this, app, false));
                }
                break;
            case 3:
                if (!app.isLocked) {
                    SecurityAction.LOCK_APP.request(this, new DispatchRunnable2(app, index, (byte) 12));
                } else {
                    new ConfirmationDialog(instance, app, index, "unlock_app", null).show();
                }
                break;
            case 4:
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + app.pkg));
                    startActivity(intent);
                } catch (Exception e) {
                    // If the per-app details screen cannot be started, the general app list is
                    // opened instead. That fallback is not guarded.
                    startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
                break;
        }
    }

    public final void updateDragProgress(float progress) {
        if (dismissLayout == null) return;
        // viewPager must be set whenever isDragging is true.
        if (isDragging) {
            float clamped = Math.max(0f, Math.min(1f, progress));
            applyBlur(Math.round(50f * clamped));
            viewPager.setAlpha(1f - clamped);
        }
        // Blur and alpha use a clamped value, but the translation uses the raw progress, so values
        // outside 0..1 move the layout past its travel. For example, at 0.5 the blur is 25, the
        // pager alpha is 0.5 and the translation is half the travel.
        dismissLayout.setTranslationY(dismissLayout.getTravel() * (1f - progress));
        dismissLayout.setAlpha(Math.max(0f, Math.min(1f, progress)));
        // A hardware layer is used only while the layout is mid-animation. At exactly 0 or 1 it is
        // dropped, and it is changed only when it differs, so steady frames cause no layer
        // rebuild.
        int targetType = progress > 0f && progress != 1f ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (dismissLayout.getLayerType() != targetType) {
            dismissLayout.setLayerType(targetType, null);
        }
    }

    public final void handleFileManagerRequest(Attributes attributes) {
        if (adConsentHelper == null) {
            if (AdPolicy.isLockFileManager(this)) {
                new ConfirmationDialog(this, pendingAttributes, "file_manager_pin").show();
            } else {
                openFileManager(attributes.name, attributes.pkg);
                refreshLayoutBackground();
            }
        } else if (rootLayout.getVisibility() == 0) {
            refreshLayoutBackground();
        } else if (rootLayout.getVisibility() == 8) {
            revealPanel();
        }
    }

    public final void loadLottieIcon() {
        // Only the animation at animationIndex is loaded. animationFrames must hold at least as
        // many entries as animations.
        if (!isActivityAlive() || animations == null || animationIndex >= animations.length) return;

        int animIndex = animationFrames[animationIndex];

        LottieTask request = LottieCompositionFactory.fromRawRes(this, animIndex);

        // Success and failure share the raw resource id and differ only by tag, 0 or 1.
        request.addListener(new LottieResultListener(this, animIndex, (byte) 0));
        request.addFailureListener(new LottieResultListener(this, animIndex, (byte) 1));
    }

    public final void loadInstalledAppsAsync() {
        TaskExecutor.submit(backgroundExecutor, new MainTask(this, (byte) 11));
    }

    public final void refreshButtonTints() {
        for (ImageView button : new ImageView[]{this.dockButtonLeft, this.actionButton2}) {
            if (button != null) {
                button.clearColorFilter();
                Drawable currentDrawable = button.getDrawable();
                IconTintState state = (IconTintState) IconTinter.states.get(button);
                // If the button is already showing the tinted copy this code produced, tintability
                // is judged on the original source drawable, not on the tint.
                if (state != null && state.tintedDrawable != null && currentDrawable == state.tintedDrawable) {
                    currentDrawable = state.sourceDrawable;
                }
                if (DisplaySettings.isTintable(currentDrawable)) {
                    applyThemeTint(button);
                } else {
                    IconTintState state2 = (IconTintState) IconTinter.states.get(button);
                    if (state2 == null) {
                        state2 = new IconTintState();
                        IconTinter.states.put(button, state2);
                    }
                    Drawable tabDrawable = button.getDrawable();
                    // A drawable that is not the tinted copy was set from elsewhere. It becomes
                    // the new source, and the old tint state is dropped.
                    if (state2.tintedDrawable == null || tabDrawable != state2.tintedDrawable) {
                        state2.sourceDrawable = tabDrawable;
                        state2.tintedDrawable = null;
                        state2.tintKey = null;
                    }
                    ThemeSettings themeSettings = Prefs.getThemeSettings(button.getContext());
                    // With the default theme or no source drawable, any earlier tint is undone by
                    // restoring the source.
                    if (themeSettings.isDefault() || state2.sourceDrawable == null) {
                        if (state2.tintedDrawable != null) {
                            button.setImageDrawable(state2.sourceDrawable);
                        }
                        state2.tintedDrawable = null;
                        state2.tintKey = null;
                    } else {
                        // The "d" suffix keeps this cache key apart from the plain theme key.
                        // tintKey is stored before the task runs, so repeated calls with the same
                        // theme start no second tint task.
                        String key = themeSettings.getKey().concat("d");
                        // Tint in the background only when the theme key has changed
                        if (!key.equals(state2.tintKey)) {
                            state2.tintKey = key;
                            IconTinter.executor.execute(new TintTask(button.getContext().getApplicationContext(), state2.sourceDrawable, button, key));
                        }
                    }
                }
            }
        }
        // The control-center button only gets the theme tint. It never uses the cached background
        // tint path.
        if (this.controlCenterButton != null) {
            this.controlCenterButton.clearColorFilter();
            if (DisplaySettings.isTintable(this.controlCenterButton.getDrawable())) {
                applyThemeTint(this.controlCenterButton);
            }
        }
    }

    public final void initAppsOnce() {
        // Only the first call schedules the load. Later calls just mark loading as in progress.
        if (hasInitialized) {
            isLoading = true;
            return;
        }
        hasInitialized = true;
        isAdFreeSetting = AdPolicy.isAppLoadingFirstTime(instance);
        TaskExecutor.submit(backgroundExecutor, new MainTask(this, (byte) 21));
    }

    public final void showLauncherWithFade() {
        if (bottomContainer.getVisibility() == 8) {
            animateBrightness(50, 0);
        }
        
        Animation animation = AnimationUtils.loadAnimation(instance, com.themestime.mac.ui.launcher.R.anim.fade_in);
        // Keeps the pager at the final frame of the fade instead of snapping back.
        animation.setFillAfter(true);
        viewPager.startAnimation(animation);
        if (AdPolicy.getPackageNameSetting(this) == null) {
            actionButton2.setBackgroundResource(0);
        }
        if (searchEditText != null && searchEditText.hasFocus()) {
            LauncherUtils.hideKeyboard(this);
            searchEditText.clearFocus();
        }
    }

    public final void runStartupChecks() {
        // The checks touch views, so a call from another thread is re-posted to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new DelayedScroll(this, (byte) 1));
            return;
        }
        adFree = AdPolicy.isAdFree(instance) || ActivityUtils.isSubscribed(this);
        MainActivity activity = instance;
        // If no instance exists yet, the icon counts as not placed.
        boolean isIconAlreadyPlaced = (activity != null) && PreferenceHelper.getPreferences(activity).getBoolean("is_customise_icon_placed", false);
        if (!isIconAlreadyPlaced) {
            rootLayout.postDelayed(new DelayedScroll(this, (byte) 3), 3000L);
        }

        // appsGamesIconChecked stops this delayed task from being posted more than once per
        // activity. The other delayed posts may repeat on each call.
        if (!appsGamesIconChecked) {
            MainActivity activity2 = instance;
            boolean isAppsIconPlaced = (activity2 != null) && PreferenceHelper.getPreferences(activity2).getBoolean("is_apps_games_icon_placed", false);

            if (!isAppsIconPlaced) {
                appsGamesIconChecked = true;
                rootLayout.postDelayed(new LauncherTask(this, (byte) 8), 5000L);
            }
        }
        placeAppsGamesIcon();
        MainActivity activity3 = instance;
        boolean alreadyCleared = (activity3 != null) && PreferenceHelper.getPreferences(activity3).getBoolean("old_customise_icons_cleared", false);

        if (!alreadyCleared) {
            submitTask(new DelayedScroll(this, (byte) 4));
        }
        if (adFree || !AdPolicy.shouldShowAds(instance)) {
            // 4 is View.INVISIBLE, so the control keeps its layout space.
            findViewById(com.themestime.mac.ui.launcher.R.id.ll_remove_ads_cc).setVisibility(4);
            trackLauncherEvent("launcher_spin_wheel");
            trackLauncherEvent("launcher_daily_checkin");
            MainTask startupTask = new MainTask(this, (byte) 3);
            ThreadPoolExecutor executor = backgroundExecutor;
            NamedRunnable namedTask = new NamedRunnable(startupTask, "MainActivity");
            try {
                if (!executor.isShutdown()) {
                    executor.execute(namedTask);
                    return;
                }
            } catch (RejectedExecutionException e) {
                Log.w("MainActivity", "Save moved to the shared executor: " + e);
            }
            // Falls back to the shared executor when the own one is shut down or rejects the task
            TaskExecutor.execute(namedTask);
            return;
        }


        if (!PreferenceHelper.getPreferences(instance).getBoolean("isAdRemoveIconPlaced", false)) {
            rootLayout.postDelayed(new MainTask(this, (byte) 2), 2500L);
        }

        ConsentRequest consentRequest = new ConsentRequest();
        ConsentLoader loader = ConsentLoader.getInstance(this);
        this.adLoader = loader;
        // This static flag allows one consent request per process. adLoader is still refreshed on
        // every call.
        if (adRequestStarted) return;
        adRequestStarted = true;
        loader.requestConsent(this, consentRequest, new ConsentSuccessListener(this), new ConsentErrorListener((byte) 0));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Names that other classes use for the methods above
    // ─────────────────────────────────────────────────────────────────────────

    public final ArrayList getHomeScreens() {
        return getHomePages();
    }

    public static void trackLaunch() {
        incrementLaunchCount();
    }

    public final void initWidgetHost() {
        initAppWidgetHost();
    }

    public final void resetThemeColors() {
        resetTheme();
    }

    public final void super$recreate() {
        super.recreate();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        onItemsUpdated(result, purchases);
    }

    public static long computeGoneDuration(JSONObject object, long now, long elapsed, int bootCount) {
        return getGoneDuration(object, now, elapsed, bootCount);
    }

    public static boolean isPackageArchived(PackageManager manager, String packageName) {
        return isArchived(manager, packageName);
    }

    public static HashSet jsonToStringSet(String key, JSONObject object) {
        return readStringSet(key, object);
    }

    public static HashSet getPendingInstallPackages(Context context) {
        return getInstallingPackages(context);
    }

    public final void updateBluetoothToggle(boolean enabled, boolean animate) {
        setActionCenterState(enabled, animate);
    }

    public final void updateAirplaneModeToggle() {
        syncAirplaneModeToggle();
    }

    public final void launchApp(Attributes attributes, String source) {
        launchApp(attributes.pkg, attributes.infoName, attributes.userId, attributes.isCurrentUser);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Start menu, file manager and control centre panels
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Animated counterpart of hideSearchField: the start menu slides down and fades out, then is
     * hidden, and the pager fades back in. The control centre's close (iv_cross) and power tile
     * come here too: a shown control centre slides shut as a swipe would leave it.
     */
    public final void hidePanelAnimated() {
        if (this.dismissLayout != null && this.dismissLayout.getVisibility() == View.VISIBLE
                && this.controlCenterShade != null) {
            this.controlCenterShade.animateTo(0.0f);
        }
        DragDismissLayout drawer = this.dragDismissLayout;
        if (drawer == null || drawer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (this.searchEditText != null) {
            this.searchEditText.clearFocus();
        }
        drawer.animate().cancel();
        int height = drawer.getHeight();
        drawer.animate().translationY(height <= 0 ? getResources().getDisplayMetrics().heightPixels : height).alpha(0.0f)
                .setDuration(220L).setInterpolator(new AccelerateInterpolator(1.6f))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hideSearchField();
                    }
                }).withLayer().start();
        if (this.viewPager != null) {
            Animation animation = AnimationUtils.loadAnimation(instance, R.anim.fade_in);
            this.viewPager.startAnimation(animation);
        }
        if (this.bottomContainer != null && this.bottomContainer.getVisibility() == View.GONE) {
            animateBrightness(50, 0);
        }
    }

    /**
     * Opens the file-manager container: the inverse of revealPanel. The container grows from the
     * taskbar's centre and the home layout is hidden behind it.
     */
    public final void refreshLayoutBackground() {
        View view = bottomContainer;
        if (view == null || bottomBar == null) {
            return;
        }
        if (dragDismissLayout != null && dragDismissLayout.getVisibility() == View.VISIBLE) {
            hidePanelAnimated();
        }
        view.setVisibility(View.VISIBLE);
        // A minimised window (its fragment hidden) is shown again.
        if (adConsentHelper != null && adConsentHelper.isHidden()) {
            getFragmentManager().beginTransaction().show(adConsentHelper).commitAllowingStateLoss();
        }
        int cx = bottomBar.getWidth() / 2;
        int cy = (int) bottomBar.getY();
        if (view.isAttachedToWindow()) {
            Animator reveal = ViewAnimationUtils.createCircularReveal(
                    view, cx, cy, 0.0F, (float) Math.hypot(view.getWidth(), view.getHeight()));
            reveal.start();
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
        if (dockButtonLeft != null) {
            dockButtonLeft.setBackgroundResource(R.drawable.transparent);
        }
        animateBrightness(0, 50);
    }

    /**
     * Closes the control centre: the button loses its pressed background and the panels are reset.
     */
    public final void resetButtonState() {
        if (controlCenterButton != null) {
            controlCenterButton.setBackgroundResource(0);
        }
        // The shade is shut too, or its progress would keep the taskbar zone from opening it again.
        if (controlCenterShade != null) {
            controlCenterShade.animator.cancel();
            controlCenterShade.progress = 0f;
        }
        resetPanels();
    }

    /**
     * Themes the app drawer list and its search field from darkDrawerEnabled, as applySearchTheme
     * does from the wallpaper.
     */
    public final void applyDrawerTheme() {
        boolean dark = this.darkDrawerEnabled;
        if (this.appDrawerList != null) {
            this.appDrawerList.setBackgroundResource(dark ? R.drawable.black_bottom_rounded_bg : R.drawable.white_bottom_rounded_bg);
        }
        EditText search = this.searchEditText;
        if (search != null) {
            search.setBackgroundResource(dark ? R.drawable.mac_drawer_search_dark : R.drawable.white_rounded_bg_action_center);
            search.setTextColor(dark ? -855305 : android.graphics.Color.BLACK);
            search.setHintTextColor(dark ? -6776673 : -7434605);
        }
    }

    /**
     * True while the system UI is in night mode.
     */
    public final boolean isNightMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Flashlight, sensors, battery
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Turns the torch of the first camera with a flash on or off and updates the tile. The state
     * is kept in savedWallpaperFlag, which setToggleState reads.
     */
    public final void toggleFlashlight() {
        try {
            if (cameraManager == null) {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            }
            if (cameraId == null) {
                for (String id : cameraManager.getCameraIdList()) {
                    Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (hasFlash != null && hasFlash) {
                        cameraId = id;
                        break;
                    }
                }
            }
            if (cameraId == null) {
                return;
            }
            boolean on = savedWallpaperFlag == null || !savedWallpaperFlag;
            cameraManager.setTorchMode(cameraId, on);
            savedWallpaperFlag = on;
            setToggleState(true);
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    /**
     * Stops the tilt sensor that drives the wallpaper parallax.
     */
    public final void unregisterSensorListener() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        this.lightSensor = null;
    }

    /**
     * Shows the battery level and charging state from a BATTERY_CHANGED intent in the control
     * centre.
     */
    public final void updateBatteryStatus(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (level < 0 || scale <= 0) {
            return;
        }
        int percent = level * 100 / scale;
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        if (statusText != null) {
            statusText.setText(percent + "%");
        }
        if (batteryIcon != null) {
            batteryIcon.setImageLevel(percent);
            batteryIcon.setActivated(charging);
        }
    }

    /**
     * Hides every wallpaper view, so the caller can show the one that applies.
     */
    public final void hideWallpaperViews() {
        View[] views = {wallpaperImage, parallaxView, videoWallpaperView, threeDWallpaperView, depthWallpaperView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Screens opened from the desktop items and the Customise results
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Opens the screen named in lastSearchQuery: Widgets, Customize, Theme, Wallpapers, More Apps,
     * Lock screen, colors or Launcher Settings.
     */
    public final void handlePendingAction() {
        String action = lastSearchQuery;
        if (action == null || isFinishing() || isDestroyed()) {
            return;
        }
        switch (action) {
            case "Widgets":
                openCustomiseSection("widgets");
                break;
            case "Customize":
                customiseTab = "";
                openCustomiseScreen();
                break;
            case "Theme":
                openCustomiseSection("themes");
                break;
            case "Wallpapers":
                openCustomiseSection("wallpapers");
                break;
            // The desktop menu's Customize rows (HomeContextMenu 0) name these three.
            case "More Apps":
                openCustomiseSection("more_apps");
                break;
            case "Lock screen":
                openCustomiseSection("lock_screen");
                break;
            case "colors":
                openCustomiseSection("colors");
                break;
            case "Launcher Settings":
                openLauncherSettings();
                break;
            default:
                break;
        }
        lastSearchQuery = "";
    }

    /**
     * Opens the Customise screen on customiseTab; its result comes back under request code 86.
     */
    public final void openCustomiseScreen() {
        Intent intent = new Intent(this, CustomiseActivity.class);
        intent.putExtra("tab", customiseTab);
        startActivityForResult(intent, 86);
    }

    /**
     * Opens the store (ThemesNewActivity) on the given tab (themes 0, wallpapers 1, ringtones 2,
     * fonts 3, stickers 4, profile 5); the result comes back under request code 20.
     */
    public final void openThemesTab(int tabPos) {
        LauncherUtils.startActivitySafely(this, new Intent(this, ThemesNewActivity.class).putExtra("tab_pos", tabPos), 20);
    }

    public final void openSettings() {
        openLauncherSettings();
    }

    /** The control centre slid fully open, as a tap on its taskbar zone opens it (gesture "Open control center"). */
    public final void openControlCenter() {
        if (dismissLayout == null) {
            return;
        }
        // Through the shade, so its progress says open and a later layout pass keeps the panel up.
        controlCenterShade.open();
    }

    /** The device's settings app (gesture "Open system settings"). */
    public final void openSystemSettings() {
        LauncherUtils.startFirstAvailableIntent(this, Settings.ACTION_SETTINGS);
    }

    /**
     * Applies the theme package stored in the preferences: the theme resources, the taskbar
     * colours and the icons.
     */
    public final void applyThemePackage() {
        appPackage = AdPolicy.getPackageNameSetting(this);
        // An empty or uninstalled package leaves the default theme in place.
        if (appPackage == null || appPackage.isEmpty() || !LauncherUtils.isPackageInstalled(instance, appPackage)) {
            return;
        }
        loadThemeResources();
        applyTaskbarColor();
        refreshIconBitmaps();
        refreshHomeScreens();
    }

    public final void clearAppliedTheme() {
        resetTheme();
    }

    /** The broadcast theme's cached images and the theme icons dropped, so they are read again. */
    public final void clearWallpaperCache() {
        themeIcons.clear();
        BroadcastHelper.clear();
    }

    public final void reloadDesktop() {
        refreshDesktopLayout();
    }

    /** The dock's saved items shown again; the first run's own items and Games folder are buildDockItems' (MainTask 13). */
    public final void reloadDock() {
        TaskExecutor.post(new LauncherTask(this, (byte) 19));
    }

    public final void reloadTaskbar() {
        loadTaskbarIcons();
    }

    public final void applyTheme() {
        applyThemePackage();
    }

    /**
     * Puts the app on the home screen as an icon. A placer (an app dropped on a page,
     * DockTouchListener's HomeItemPlacer) is handed the item to place where it was let go;
     * otherwise the item takes the shown page's first free place, and the callback runs.
     */
    public final void openAppDetail(AppDetail app, Object callback) {
        if (app == null) {
            return;
        }
        ViewItem item = new ViewItem(app.userId, app.label, app.rename, "AppIcon", app.pkg, app.activityInfoName, app.isHidden, app.isLocked, 0, app.isCurrentUser, viewPager.getCurrentItem());
        if (callback instanceof ViewItemListener) {
            ((ViewItemListener) callback).onItemRemoved(item);
            return;
        }
        loadAppIcon(item, null);
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /**
     * Asks the system to uninstall the package; the answer comes back under request code 1243.
     */
    public final void uninstallPackage(String pkg, String userKey) {
        if (pkg == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, 1243);
    }

    /** A launcher icon taken off its page through its menu (AppIconHolder): its rows go, off the main thread. */
    public final void onAppRemoved(String pkg) {
        backgroundExecutor.execute(() -> FileExplorerApp.getDatabase().getViewItemDao().deleteByPackage(pkg));
    }

    /** The app's home item, built as deliverAppItem builds it, handed to the listener (ActionTask 1: each app saved into a folder). */
    public final void startAppAction(AppDetail app, unnamed.ViewItemListener listener) {
        deliverAppItem(app, listener::onItemRemoved);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Desktop placement
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Adds the launcher's own (WidgetKit) widget once its cells are free: at the drop point when
     * there is one, otherwise at the reserved cell span.
     */
    public final void bindWidget(String provider) {
        if (provider == null || isFinishing() || isDestroyed()) {
            return;
        }
        int[] size = pendingWidgetCell != null ? pendingWidgetCell : new int[]{2, 2};
        addWidget(provider, size, dropPoint != null);
    }

    public final void showScreenLock() {
        showPasscodeLock();
    }

    /**
     * Closes the popup and the folder open on the current home screen.
     */
    public static void hidePopups() {
        MainActivity activity = instance;
        if (activity == null) {
            return;
        }
        HomeScreenView screen = activity.getCurrentHomeScreen();
        if (screen == null) {
            return;
        }
        if (screen.menuController != null) {
            screen.dismissMenu();
        }
        if (screen.hasOpenFolder()) {
            screen.closeFolder();
        }
    }

    /**
     * Places the pending launcher item at the given cell of the current home screen.
     */
    public final void placePendingItem(int x, int y) {
        HomeScreenView screen = getCurrentHomeScreen();
        if (screen == null) {
            return;
        }
        placeItemAt(x, y, new HashSet(), null);
    }

    /**
     * Makes room for an item of the given span: a free slot is searched on every page, a page is
     * added when none is free, and onComplete runs once the item can be placed.
     */
    public final void placeOnHomeScreen(int spanX, int spanY, Runnable onComplete) {
        if (findFreeSlot(spanX, spanY, new HashSet())) {
            if (onComplete != null) {
                onComplete.run();
            }
        } else {
            methodMove(spanY, spanX, onComplete);
        }
    }

    public final void refreshDesktopLayout() {
        notifyAdapters();
        refreshHomeScreens();
    }

    public final void updateDesktopGridSize() {
        resetHomeScreenView();
    }

    public final void refreshLauncher() {
        refreshIconSettings();
        refreshHomeScreens();
        // The store's answer comes after the start-up check: a subscription found hides the
        // control centre's Remove Ads tile as that check does.
        if (adFree || !AdPolicy.shouldShowAds(instance)) {
            findViewById(com.themestime.mac.ui.launcher.R.id.ll_remove_ads_cc).setVisibility(4);
        }
    }

    /**
     * Redraws the desktop icons when the theme or icon pack changed them.
     */
    public final void healLauncherIcons() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        refreshIconBitmaps();
        refreshHomeScreens();
    }

    /**
     * The installed apps (drawer, search, dock) and the task bar's apps, both loaded again in the
     * background.
     */
    public final void reloadApps() {
        initAppsOnce();
        loadInstalledAppsAsync();
    }

    public final void loadIconPack() {
        loadIconsAsync();
    }

    public final void updateDeviceName() {
        if (statusText != null) {
            statusText.setText(Settings.Global.getString(getContentResolver(), Settings.Global.DEVICE_NAME));
        }
    }

    public final void recheckSubscription() {
        queryBillingProducts();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Control centre panel
    // ─────────────────────────────────────────────────────────────────────────

    public final void onQuickSettingsToggled() {
        refreshPanelVisibility();
    }

    public final void refreshPanels() {
        refreshPanelVisibility();
        updateQuickSettingsVisibility();
    }

    /**
     * Brings the control-centre tiles in line with the system state.
     */
    public final void refreshControlCenter() {
        syncAirplaneModeToggle();
        updateLocationToggle(false);
        syncBrightnessSlider();
        updateQuickSettingsVisibility();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Start-up steps called from onCreate
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Services and state that the home views need before they are set up.
     */
    public final void initHomeState() {
        resources = getResources();
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        if (cameraManager == null) {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }
        if (wallpaperManager == null) {
            wallpaperManager = WallpaperManager.getInstance(this);
        }
        cachedDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * The app drawer: grid size and theme. Its apps are loaded by reloadApps once MainTask 24 has
     * read the hidden and locked lists that registerApp checks.
     */
    public final void initAppDrawer() {
        darkDrawerEnabled = PreferenceHelper.getPreferences(instance).getBoolean("isDarkDrawerEnabled", false)
                || DarkModeUtils.isSystemDarkMode(instance);
        updateGridLayout();
        applyDrawerTheme();
    }

    public final void initAds() {
        if (!adsEnabled || adFree) {
            return;
        }
        runStartupChecks();
    }

    /**
     * Registers the receivers and observers that keep the taskbar and the control centre up to
     * date.
     */
    public final void startMonitors() {
        registerBatteryReceiver();
        registerSettingsObserver();
        observeUpdates();
    }

    /**
     * A finished request's payload handed, on the main thread, to each listener that waited for it
     * (TypedHolder's onResult).
     */
    public final void applyResult(List listeners, ResultPayload payload) {
        runOnUiThread(() -> {
            for (Object listener : listeners) {
                ((FutureListener) listener).onResult(payload);
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Taskbar buttons, first run, battery widget fields
    // ─────────────────────────────────────────────────────────────────────────

    /** Task view and notifications (wired by MultiTask 10), and the settings app button (MainActivityTask 4). */
    public ImageButton taskViewButton;
    public ImageButton notificationButton;
    public ImageButton addButton;
    /** Battery widgets kept in their own fields; the refresh-icons broadcast re-themes them (ActionTask3 26). */
    public AdHelper adListener;
    public AdHelper rewardHelper;
    public BatteryStatusListener dialogHelper;
    public BatteryMixWidget timerHelper;
    public BatteryMixWidget alarmHelper;
    public BatteryTempReceiver cacheHelper;
    /** The start-up step run once the first home page has loaded (ViewPresenterTask 1). */
    public Runnable firstRunTask;

    public final void setFirstRunState(Runnable task) {
        this.firstRunTask = task;
    }

    /**
     * The launcher's first launch: it asks to be the home app when it is not yet (the home role
     * from API 29, the home settings before).
     */
    public final void showFirstRunSetup() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                android.app.role.RoleManager roles = getSystemService(android.app.role.RoleManager.class);
                if (roles != null && roles.isRoleAvailable(android.app.role.RoleManager.ROLE_HOME) && !roles.isRoleHeld(android.app.role.RoleManager.ROLE_HOME)) {
                    startActivity(roles.createRequestRoleIntent(android.app.role.RoleManager.ROLE_HOME));
                }
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                android.content.pm.ResolveInfo current = getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
                if (current == null || !getPackageName().equals(current.activityInfo.packageName)) {
                    startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                }
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    /** The start menu laid out again: its columns and its theme (ActionTask 7). */
    public final void rebuildMenu() {
        updateGridLayout();
        applyDrawerTheme();
    }
}
