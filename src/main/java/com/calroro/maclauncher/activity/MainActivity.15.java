package com.calroro.maclauncher.activity;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.a;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.depth.DepthSettings;
import com.calroro.maclauncher.depth.DepthWallpaper;
import com.calroro.maclauncher.depth.DepthWallpaperHelper;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import desktop.CustomViews.ParallaxView;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.VideoWallpaperView;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.ActionEvent;
import unnamed.ActivityHolder;
import unnamed.AdPolicy;
import unnamed.AlphaAnimator;
import unnamed.AppIconResolver;
import unnamed.BackgroundReceivers;
import unnamed.BillingCallback;
import unnamed.BillingConnection;
import unnamed.BitUtils;
import unnamed.BrightnessObserver;
import unnamed.ButtonFactory;
import unnamed.ConfigHelper;
import unnamed.CustomiseTask;
import unnamed.DispatchRunnable2;
import unnamed.DockUpdate;
import unnamed.EventDispatcher;
import unnamed.HomeHost;
import unnamed.HomeUsage;
import unnamed.HostActivity;
import unnamed.ImageRequest;
import unnamed.InsetsCompat;
import unnamed.InsetsListener;
import unnamed.LauncherEventReceiver;
import unnamed.LauncherTask;
import unnamed.LauncherWidgetHost;
import unnamed.ListenerRegistry;
import unnamed.LoadingDialog;
import unnamed.Log2;
import unnamed.MailWidgetHolder;
import unnamed.MainTask;
import unnamed.MainThreadExecutor;
import unnamed.MessagingTask;
import unnamed.MonitorTask;
import unnamed.MusicWidgetController;
import unnamed.NetworkStateMonitor;
import unnamed.PagerHost;
import unnamed.PanelHost;
import unnamed.ParallaxLayerTarget;
import unnamed.PendingResult;
import unnamed.PermissionHelper;
import unnamed.PermissionResultHandler;
import unnamed.PhotoWidgetHolder;
import unnamed.PurchaseManager;
import unnamed.RamWidgetHolder;
import unnamed.RightPanelController;
import unnamed.SearchWidgetHolder;
import unnamed.SettingsObserver;
import unnamed.SoundPlayer;
import unnamed.StorageWidgetHolder;
import unnamed.TaskExecutor;
import unnamed.TaskRunnable;
import unnamed.TickScheduler;
import unnamed.TickTask;
import unnamed.TipHost;
import unnamed.TipHosts;
import unnamed.TonePlayer;
import unnamed.TorchCallback;

/**
 * The launcher home screen. Listeners and observers registered in onResume are removed in onPause,
 * and everything else the activity holds is released in onDestroy.
 */
public class MainActivity extends HostActivity implements View.OnClickListener, HomeHost, PanelHost, PagerHost, SensorEventListener, TipHost {
    public static boolean pendingWidgetAdd;
    public static MainActivity instance;
    public static int pendingWidgetId2;
    public static boolean adRequestStarted;
    public static int appLaunchCount = 0;
    public static final ThreadPoolExecutor backgroundExecutor2 = TaskExecutor.newPool(1, null);
    public static final Set boundWidgetIds;
    public HomeScreenView homeScreen;
    public boolean openedFromCustomise;
    public LauncherWidgetHost appWidgetHost;
    public TickScheduler delayedTask;
    public String pendingCustomise;
    public ConfigHelper configHelper;
    public int tickCount;
    public MusicWidgetController backHandler;
    public RelativeLayout launcherLayout;
    public BillingConnection brightnessController;
    public boolean observerRegistered;
    // wallpaper state last applied; a change triggers a re-apply
    public String currentTheme;
    public CustomViewPager viewPager;
    public PurchaseManager billingClient;
    public String parallaxKey;
    public LottieAnimationView loadingAnimation;
    public InsetsListener dragHandler;
    public String lastParallaxKey;
    public ActivityHolder homePagerAdapter;
    public NetworkStateMonitor networkStateMonitor;
    public SensorManager sensorManager;
    public Sensor lightSensor;
    public Bitmap wallpaperBitmap;
    public RelativeLayout rootLayout;
    public Attributes depthWallpaperTimesAttributes;
    public LottieAnimationView[] lottieViews;
    public ParallaxView parallaxView;
    public VideoWallpaperView videoWallpaperView;
    public ThreeDWallpaperView threeDWallpaperView;
    public DepthWallpaperView depthWallpaperView;
    public BrightnessObserver brightnessObserver;
    public boolean introScheduled;
    public PanelTileView panelTileView;
    public boolean customiseAllowed;
    public boolean darkWallpaper;
    public String currentLabel;
    public Boolean cachedWallpaperState;
    public CameraManager cameraManager;
    public LauncherTask startupRunnable;
    public boolean hasActiveWallpaper;
    public TorchCallback cameraCallback;
    public ImageView backgroundView;
    public PanelGridView panelGridView;
    public SharedPreferences prefs;
    public SettingsObserver settingsObserver;
    public LoadingDialog loadingDialog;
    public boolean billingInitialized = false;
    public boolean billingChecked = false;
    public int pageCount = 1;
    public List appItems = new ArrayList<>();
    public SoundPlayer cleanupTaskA = null;
    public TonePlayer cleanupTaskB = null;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    public final byte gestureCode;
    public final byte defaultAction;
    public float blurRadius;
    public volatile ArrayList loadedItems;
    public final ArrayList appList;
    public List appList3;
    public Boolean savedWallpaperFlag;
    public final ThreadPoolExecutor backgroundExecutor;
    public float cachedDensity;
    public boolean sensorEnabled;
    public final LauncherTask hideTask;
    public final LauncherTask scheduledTask;
    public final BackgroundReceivers backgroundReceivers;
    public final LauncherEventReceiver shortcutRegistration;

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
            InsetsCompat.remove(this, dragHandler);
        }
        dragHandler = null;
        RightPanelController.releaseSystemBarState();
        // The pending tick is removed and the listener dropped, so no tick reaches this activity
        // after destroy.
        if (delayedTask != null) {
            ((Handler) delayedTask.handler).removeCallbacks((TickTask) delayedTask.tickTask);
            delayedTask.listener = null;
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
                MessagingTask.get(instance).unregister(shortcutRegistration);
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
            if (cleanupTaskA.player != null) {
                cleanupTaskA.player.release();
                cleanupTaskA.player = null;
            }
            cleanupTaskA = null;
        }
        if (cleanupTaskB != null) {
            if (cleanupTaskB.player != null) {
                cleanupTaskB.player.release();
                cleanupTaskB.player = null;
            }
            cleanupTaskB = null;
        }
        if (backHandler != null) {
            MusicWidgetController controller = backHandler;
            if (controller.player != null) {
                controller.player.release();
                controller.player = null;
            }
            controller.release();
            backHandler = null;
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
        if (AdPolicy.lastLaunchCount != launchCount) {
            AdPolicy.lastLaunchCount = launchCount;
            Context applicationContext = getApplicationContext();
            TaskExecutor.execute(new DispatchRunnable2(applicationContext, launchCount, (byte) 18));
        }
        // Add the time spent on the home screen since the last resume.
        if (HomeUsage.resumedAt != 0L) {
            long used = SystemClock.elapsedRealtime() - HomeUsage.resumedAt;
            HomeUsage.resumedAt = 0L;
            if (used > 0L) {
                SharedPreferences prefs = ButtonFactory.getPreferences(getApplicationContext());
                prefs.edit().putLong("home_tip_use_ms",
                        prefs.getLong("home_tip_use_ms", 0L) + used).apply();
            }
        }
        // These undo what onResume registers: the repeating scheduledTask, the light sensor
        // listener and the brightness observer.
        if (rootLayout != null) {
            rootLayout.removeCallbacks(scheduledTask);
        }
        AlphaAnimator animator = AlphaAnimator.current;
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
        if (currentTheme != null && !currentTheme.equals(wallpaperStateKey())) {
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
            SearchWidgetHolder searchWidget = SearchWidgetHolder.current != null ? SearchWidgetHolder.current.get() : null;
            if (searchWidget != null && searchWidget.glowView.getSwell() > 0) {
                searchWidget.animate(180L);
            }
        }
        // First run: open the intro guide.
        if (AdPolicy.isFirstRun(instance)) {
            try {
                startActivity(new Intent(this, IntroActivity.class));
            } catch (Exception e) {
                Log.e("MainActivity", "Could not open the first run guide: " + e.getMessage(), e);
            }
        }
        // billingInitialized is cleared, so the notification permission is asked at most once, and
        // never during the first-run guide.
        if (billingInitialized && !AdPolicy.isFirstRun(instance)) {
            billingInitialized = false;
            requestNotificationPermission();
        }
        if (sensorEnabled && sensorManager != null && lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_UI);
        }

        if (parallaxView != null) {
            if (AdPolicy.isParallaxEnabled(this)) {
                hideWallpaperViews();
                parallaxView.setVisibility(View.VISIBLE);

                String backUrl = ButtonFactory.getPreferences(getApplicationContext()).getString("parallax_back_url", "");
                String midUrl = ButtonFactory.getPreferences(getApplicationContext()).getString("parallax_middle_url", "");
                String frontUrl = ButtonFactory.getPreferences(getApplicationContext()).getString("parallax_top_url", "");
                float backFactor = ButtonFactory.getPreferences(getApplicationContext()).getFloat("parallax_back_factor", -0.5f);
                float midFactor = ButtonFactory.getPreferences(getApplicationContext()).getFloat("parallax_middle_factor", 0.5f);
                float frontFactor = ButtonFactory.getPreferences(getApplicationContext()).getFloat("parallax_top_factor", 1.1f);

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
                            ImageRequest request = a.c(this).c(this).f().load(urls[i]);
                            request.into(new ParallaxLayerTarget(this, bitmaps, i, loadedCount, currentKey, backFactor, midFactor, frontFactor), null, request, BitUtils.DIRECT);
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
            if (AdPolicy.isVideoEnabled(this)) {
                hideWallpaperViews();
                videoWallpaperView.setVisibility(View.VISIBLE);
                String videoUrl = ButtonFactory.getPreferences(getApplicationContext()).getString("video_wallpaper_url", "");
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
            } else if (AdPolicy.isThreeDEnabled(this)) {
                hideWallpaperViews();
                threeDWallpaperView.setVisibility(View.VISIBLE);
                String modelUrl = ButtonFactory.getPreferences(getApplicationContext()).getString("threed_wallpaper_url", "");
                String bgModelUrl = ButtonFactory.getPreferences(getApplicationContext()).getString("threed_background_url", "");
                float dist = ButtonFactory.getPreferences(getApplicationContext()).getFloat("threed_camera_distance", 0.0f);
                boolean useAsBg = ButtonFactory.getPreferences(this).getBoolean("threed_use_as_background", false);
                int maxYaw = ButtonFactory.getPreferences(getApplicationContext()).getInt("threed_max_yaw_offset", 15);
                int maxPitch = ButtonFactory.getPreferences(getApplicationContext()).getInt("threed_max_pitch_offset", 15);

                float theta = 0.0f, phi = 75.0f;
                try {
                    String orbitPref = ButtonFactory.getPreferences(getApplicationContext()).getString("threed_camera_orbit", "0deg 75deg auto");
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
                int pages = homePagerAdapter != null ? homePagerAdapter.owner.pageCount : 1;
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
            PendingResult queryPurchasesAsync = brightnessController.queryPurchases();
            BillingCallback callback = new BillingCallback(this);
            // The purchase result listener runs on the main thread.
            queryPurchasesAsync.addListener(MainThreadExecutor.INSTANCE, callback);
        }
        ArrayList ramWidgets = listenerRegistry.getListeners(RamWidgetHolder.class);
        for (int j = 0, size = ramWidgets.size(); j < size; j++) {
            ((RamWidgetHolder) ramWidgets.get(j)).onHomeResumed(this);
        }
        {
            ArrayList mailWidgets = listenerRegistry.getListeners(MailWidgetHolder.class);
            for (int j = 0, size = mailWidgets.size(); j < size; j++) {
                ((MailWidgetHolder) mailWidgets.get(j)).onHomeResumed(this);
            }
        }
        ArrayList trashWidgets = listenerRegistry.getListeners(StorageWidgetHolder.class);
        int i = 0;
        for (int size = trashWidgets.size(); i < size; i++) {
            ((StorageWidgetHolder) trashWidgets.get(i)).refresh();
        }
        ArrayList photosWidgets = listenerRegistry.getListeners(PhotoWidgetHolder.class);
        int i2 = 0;
        for (int size2 = photosWidgets.size(); i2 < size2; i2++) {
            ((PhotoWidgetHolder) photosWidgets.get(i2)).refresh();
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
                runInBackground(new DockUpdate(this, pendingShortcuts, (byte) 1));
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
}
