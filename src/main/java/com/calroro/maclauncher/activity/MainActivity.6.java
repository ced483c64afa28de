package com.calroro.maclauncher.activity;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.TopViewDrawing;
import desktop.Entity.ViewItem;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.AlertDialogBuilder;
import unnamed.Log2;
import unnamed.PanelCallback;
import unnamed.AppFilter;
import unnamed.HostActivity;
import unnamed.RevealListener;
import unnamed.WidgetHost;
import unnamed.GridLayoutInfo;
import unnamed.AdPolicy;
import unnamed.ThemedContext;
import unnamed.AppInfo;
import unnamed.PermissionCallback;
import unnamed.ListenerRegistry;
import unnamed.DispatchRunnable;
import unnamed.PurchaseRecord;
import unnamed.BillingListener;
import unnamed.MultiTaskRunnable;
import unnamed.WidgetAddCallback;
import unnamed.ToastUtils;
import unnamed.ActionListener;
import unnamed.RamWidgetHolder;
import unnamed.ActionRunnable;
import unnamed.ClockWidgetHolder;
import unnamed.WindowCallback;
import unnamed.LayoutFactory;
import unnamed.PurchaseQueryListener;
import unnamed.BatteryListener;
import unnamed.IconCache;
import unnamed.LauncherUtils;
import unnamed.WidgetProviderMap;
import unnamed.ActivityHolder;
import unnamed.DismissEvent;
import unnamed.Setting;
import unnamed.PlacementResult;
import unnamed.AlertParams;
import unnamed.ConfigListener;
import unnamed.CellRect;
import unnamed.BillingClient;
import unnamed.StorageWidgetHolder;
import unnamed.AppIndexFinder;
import unnamed.LauncherWidgetCallback;
import unnamed.NetworkStateMonitor;
import unnamed.AdsHelper;
import unnamed.StatusEvent;
import unnamed.QueryParamsBuilder;
import unnamed.IconLoader;
import unnamed.BillingResult;
import unnamed.Analytics;

/**
 * Launcher home activity. It hosts the paged home screens, places system and launcher widgets,
 * reacts to billing results and shows the passcode lock. Much of its state sits in public and
 * static fields that other classes read and reset.
 */
public class MainActivity extends HostActivity implements View.OnClickListener, PermissionCallback, BillingListener, ActionListener, SensorEventListener, PanelCallback {

    public static boolean adFree;
    public LinearLayout bottomContainer;
    public Boolean pendingFlag;
    public int pendingWidgetId;
    public int pendingWidgetRow;
    public int pendingX;
    public int pendingY;
    public Point dropPoint;
    public boolean pendingLauncherWidget;
    public boolean dragViewAdded;
    public ImageView dragPreview;
    public boolean cancelPlacement;
    public boolean billingChecked = false;
    public boolean actionButton;
    public NetworkStateMonitor networkStateMonitor;
    public String purchaseItemId = null;
    public boolean isDrawerOpen;
    public boolean hasInitialized;
    public IconLoader iconLoader;
    public Bitmap iconBackground;
    public TopViewDrawing topViewDrawing;
    public CustomViewPager viewPager;
    public RelativeLayout launcherLayout;
    public LinearLayout bottomBar;
    public ActivityHolder homePagerAdapter;
    public RecyclerView recyclerView;
    public MarketObj marketItem;
    public FrameLayout animationContainer;
    public ImageView animationImage;
    public Animation fadeAnimation;

    public WallpaperManager wallpaperManager;
    public int pageCount = 1;
    public AppWidgetManager appWidgetManager;
    public WidgetHost appWidgetHost;

    public static int[] pendingWidgetCell;

    public HomeScreenView homeScreen;
    public ImageButton dockButtonLeft;
    public RelativeLayout rootLayout;
    public DepthWallpaperView depthWallpaperView;
    public BillingClient billingClient;

    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public static ArrayList pendingItems;

    public final byte defaultAction;

    public static MainActivity instance;

    public volatile ArrayList loadedItems;
    public final ArrayList appList;

    public DragDismissLayout dragDismissLayout;
    public PanelTileView panelTileView;

    public final void refreshHomeScreens() {
        for (Object screen : getHomeScreens()) {
            ((HomeScreenView) screen).refresh(null);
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
                        ToastUtils.makeText(instance, R.string.widget_permission_denied, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Labels containing "calendar" in any case are refused only on the two listed
                    // manufacturers. A null label throws here and ends in the catch's toast.
                    if (widgetInfo.label.toLowerCase().contains("calendar") &&
                            (Build.MANUFACTURER.equalsIgnoreCase("infinix") || Build.MANUFACTURER.equalsIgnoreCase("tecno"))) {
                        ToastUtils.makeText(instance, R.string.widget_permission_denied, Toast.LENGTH_LONG).show();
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
                ToastUtils.makeText(instance, R.string.widget_permission_toast, Toast.LENGTH_LONG).show();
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
                ((BatteryListener) listener).rootView.findViewById(R.id.ll_bg).setBackground(drawable);
            }

            for (Object listener : reg.getListeners(RamWidgetHolder.class)) {
                ((RamWidgetHolder) listener).rootView.findViewById(R.id.ll_bg).setBackground(drawable);
            }

            for (Object listener : reg.getListeners(StorageWidgetHolder.class)) {
                ((StorageWidgetHolder) listener).rootView.findViewById(R.id.ll_bg).setBackground(drawable);
            }

            for (Object listener : reg.getListeners(ClockWidgetHolder.class)) {
                ((ClockWidgetHolder) listener).rootView.findViewById(R.id.ll_time).setBackground(drawable);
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
    public final void placeWidget(int row, int widgetId, boolean android, boolean home, ConfigListener callback) {
        ArrayList list = new ArrayList();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxH = metrics.heightPixels;
        int maxX = metrics.widthPixels;
        // For launcher widgets this result is used as the width in dp.
        int errsize = MainActivity.getSizeForErrorCode(widgetId);

        ViewItem vi = new ViewItem();
        // The metrics follow the current orientation, so in landscape heightPixels is the short
        // side. xP is always measured from the portrait width and xL from the landscape width.
        // Example: 1080 px wide, density 3, size 150 dp gives xP = 1080 - 450 = 630, and row 136
        // gives yP = 408.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (android == false) {
                vi.xP = maxX - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yP = AdsHelper.dpToPx(row, MainActivity.this);
                vi.xL = maxH - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yL = AdsHelper.dpToPx(row, MainActivity.this);
            } else {
                vi.xP = maxX - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yP = AdsHelper.dpToPx(row, MainActivity.this);
                vi.xL = maxH - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yL = AdsHelper.dpToPx(row, MainActivity.this);
            }
        } else {
            if (android == false) {
                vi.xP = maxH - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yP = AdsHelper.dpToPx(row, MainActivity.this);
                vi.xL = maxX - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yL = AdsHelper.dpToPx(row, MainActivity.this);
            } else {
                vi.xP = maxH - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yP = AdsHelper.dpToPx(row, MainActivity.this);
                vi.xL = maxX - AdsHelper.dpToPx(errsize, MainActivity.this);
                vi.yL = AdsHelper.dpToPx(row, MainActivity.this);
            }
        }

        // launcher widget 10006 is shifted 16dp left on large grids
        if (!android && widgetId == 10006) {
            if (GridLayoutInfo.isLargeGrid(this)) {
                int wPx = AdsHelper.dpToPx(16, MainActivity.this);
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
                AppWidgetProviderInfo info = IconCache.getProviderInfo(this, widgetId);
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
                    Setting span = (Setting) WidgetProviderMap.spans.get(widgetClass);
                    if (span == null) {
                        span = new Setting(defaultSpan, defaultSpan);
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

            int[] pt = homeScreen.findPosition(systemWidth, systemHeight);

            if (pt != null) {
                vi.xP = pt[0];
                vi.yP = pt[1];
                vi.xL = pt[0];
                vi.yL = pt[1];
            } else {
                // With no free spot, x pins the widget to the right edge of the short screen side
                // and y keeps the row value.
                int defaultX = Math.max(0, Math.min(maxX, maxH) - AdsHelper.dpToPx(systemWidth, MainActivity.this));
                vi.xP = defaultX;
                vi.xL = defaultX;
            }
        }

        // Centres the widget on the drop point in home-screen coordinates. Example: drop at (540,
        // 1200), screen at (0, 100), 450 px square gives (315, 875).
        if (dropPoint != null && homeScreen != null) {
            int[] screenLoc = new int[2];
            homeScreen.getLocationOnScreen(screenLoc);

            final int widthPx = AdsHelper.dpToPx(android ? vi.widgetWidthDp : errsize, instance);
            final int heightPx = AdsHelper.dpToPx(android ? vi.widgetHeightDp : (widgetId == 10006 ? 45 : 150), instance);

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
                AppInfo tmp = AppInfo.fromViewItem(vi);
                tmp.widthDp = LayoutFactory.scaleToDensity(widthPx, getResources().getDisplayMetrics().density, 1);
                tmp.heightDp = LayoutFactory.scaleToDensity(heightPx, getResources().getDisplayMetrics().density, 1);
                // A found placement snaps the widget to cells, and its cell map and spans are
                // stored. With no placement, the clamped pixel position is kept.
                PlacementResult res = homeScreen.findPlacement(null, tmp, desktopRect);

                if (res != null) {
                    homeScreen.applyCellMap((LinkedHashMap) res.cellMap);
                    Rect bounds = (Rect) res.bounds;
                    localX = bounds.left;
                    localY = bounds.top;
                    CellRect cellRect = (CellRect) res.cellRect;
                    vi.spanX = cellRect.spanX;
                    vi.spanY = cellRect.spanY;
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
        new Thread(new AppIndexFinder((byte) 9, list,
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
            AlertDialogBuilder builder = new AlertDialogBuilder(new ThemedContext(MainActivity.this, R.style.AlertDialogCustom));
            AlertParams params = (AlertParams) builder.params;
            params.message = msg;
            params.positiveButtonText = params.context.getString(android.R.string.ok);
            params.positiveListener = null;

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
        if (AdPolicy.getBannerId(this) == null) {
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
        return homePagerAdapter != null ? (HomeScreenView) homePagerAdapter.screens.get(pageNo) : null;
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

        if (homeScreen != null) homeScreen.setDragPosition(-1f, -1f);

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
        if (instance == null || !AppFilter.getBoolean(instance, "isLockLauncher", false) || launcherLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        launcherLayout.setVisibility(View.GONE);
        LinearLayout passcode = findViewById(R.id.ll_launcher_password);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            passcode.addView(inflater.inflate(R.layout.passcode_layout, null));
            passcode.setVisibility(View.VISIBLE);
        }

        String avatar = AdPolicy.getAvatarUrl(instance);
        // Glide refuses loads for a destroyed activity, so finishing activities are skipped.
        if (avatar != null && !avatar.isEmpty() && !instance.isFinishing()) {
            try {
                Glide.with(instance).load(avatar).M()
                        .into((CircleImageView) findViewById(R.id.profile_icon));
            } catch (Exception e) {
                Log2.error("MainActivity", e);
            }
        }

        String name = AdPolicy.getUserName(MainActivity.this);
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
}
