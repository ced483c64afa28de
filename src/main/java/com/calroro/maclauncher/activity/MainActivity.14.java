package com.calroro.maclauncher.activity;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.panel.PanelFoldLayout;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelModuleView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.rd.PageIndicatorView;
import com.themestime.mac.ui.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;

import desktop.CustomViews.CustomAppDrawerRecyclerView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.ParallaxView;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.TopViewDrawing;
import desktop.CustomViews.VideoWallpaperView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import unnamed.VorbisHelper;
import unnamed.Log2;
import unnamed.ActionClickListener;
import unnamed.IconBinder;
import unnamed.AnimationContext;
import unnamed.ServiceLocator;
import unnamed.SignInClient;
import unnamed.ThemeCallbacks;
import unnamed.AppFilter;
import unnamed.RecyclerHelper;
import unnamed.HostActivity;
import unnamed.MessagingTask;
import unnamed.BrightnessSeekListener;
import unnamed.PanelListener;
import unnamed.GridLayoutInfo;
import unnamed.DesktopDatabase;
import unnamed.AdPolicy;
import unnamed.ServiceProvider;
import unnamed.FrameCallback;
import unnamed.MusicWidgetSmallState;
import unnamed.RemoteConfig;
import unnamed.SheetController;
import unnamed.ConfigurationWatcher;
import unnamed.BroadcastHelper;
import unnamed.WindowHelper;
import unnamed.ConnectivityCallback;
import unnamed.PanelSelection;
import unnamed.LauncherCallback;
import unnamed.ClickHandler;
import unnamed.DismissListener;
import unnamed.PanelSpec;
import unnamed.LauncherEventReceiver;
import unnamed.ActivityUtils;
import unnamed.ResultHandler;
import unnamed.PrefKeys;
import unnamed.SwipeCallbacks;
import unnamed.MainTask;
import unnamed.SettingsListener;
import unnamed.Recycler;
import unnamed.GestureController;
import unnamed.InsetsCompat;
import unnamed.DisplayCutoutHelper;
import unnamed.ButtonFactory;
import unnamed.ToggleListener;
import unnamed.MultiTask;
import unnamed.PanelState;
import unnamed.DismissHandler;
import unnamed.InsetsHelper;
import unnamed.GridSpecBuilder;
import unnamed.ShadeStyle;
import unnamed.PurchaseCallback;
import unnamed.ServiceConfig;
import unnamed.TileSpecs;
import unnamed.ImageRecycler;
import unnamed.TaskExecutor;
import unnamed.TaskResult;
import unnamed.LauncherUtils;
import unnamed.FirebaseAppHandle;
import unnamed.EdgeFactory;
import unnamed.ColorsListener;
import unnamed.ShadeBuilder;
import unnamed.ThemeSetup;
import unnamed.VolumeSeekListener;
import unnamed.FileTransferHelper;
import unnamed.LabelProvider;
import unnamed.Strings;
import unnamed.TouchHelperCallback;
import unnamed.ShadeSpec;
import unnamed.PagerAdapter;
import unnamed.ChildAttachListener;
import unnamed.MainActivityCallbacks;
import unnamed.SwipeAnimation;
import unnamed.ThemeHolder;
import unnamed.LayoutChangeListener;
import unnamed.PageChangeListener;
import unnamed.ProgressDialog;
import unnamed.BlurSupportChecker;
import unnamed.LayoutListener;
import unnamed.InsetsDispatcher;
import unnamed.GestureListener;
import unnamed.LauncherTask;
import unnamed.AuthTask;
import unnamed.NotificationAdapter;
import unnamed.ItemTouchHelper;
import unnamed.NetworkMonitor;
import unnamed.RemoteConfigService;
import unnamed.Constants;
import unnamed.LongClickListener;
import unnamed.ActionRunner;

/**
 * Launcher home activity. It builds every home view in onCreate and handles clicks on the control
 * center tiles and buttons.
 */
public class MainActivity extends HostActivity implements
        View.OnClickListener, ClickHandler, ResultHandler, SettingsListener, SensorEventListener, ThemeCallbacks {

    public static boolean adFree;
    /**
     * A static strong reference, set at the very start of onCreate.
     */
    public static MainActivity instance;
    public static ArrayList sharedList;
    public static WeakReference activityRef;
    public RecyclerView recyclerView;
    public View emptyStateView;
    public String[] colorHexes;
    public TextView titleText;
    public LinearLayout bottomBar;
    public TextView bluetoothStatusText;
    public HomeScreenView homeScreen;
    public AnimationContext drawerPanel;
    public boolean openedFromCustomise;
    public NotificationAdapter delayedTask;
    public String pendingCustomise;
    public RelativeLayout enableNotificationsLayout;
    public RemoteConfig configHelper;
    public TextView clearAllText;
    public CustomAppDrawerRecyclerView appDrawerList;
    public ImageView iconView;
    public NotificationManager notificationManager;
    public PageIndicatorView pageIndicatorView;
    public RelativeLayout launcherLayout;
    public ScrollingPagerIndicator notificationPagerIndicator;
    public AppCompatSeekBar brightnessSeekBar;
    public SignInClient settingsClient;
    public PanelState controlCenterShade;
    public AppCompatSeekBar volumeSeekBar;
    public FileTransferHelper fileTransferHelper;
    public FrameLayout animationContainer;
    public GestureController controlCenterGestures;
    public CustomViewPager viewPager;
    public ImageView animationImage;
    public TopViewDrawing topViewDrawing;
    public WallpaperManager wallpaperManager;
    public Animation fadeAnimation;
    public boolean isDarkDrawer;
    public PagerAdapter homePagerAdapter;
    public NetworkMonitor networkStateMonitor;
    public ActionRunner permissionsHelper;
    public ActionRunner actionRunner;
    public Window window;
    public LottieAnimationView bluetoothAnimation;
    public ColorsListener dragHandler;
    public LottieAnimationView rotateAnimation;
    public int dragAnchor;
    public LottieAnimationView settingsAnimation;
    public String appPackage;
    public LottieAnimationView soundAnimation;
    public ImageView wallpaperImage;
    public LottieAnimationView brightnessAnimation;
    public LottieAnimationView hotspotAnimation;
    public LottieAnimationView mobileDataAnimation;
    public LottieAnimationView locationAnim;
    public RelativeLayout viewPagerLayout;
    public LottieAnimationView airplaneAnimation;
    public LottieAnimationView backgroundAnimation;
    public LottieAnimationView flashAnimation;
    public LottieAnimationView wifiAnimation;
    /**
     * Parallel to animationFrames: each index pairs one tile animation view with its raw resource,
     * so both arrays must keep the same length and order.
     */
    public LottieAnimationView[] animations;
    public ParallaxView parallaxView;
    public int[] animationFrames;
    public VideoWallpaperView videoWallpaperView;
    public ThreeDWallpaperView threeDWallpaperView;
    public PanelTileView panelTileView;
    public DepthWallpaperView depthWallpaperView;
    public Boolean cachedState;
    public PanelTileView rotateTile;
    public PanelTileView locationTile;
    public PanelTileView mobileDataTile;
    public PanelTileView hotspotTile;
    public Resources appResources;
    public PanelTileView airplaneTile;
    public ImageButton dockButtonLeft;
    public ImageButton actionButton2;
    public PanelFoldLayout foldLayout;
    public LinearLayout bottomContainer;
    public ImageButton controlCenterButton;
    public ImageView batteryIcon;
    public PanelGridView leftGridView;
    public DragDismissLayout dismissLayout;
    public ImageButton menuButton;
    public ImageView iconPreview;
    public PanelGridView panelGridView;
    public HomeDock homeDock;
    public CircleImageView userAvatar;
    public DesktopDatabase itemTypeResolver;
    public DragDismissLayout dragDismissLayout;
    public TextView statusText;
    public MessagingTask panelController;
    public SharedPreferences prefs;
    public TextView emptyTextView;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout searchResultsContainer;
    public View normalPanel;
    public LinearLayout appsContainer;
    public View expandedPanelTop;
    public ProgressDialog loadingDialog;
    public RecyclerView notificationsRecycler;
    public View expandedPanelBottom;
    public String purchaseItemPrice = null;
    public String purchaseItemName = null;
    /**
     * Defaults to "USD" until a price is loaded.
     */
    public String currencyCode = "USD";
    public boolean billingInitialized = false;
    public boolean billingChecked = false;
    /**
     * Defaults to 1 until AdPolicy supplies the stored count in onCreate.
     */
    public int pageCount = 1;
    /**
     * Volatile, so a thread reading the field always sees the latest list reference assigned to
     * it.
     */
    public volatile ArrayList pendingAction = new ArrayList<>();
    public boolean adsEnabled = false;
    public MusicWidgetSmallState musicWidgetState = null;
    public List itemList;
    public final ArrayList listeners;
    public final ArrayList homeSlots;
    public final ThreadPoolExecutor backgroundExecutor;
    public String appliedFontPath;
    public final IconBinder iconBinder;
    public final SheetController backPressCallback;
    public final SwipeCallbacks controlCenterCallbacks;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        prefs = ButtonFactory.getPreferences(getApplicationContext());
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

        GridLayoutInfo.setup(this);

        ThemeHolder.activityRef = new WeakReference<>(this);
        getApplicationContext()
                .getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
                .getInt("openAdMode", 1);
        // Static, so every user of the class sees it; it is true when either a purchase or an
        // active reward is found.
        adFree = AdPolicy.isPurchased(this) || ActivityUtils.isRewardActive(this);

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
        appPackage = AdPolicy.getStoredPackage(instance);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // bootCheck is reset to false on every creation of the activity.
        PrefKeys.putBoolean(prefs, "bootCheck", false);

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
            // The purchase callback is delivered on Constants.mainExecutor.
            task.addListener(Constants.mainExecutor, purchaseCallback);
        }

        permissionsHelper = new ActionRunner(this, (byte) 1);

        BroadcastHelper.register(instance, new MainTask(this, (byte) 18));
        pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);

        actionRunner = new ActionRunner(this, (byte) 0);

        View decorView = window.getDecorView();
        InsetsDispatcher.setListener(decorView, new MainActivityCallbacks(this, (byte) 0));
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
        if (AdPolicy.isIntroRequired(instance)) {
            SharedPreferences p = ButtonFactory.getPreferences(instance.getApplicationContext());
            SharedPreferences.Editor e = p.edit();
            e.putBoolean("isIntroPending", true);
            e.apply();
        }


        // --- billing ---
        if (AdPolicy.isBillingCached(instance)) {
            billingInitialized = true;
        } else {

            initBilling();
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
        isDarkDrawer = AppFilter.getBoolean(instance, "isDarkDrawerEnabled", false)
                || BlurSupportChecker.requiresDarkDrawer(instance);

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
        if (!AppFilter.getBoolean(instance, "default_wallpaper_done", false)) {
            ButtonFactory.getPreferences(instance.getApplicationContext()).edit()
                    .putBoolean("default_wallpaper_done", true).apply();
            try {
                PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // Install and update times are equal only while the app has never been updated, so
                // an update to an existing install does not get the default wallpaper.
                boolean isFreshInstall = pkgInfo.firstInstallTime == pkgInfo.lastUpdateTime;
                // The default is applied only when no wallpaper path is stored yet, so a user's
                // own choice is never overwritten.
                if (isFreshInstall && AdPolicy.getWallpaperPath(instance).isEmpty()) {
                    VorbisHelper.applyDefaultWallpaper(instance);
                }
            } catch (Exception e) {
                Log.w("MainActivity", "Default wallpaper not applied", e);
            }
        }

        // Runs after all four wallpaper views have been looked up.
        applyCurrentWallpaper();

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
        controlCenterGestures = new GestureController(instance);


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
        Choreographer.getInstance().postFrameCallback(new FrameCallback(new LauncherTask(this, (byte) 18), (byte) 1));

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
            if (ImageRecycler.customiseState != -2) {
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
        lifecycleRegistry.addObserver(new LauncherCallback(this, appCtx, callbackHelper, components));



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
        searchResultsContainer = findViewById(R.id.mainTitleBar_layout);
        actionButton2 = findViewById(R.id.start);
        menuButton = findViewById(R.id.ib_recycle_bin);
        dockButtonLeft = findViewById(R.id.folder);
        // Runs after the taskbar buttons above have been looked up.
        setupTaskbarButtons();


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
        enableNotificationsLayout = findViewById(R.id.rl_enable_noti);

        RecyclerHelper helper = new RecyclerHelper();
        helper.attach(recyclerView);
        /*
         * ------ Adding listeners ------
         */
        wifiAnimation = findViewById(R.id.lottie_wifi);
        LinearLayout wifiTile = findViewById(R.id.ll_wifi);
        LauncherUtils.setupAnimationView(wifiAnimation);
        airplaneAnimation = findViewById(R.id.lottie_airplane);
        airplaneTile = findViewById(R.id.ll_airplane);
        LauncherUtils.setupAnimationView(airplaneAnimation);
        brightnessAnimation = findViewById(R.id.lottie_brightness);
        LinearLayout brightnessTile = findViewById(R.id.ll_brightness);
        LauncherUtils.setupAnimationView(brightnessAnimation);
        flashAnimation = findViewById(R.id.lottie_flash);
        panelTileView = (PanelTileView) findViewById(R.id.ll_flash);
        LauncherUtils.setupAnimationView(flashAnimation);
        bluetoothAnimation = findViewById(R.id.lottie_bluetooth);
        LinearLayout bluetoothTile = findViewById(R.id.ll_bluetooth);
        LauncherUtils.setupAnimationView(bluetoothAnimation);
        settingsAnimation = findViewById(R.id.lottie_settings);
        LinearLayout settingsTile = findViewById(R.id.ll_settings);
        LauncherUtils.setupAnimationView(settingsAnimation);
        rotateAnimation = findViewById(R.id.lottie_rotate);
        rotateTile = findViewById(R.id.ll_rotate);
        LauncherUtils.setupAnimationView(rotateAnimation);
        locationAnim = findViewById(R.id.lottie_location);
        locationTile = findViewById(R.id.ll_location);
        LauncherUtils.setupAnimationView(locationAnim);
        backgroundAnimation = findViewById(R.id.lottie_background);
        LinearLayout backgroundTile = findViewById(R.id.ll_background);
        LauncherUtils.setupAnimationView(backgroundAnimation);
        soundAnimation = findViewById(R.id.lottie_sound);
        LinearLayout soundTile = findViewById(R.id.ll_sound);
        LauncherUtils.setupAnimationView(soundAnimation);
        mobileDataAnimation = findViewById(R.id.lottie_data);
        mobileDataTile = findViewById(R.id.ll_data);
        LauncherUtils.setupAnimationView(mobileDataAnimation);
        hotspotAnimation = findViewById(R.id.lottie_hotspot);
        hotspotTile = findViewById(R.id.ll_hotspot);
        LauncherUtils.setupAnimationView(hotspotAnimation);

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
        panelTileView.activeBackgroundRes = R.drawable.orange_rounded_corner_bg;
        panelTileView.activeIconBackgroundRes = R.drawable.orange_action_center_bg;
        if (panelTileView.isActive) panelTileView.applyState();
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
            b.tileShape = new LabelProvider(tileStyle, (byte) 3);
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
            bSlider.tileShape = TileSpecs.sliderShape;
            ShadeSpec sliderShade = new ShadeSpec(bSlider);
            // Panel grid: connectivity spans 2x2.
            GridSpecBuilder panelSpec = new GridSpecBuilder((byte) 5);
            // Clamped to at least 1 so the grid never has zero columns or rows, even when the
            // shade reports 0.
            panelSpec.columns = Math.max(1, shade.columnCount);
            panelSpec.rows = Math.max(1, shade.rowCount);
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
            itemTypeResolver = new DesktopDatabase(panelSpec);
            panelController = new MessagingTask(instance,
                    itemTypeResolver, Strings.defaultOrder());
            CharSequence[] menuItems = {
                    instance.getString(R.string.panel_action_remove),
                    instance.getString(R.string.panel_action_resize),
                    instance.getString(R.string.panel_action_turn),
                    instance.getString(R.string.panel_action_move_earlier),
                    instance.getString(R.string.panel_action_move_later)};
            LabelProvider labels = new LabelProvider(menuItems, (byte) 8);
            PanelListener panelListener = new PanelListener(this);
            leftGridView.setStyle(shade);
            panelGridView.setStyle(sliderShade);
            for (PanelGridView g : new PanelGridView[]{leftGridView, panelGridView}) {
                g.setSizes(itemTypeResolver);
                g.setLabels(labels);
                g.setListener(panelListener);
            }
            LongClickListener longEnter = new LongClickListener(this, (byte) 2);
            for (Map.Entry<String, View> tile : panelViews.entrySet()) {
                // Zone 2 modules go to the slider grid
                PanelGridView g = itemTypeResolver.zoneOf(tile.getKey()) == 2
                        ? panelGridView : leftGridView;
                String key = tile.getKey();
                View value = tile.getValue();
                // put returns the previous view for the key. The grid is rebuilt only when the
                // view actually changed and the key is already in its layout. A selection on that
                // module is cleared first, so it never points at a replaced view.
                if ((View) g.moduleViews.put(key, value) != value && g.indexOf(key) >= 0) {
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
            normalPanel.setOnClickListener(new ActionClickListener(this, (byte) 0));
            expandedPanelTop.setOnClickListener(new ActionClickListener(this, (byte) 1));
            findViewById(R.id.tv_panel_reset).setOnClickListener(new ActionClickListener(this, (byte) 2));
            emptyStateView.setOnClickListener(new ActionClickListener(this, (byte) 3));
        }
        foldLayout.setFoldRows(3);
        // The layout is applied only after every module view has been registered in a grid. The
        // panel then starts out of edit mode.
        applyPanelLayout(panelController.currentLayout());
        setPanelEditing(false);

        appDrawerList.setClipToOutline(true);

        drawerPanel = new AnimationContext(instance, listeners);
        notificationsRecycler.setAdapter(drawerPanel);
        LinearLayoutManager manager = new LinearLayoutManager(instance);
        notificationsRecycler.setLayoutManager(manager);
        notificationsRecycler.setEdgeEffectFactory(new EdgeFactory((byte) 1));
        delayedTask = new NotificationAdapter(instance, homeSlots);
        recyclerView.setAdapter(delayedTask);

        notificationPagerIndicator.attachToPager(recyclerView, new Recycler());

        ToggleButton toggle = findViewById(R.id.cb_enable_not);
        toggle.setOnCheckedChangeListener(new ToggleListener(this, toggle, (byte) 1));

        SwipeCallbacks swipeCallbacks = new SwipeCallbacks(this);
        TouchHelperCallback callback = new TouchHelperCallback(swipeCallbacks);
        ItemTouchHelper helper1 = new ItemTouchHelper(callback);
        // Attach the swipe helper to the notifications list, detaching it from any previous list first
        RecyclerView target = notificationsRecycler;
        ChildAttachListener touchListener = helper1.touchListener;
        RecyclerView attached = helper1.recyclerView;
        if (attached != target) {
            if (attached != null) {
                ArrayList running = helper1.runningAnimations;
                attached.f0(helper1);
                RecyclerView current = helper1.recyclerView;
                current.U.remove(touchListener);
                if (current.V == touchListener) {
                    current.V = null;
                }
                ArrayList attachListeners = helper1.recyclerView.j0;
                if (attachListeners != null) {
                    attachListeners.remove(helper1);
                }
                for (int i = running.size() - 1; i >= 0; i--) {
                    SwipeAnimation animation = (SwipeAnimation) running.get(0);
                    animation.animator.cancel();
                    TouchHelperCallback.clearView(animation.viewHolder);
                }
                running.clear();
                helper1.draggedView = null;
                VelocityTracker tracker = helper1.velocityTracker;
                if (tracker != null) {
                    // A recycled VelocityTracker goes back to the platform pool and must not be
                    // touched again, so the field is cleared right after.
                    tracker.recycle();
                    helper1.velocityTracker = null;
                }
                GestureListener listener = helper1.gestureListener;
                if (listener != null) {
                    listener.enabled = false;
                    helper1.gestureListener = null;
                }
                if (helper1.gestureDetector != null) {
                    helper1.gestureDetector = null;
                }
            }
            helper1.recyclerView = target;
            if (target != null) {
                Resources targetRes = target.getResources();
                // Swipe thresholds come from dimension resources and the touch slop from
                // ViewConfiguration, so all three scale with screen density.
                helper1.swipeEscapeVelocity = targetRes.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                helper1.swipeEscapeMaxVelocity = targetRes.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper1.touchSlop = ViewConfiguration.get(helper1.recyclerView.getContext()).getScaledTouchSlop();
                helper1.recyclerView.h(helper1);
                helper1.recyclerView.U.add(touchListener);
                RecyclerView list = helper1.recyclerView;
                ArrayList attachListeners = list.j0;
                if (attachListeners == null) {
                    attachListeners = new ArrayList<>();
                    list.j0 = attachListeners;
                }
                attachListeners.add(helper1);
                helper1.gestureListener = new GestureListener(helper1);
                Context helperContext = helper1.recyclerView.getContext();
                GestureListener listener = helper1.gestureListener;
                // The detector wraps the gesture listener, so the listener has to be created
                // first.
                helper1.gestureDetector = new GestureDetector(helperContext, listener);
            }
        }
        TaskExecutor.execute(backgroundExecutor, new MainTask(this, (byte) 24));

        // Firebase is initialized before the remote config component is requested. A failure is
        // logged and leaves configHelper null.
        FirebaseAppHandle.initialize(instance);
        try {
            configHelper = ((RemoteConfigService) FirebaseAppHandle.getInstance().get(RemoteConfigService.class)).getConfig();
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
        // Read before initAds so that ads set up with the current setting.
        adsEnabled = AdPolicy.areAdsEnabled(this);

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
        updateBrightnessProgress();
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, (byte) 1));

        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The slider range follows the music stream's own maximum, for example 0 to 15, and starts
        // at the current level.
        volumeSeekBar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, audio));
        // When a stored package is set but no longer installed, onStoredPackageMissing handles it.
        if (appPackage != null && !LauncherUtils.isAppInstalled(instance, appPackage)) onStoredPackageMissing();

        final Bundle savedState = savedInstanceState;
        // Restoration work gets the saved state and runs one second after creation, on the UI
        // thread.
        viewPagerLayout.postDelayed(new MultiTask(
                (byte) 10, this, savedState, false), 1000);
    }

}
