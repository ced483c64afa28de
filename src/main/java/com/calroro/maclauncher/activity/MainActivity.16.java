package com.calroro.maclauncher.activity;

import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.ParallaxView;
import desktop.Entity.ViewItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ActivityCallbacks;
import unnamed.ActivityHost;
import unnamed.AdPolicy;
import unnamed.AdsHelper;
import unnamed.BackgroundImage;
import unnamed.BaseActivity;
import unnamed.BatteryStateReceiver;
import unnamed.BillingConnection;
import unnamed.BillingProduct;
import unnamed.BlurUtils;
import unnamed.ButtonFactory;
import unnamed.ConfigListener;
import unnamed.ContextMenuDialog;
import unnamed.DecorViewTask;
import unnamed.DesktopDatabase;
import unnamed.ErrorCallback;
import unnamed.IconResolver;
import unnamed.ItemPositionCache;
import unnamed.LauncherComponent;
import unnamed.LauncherUtils;
import unnamed.LauncherWidgetHost;
import unnamed.LifecycleState;
import unnamed.LifecycleTracker;
import unnamed.Log2;
import unnamed.Logger2;
import unnamed.MathUtil;
import unnamed.PrefKeys;
import unnamed.ProductBuilder;
import unnamed.ProductQuery;
import unnamed.ProgressUpdater;
import unnamed.ReceiverRegistry;
import unnamed.RecreateRunnable;
import unnamed.ResolvedApp;
import unnamed.StalePackageTask;
import unnamed.TabIndicatorInterpolator;
import unnamed.TaskExecutor;
import unnamed.ToastUtils;
import unnamed.UserHandleInfo;
import unnamed.ViewCallbacks;
import unnamed.WidgetConfig;

public class MainActivity extends BaseActivity implements View.OnClickListener, ActivityCallbacks, ActivityHost, ViewCallbacks, SensorEventListener, LauncherComponent {

    // ─── Static / instance refs ───────────────────────────────────────────────
    public static MainActivity           instance;
    public static AppWidgetProviderInfo  widgetProviderInfo;
    public static int                    pendingWidgetId2;

    // ─── Views: top bar / chrome ──────────────────────────────────────────────
    public ImageButton    controlCenterButton, dockButtonLeft, actionButton2;
    public LinearLayout   bottomContainer;
    public PanelTileView  panelTileView, locationTile, mobileDataTile;
    public CircleImageView userAvatar;

    // ─── Views: desktop / wallpaper / display ────────────────────────────────
    public DepthWallpaperView depthWallpaperView;
    public CustomViewPager    viewPager;
    public ParallaxView       parallaxView;
    public HomeScreenView     homeScreen;
    public DragDismissLayout  dismissLayout;
    public Window             window;

    // ─── Views: drag preview ──────────────────────────────────────────────────
    public ImageView dragPreview, iconPreview, wallpaperPreview;
    public ImageButton menuButton;

    // ─── Views: misc ─────────────────────────────────────────────────────────
    public LottieAnimationView locationAnim, flashAnimation;
    public LottieAnimationView[] animations;
    public TextView statusText;
    public String pendingText;

    // ─── Widget / appwidget ───────────────────────────────────────────────────
    public AppWidgetManager   appWidgetManager;
    public LauncherWidgetHost appWidgetHost;

    // ─── Data collections ─────────────────────────────────────────────────────
    public volatile ArrayList                 appList2 = new ArrayList<>();
    public          List<ResolvedApp>         appList3;
    public final    ArrayList<AppDetail>      allApps2;
    public volatile ArrayList                 loadedItems;
    public AppDetail                          selectedApp;
    public final HashMap<String, UserHandleInfo> iconCache;

    // ─── Billing / ads ────────────────────────────────────────────────────────
    public BillingConnection billingClient;
    public boolean           customiseAllowed;

    // ─── Sensor / tilt ───────────────────────────────────────────────────────
    public boolean sensorEnabled;
    public float   tiltX, tiltY, dragX, dragY;
    public int     pageCount = 1;
    public float   blurRadius;

    // ─── State flags ─────────────────────────────────────────────────────────
    public float   blurRadius2;
    public int     blankDrawableId;
    public int     requestedOrientation;
    public boolean observerRegistered;
    public Boolean savedWallpaperFlag;

    // ─── Settings observer ───────────────────────────────────────────────────
    public ProgressUpdater settingsObserver;

    // ─── Background thread plumbing ──────────────────────────────────────────
    public final byte                 animationFlag;
    public final byte                 defaultAction;
    public final BatteryStateReceiver backgroundReceiver;
    public final ReceiverRegistry     backgroundReceivers;
    public final ThreadPoolExecutor   backgroundExecutor;

    // ─── Drag state (desktop drag-and-drop) ──────────────────────────────────
    public boolean dragViewAdded;
    public int     dragAnchor;
    public float   dragStartX, dragStartY;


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
            if (!dv.isAnimating && !dv.isPaused && dv.isVisible && dv.backgroundBitmap != null)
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
        if (LauncherUtils.isWidgetConfigurable(widgetProviderInfo)) {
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
                ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.widget_permission_toast, 1).show();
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
                lottie.g("start", "mid");
                flashAnimation.f();
            } else {
                lottie.setMinAndMaxFrame("mid");
            }
        } else {
            panelTileView.setOn(false);
            LottieAnimationView lottie2 = flashAnimation;
            if (animate) {
                lottie2.g("mid", "end");
                flashAnimation.f();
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
            billingClient.queryProductDetails(new ItemPositionCache(q), new TabIndicatorInterpolator((byte) 0));
        } else {
            Logger2.warn("Product list must be set to a non empty list.");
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
            billingClient.queryProductDetails(new ItemPositionCache(q2), new ErrorCallback((byte) 7));
        } else {
            Logger2.warn("Product list must be set to a non empty list.");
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
                if (animate) { lottie.g("start", "mid"); locationAnim.f(); }
                else lottie.g("start", "mid");
            } else {
                if (animate) { lottie.g("mid", "end"); locationAnim.f(); }
                else lottie.g("mid", "end");
            }
        } catch (Exception e) {
            locationTile.setOn(false);
            lottie = locationAnim;
            if (animate) { lottie.g("mid", "end"); locationAnim.f(); }
            else lottie.g("mid", "end");
        }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // App folder creation
    // ─────────────────────────────────────────────────────────────────────────

    public final void createAppFolder(String folderName, String[] pkgNames, ConfigListener listener) {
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
            final ConfigListener cb = listener;

            DesktopDatabase dbCb = new DesktopDatabase(
                    this, apps, folderName, cb, (byte) 5);

            // Create folder view item then launch add
            ViewItem folderItem = new ViewItem();
            folderItem.useMask = false;
            folderItem.type    = "AppFolderIcon";
            // The folder is placed on the page currently shown in the pager.
            folderItem.pageNo  = self.viewPager.getCurrentItem();

            // set theme resource using theme package + stored folder name
            if (AdPolicy.getThemePackage(self) != null
                    && ButtonFactory.getPrefs(self.getApplicationContext())
                    .getString("theme_folder_name", null) != null) {
                folderItem.themeResIdName = ButtonFactory.getPrefs(self.getApplicationContext())
                        .getString("theme_folder_name", null);
                folderItem.themePackage   = AdPolicy.getThemePackage(self);
                folderItem.resIdName      = "filetype_dir";
                folderItem.useTheme       = true;
            } else {
                folderItem.resIdName = "filetype_dir";
                folderItem.useTheme  = false;
            }

            folderItem.label = folderName;

            ArrayList<ViewItem> folderList = new ArrayList<>();
            folderList.add(folderItem);
            AdsHelper.launchTask(self.viewPager.getCurrentItem(), new DesktopDatabase(self, hsv, folderItem, dbCb, (byte) 11, false), self, folderList);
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
            this.appList3 = FileExplorerApp.getInstance().getDatabase().loadAll();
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
                    StalePackageTask cleanupTask = new StalePackageTask(installPkg, this.appList3.get(i).flag, (byte) 0);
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
                ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.widget_permission_toast, 1).show();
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
        LifecycleTracker lifecycle = this.lifecycleRegistry;
        // At RESUMED the activity is recreated at once. Earlier states defer it through a
        // lifecycle observer.
        if (lifecycle.currentState.compareTo(LifecycleState.RESUMED) >= 0) {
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
        // Wallpaper presets are handled before any launch and return early, so trackLaunch is not
        // called for them.
        if (IconResolver.isWallpaperActivity(pkg)) {
            if (!IconResolver.applyWallpaperPreset(this, pkg)) {
                PrefKeys.showError(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, instance, 0);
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
                    PrefKeys.showError(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, instance, 1);
                } catch (RuntimeException e) {
                    Intent intent = this.getLaunchIntent(pkg, cls);
                    if (intent != null) {
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (RuntimeException e2) {
                            PrefKeys.showError(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, instance, 1);
                        }
                    } else {
                        PrefKeys.showError(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, instance, 1);
                    }
                }
            }
        } else if (pkg != null) {
            Intent fallback = this.getLaunchIntent(pkg, cls);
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
                        PrefKeys.showError(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, instance, 1);
                    }
                }
            } else {
                ContextMenuDialog dialog = new ContextMenuDialog(this, pkg, "transparent");
                dialog.show();
            }
        } else {
            PrefKeys.showError(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, instance, 1);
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

}
