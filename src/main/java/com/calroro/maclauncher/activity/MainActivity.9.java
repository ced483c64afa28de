package com.calroro.maclauncher.activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.SensorEventListener;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.depth.DepthSupport;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppConfigItem;
import com.calroro.maclauncher.model.AppConfigsResponse;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.model.XMLParserObj;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.ParallaxView;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.VideoWallpaperView;
import desktop.Entity.ViewItem;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.AdPolicy;
import unnamed.AlphaAnimator;
import unnamed.AppIndexFinder;
import unnamed.AppIndexListener;
import unnamed.AppSettingsPrompt;
import unnamed.AppUnlockHolder;
import unnamed.AppsGamesIconCallback;
import unnamed.ButtonFactory;
import unnamed.DesktopCallbacks;
import unnamed.DesktopEvents;
import unnamed.FlashUiAction;
import unnamed.HostActivity;
import unnamed.JsonDecoder;
import unnamed.JsonTypeRef;
import unnamed.LauncherUtils;
import unnamed.LoadingDialog;
import unnamed.Log2;
import unnamed.NamedRunnable;
import unnamed.PanelGestureHandler;
import unnamed.PanelState;
import unnamed.PendingIconState;
import unnamed.PermissionListener;
import unnamed.PermissionUtils;
import unnamed.PrefKeys;
import unnamed.ProgressUpdater;
import unnamed.ReceiverHolder;
import unnamed.SettingsObserver;
import unnamed.TaskExecutor;
import unnamed.ToastUtils;

/**
 * Launcher host activity. Several methods read the static instance as their context, and they
 * return early or skip steps while it is null.
 */
public class MainActivity extends HostActivity
        implements View.OnClickListener, DesktopCallbacks, DesktopEvents, PermissionListener, SensorEventListener,
        ProgressUpdater {

    public static MainActivity instance;
    public static final int REQUEST_CODE;
    public static ArrayList pendingItems;
    public boolean appsGamesIconChecked;
    public LinearLayout bottomBar;
    public HomeScreenView homeScreen;
    public TelephonyManager telephonyManager;
    public PanelState controlCenterShade;
    public PanelGestureHandler controlCenterGestures;
    public CustomViewPager viewPager;
    // Set on each DOWN in dispatchTouchEvent: the gesture started in the control-center zone.
    public boolean touchInPanelZone;
    /**
     * True once the children of the current panel gesture have received their single
     * ACTION_CANCEL.
     */
    public boolean cancelSent;
    public long lastPanelTime;
    public ImageView wallpaperImage;
    public LottieAnimationView hotspotAnimation;
    public LottieAnimationView mobileDataAnimation;
    public LauncherParam launcherParam;
    public LottieAnimationView flashAnimation;
    public LottieAnimationView bluetoothAnimation;
    public LottieAnimationView[] animations;
    public ParallaxView parallaxView;
    public int[] colorValues;
    public VideoWallpaperView videoWallpaperView;
    public ThreeDWallpaperView threeDWallpaperView;
    public PanelTileView panelTileView;
    public DepthWallpaperView depthWallpaperView;
    public Boolean pendingFlag;
    public PanelTileView mobileDataTile;
    public String cachedLabel;
    public PanelTileView hotspotTile;
    public Resources resources;
    public ImageButton controlCenterButton;
    public DragDismissLayout dismissLayout;
    public HomeDock homeDock;
    public DragDismissLayout dragDismissLayout;
    public SettingsObserver settingsObserver;
    public LoadingDialog loadingDialog;
    public FlashUiAction pendingRunnable;
    public String purchaseItemId = null;
    public String pendingAction = null;
    public String currencyCode = "USD";
    public boolean sensorEnabled = false;
    public final int[] blurLevels = {65, 62, 58};
    public List themeItems = new ArrayList<>();
    public final ArrayList itemCache = new ArrayList<>();
    public Intent intentHolder;
    public final byte defaultAction;
    public final byte animationFlag;
    public volatile ArrayList loadedItems;
    public final ArrayList allApps2;
    public final ArrayList appList;
    public final ThreadPoolExecutor backgroundExecutor;
    public boolean billingChecked;
    public float dragPointerX;
    public float dragPointerY;
    /**
     * Read as unset while negative; dispatchTouchEvent then fills it from the system.
     */
    public int longPressTimeout;
    public final ReceiverHolder backgroundReceivers;
    public boolean overlayVisible;
    public boolean dragViewAdded;
    public ImageView dragPreview;
    public boolean overlayAnchored;
    public float dragStartX;
    public float dragStartY;
    public int dragCount;
    public final Handler mainHandler;
    public boolean dragPending;

    /**
     * Applies this launcher's entry of the remote app-config response; its {@code open_ad}
     * value goes to AdPolicy.
     */
    public final void applyRemoteConfig(String raw) {
        try {
            AppConfigsResponse response = (AppConfigsResponse) new JsonDecoder((byte) 2)
                    .decode(raw, new JsonTypeRef<>(AppConfigsResponse.class));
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
                        AdPolicy.saveOpenAdSetting(this, Integer.parseInt(item.open_ad));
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
     * instance. When resources is null, only the caches are cleared.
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

        if (resources != null) {
            final ArrayList configs = appList;

            // Requires appList to hold at least three entries whenever resources is set. Entry 1
            // applies only when its pkgName mentions icon_size_factor.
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
                ButtonFactory.getPreferences(instance.getApplicationContext())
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
            homeScreen.refreshItems(null);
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
                ButtonFactory.getPreferences(instance.getApplicationContext())
                        .edit()
                        .putBoolean("is_apps_games_icon_placed", true)
                        .apply();
            }

            appsGamesIconChecked = false;
            refreshDesktopIcons();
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
                mobileDataAnimation.g("start", "mid");
                mobileDataAnimation.f();
            } else {
                mobileDataAnimation.setMinAndMaxFrame("mid");
            }
        } else {
            mobileDataTile.setOn(false);
            if (animate) {
                mobileDataAnimation.g("mid", "end");
                mobileDataAnimation.f();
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
                hotspotAnimation.g("start", "mid");
                hotspotAnimation.f();
                hotspotAnimation.f();
            } else {
                hotspotAnimation.setMinAndMaxFrame("mid");
                hotspotAnimation.f();
            }
        } else {
            hotspotTile.setOn(false);
            if (animate) {
                hotspotAnimation.g("mid", "end");
                hotspotAnimation.f();
            } else {
                hotspotAnimation.setMinAndMaxFrame("end");
            }
            hotspotAnimation.f();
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
                homeScreen.updateDragHover(rawX, rawY);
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
                controlCenterShade.host.activity.updateShadeProgress(0f);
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
            if (AlphaAnimator.current != null) {
                float x = e.getRawX();
                float y = e.getRawY();

                boolean outside = true;
                AlphaAnimator animator = AlphaAnimator.current;
                if (animator != null) {
                    int[] loc = new int[2];
                    ((View) animator.view).getLocationOnScreen(loc);
                    // The left and top edges count as inside; the right and bottom edges do not.
                    if (x >= loc[0] && x < loc[0] + ((View) AlphaAnimator.current.view).getWidth()
                            && y >= loc[1] && y < loc[1] + ((View) AlphaAnimator.current.view).getHeight()) {
                        outside = false;
                    }
                }

                if (outside) {
                    if (AlphaAnimator.current != null) AlphaAnimator.current.dismiss(true);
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
        if (PermissionUtils.isPermanentlyDenied(this, perms)) {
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
                    PrefKeys.showMessage(this, R.string.something_went_wrong, MainActivity.instance, 1);
                }
            }
        } else {
            ToastUtils.makeText(instance, R.string.permission_missing, 1).show();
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

}
