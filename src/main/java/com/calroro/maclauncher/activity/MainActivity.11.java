package com.calroro.maclauncher.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.themestime.mac.ui.launcher.R;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.MainEventListener;
import unnamed.HostActivity;
import unnamed.SnackbarHelper;
import unnamed.SnackbarRecord;
import unnamed.MusicWidgetLargeState;
import unnamed.AdPolicy;
import unnamed.ExceptionUtils;
import unnamed.SnackbarController;
import unnamed.ThemeState;
import unnamed.IconUpdate;
import unnamed.MusicWidgetSmallState;
import unnamed.PreparationTask;
import unnamed.BroadcastHelper;
import unnamed.ActionResultListener;
import unnamed.PermissionDeniedListener;
import unnamed.ReadyCallback;
import unnamed.ToastUtils;
import unnamed.MainTask;
import unnamed.SettingsCallback;
import unnamed.FlashUiAction;
import unnamed.PermissionCompat;
import unnamed.RestartAction;
import unnamed.ButtonFactory;
import unnamed.TaskExecutor;
import unnamed.TaggedClickListener;
import unnamed.PermissionDialog;
import unnamed.LauncherUtils;
import unnamed.PanelController;
import unnamed.WaveformRunnable;
import unnamed.ActivityHolder;
import unnamed.BackHandler;
import unnamed.BackgroundImage;
import unnamed.SnackbarCallback;
import unnamed.BlurDrawable;
import unnamed.BlurUtils;
import unnamed.WallpaperApplyRunnable;

@SuppressWarnings("all")
public class MainActivity extends HostActivity implements View.OnClickListener, ActionResultListener, PermissionDeniedListener, SettingsCallback, SensorEventListener, MainEventListener {

    /**
     * Many calls here pass this as their Context.
     */
    public static MainActivity instance;

    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * READ_MEDIA_AUDIO exists only from API 33; request code 36 accepts it in place of the storage
     * pair.
     */
    public static final String[] audioPermissions = {
            Manifest.permission.READ_MEDIA_AUDIO
    };

    public static final String[] audioPermissionsRequired = {
            Manifest.permission.READ_MEDIA_AUDIO
    };

    public String[] colorHexes;
    public LinearLayout bottomBar;
    public BackHandler backHandler;
    public BlurDrawable blurDrawable;
    public CustomViewPager viewPager;
    public ImageView animationImage;
    public ActivityHolder homePagerAdapter;
    public Window window;
    public LottieAnimationView brightnessAutoLottie;
    public Bitmap iconBackground;
    public Bitmap iconBackgroundBitmap;
    public Bitmap wallpaperBitmap;
    public LauncherParam launcherParam;
    public RelativeLayout rootLayout;
    public LottieAnimationView airplaneAnimation;
    public Attributes pendingAttributes;
    public LottieAnimationView[] animations;
    public PanelTileView mobileDataTile;
    public PanelTileView rotateTile;
    public PanelController panelController;
    public PanelTileView locationTile;
    public PanelTileView panelTileView;
    public String cachedLabel;
    public Resources resources;
    public PanelTileView airplaneTile;
    public ImageButton menuButton;
    public SharedPreferences prefs;
    public TextView emptyTextView;
    public LinearLayout searchResultsContainer;
    public FlashUiAction pendingRunnable;
    /**
     * resetPurchaseState sets these five fields back to the values declared here.
     */
    public String pendingAction = null;
    public String purchaseItemName = null;
    public String purchaseItemId = null;
    public double pendingAmount = 0.0;
    public String currencyCode = "USD";
    public boolean billingInitialized = false;
    public boolean billingChecked = false;

    // Number of levels
    public final int[] alphaLevels = {95, 90, 85};
    public final int[] blurLevels = {65, 62, 58};

    public final HashMap appsByKey = new HashMap<>();
    public final ArrayList folderTabs = new ArrayList<>();
    public final ArrayList listeners = new ArrayList<>();
    public MusicWidgetLargeState cleanupTaskA = null;
    public MusicWidgetSmallState cleanupTaskB = null;
    public final byte animationFlag;
    public float cachedDensity;
    public volatile ArrayList loadedItems;
    public final ArrayList appList;
    public final ArrayList dockItems;
    public final ThreadPoolExecutor backgroundExecutor;
    public float lastTouchX;
    public int dragCount;
    public final Handler mainHandler;
    public boolean dragPending;


    /**
     * Shows an indefinite snackbar telling that the update was downloaded, with a restart action.
     */
    public final void showUpdateSnackbar() {
        View view = bottomBar;
        String message = getString(R.string.update_downloaded);
        int[] styleAttrs = SnackbarHelper.BUTTON_STYLE_ATTRS;
        // The walk keeps the nearest CoordinatorLayout or the content frame if one is met; failing
        // both, it ends with the outermost FrameLayout seen on the way up.
        ViewGroup parentGroup = null;
        // Walk up to a CoordinatorLayout or the content frame to host the snackbar
        do {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        if (parentGroup != null) {
            Context context = parentGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            TypedArray array = context.obtainStyledAttributes(SnackbarHelper.BUTTON_STYLE_ATTRS);
            int backgroundRes = array.getResourceId(0, -1);
            int textAppearanceRes = array.getResourceId(1, -1);
            array.recycle();
            // The material layout is used only when the theme supplies both styled resources; if
            // either is missing, the design layout is inflated instead.
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(backgroundRes != -1
                    && textAppearanceRes != -1 ? R.layout.mtrl_layout_snackbar_include
                    : R.layout.design_layout_snackbar_include, parentGroup, false);
            SnackbarHelper snackbar = new SnackbarHelper(context, parentGroup, contentLayout, contentLayout);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(message);
            // -2 keeps the snackbar up until it is dismissed or replaced, so the restart action
            // stays reachable.
            snackbar.duration = -2;
            RestartAction restartAction = new RestartAction(this, (byte) 1);
            CharSequence actionText = context.getText(R.string.restart);
            Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionText);
                actionView.setOnClickListener(new TaggedClickListener(snackbar, restartAction, (byte) 20));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            }
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(-16777216);
            SnackbarController manager = SnackbarController.getInstance();
            int duration = snackbar.getDuration();
            SnackbarCallback callback = snackbar.managerCallback;
            // Queue state is read and changed only under the controller lock. If this snackbar is
            // already showing, only its duration and timeout are reset.
            synchronized (manager.lock) {
                if (manager.isCurrent(callback)) {
                    SnackbarRecord current = (SnackbarRecord) manager.currentRecord;
                    current.duration = duration;
                    ((Handler) manager.handler).removeCallbacksAndMessages(current);
                    manager.scheduleTimeout((SnackbarRecord) manager.currentRecord);
                } else {
                    // An existing queued record for the same callback is updated rather than
                    // duplicated.
                    SnackbarRecord next = (SnackbarRecord) manager.nextRecord;
                    if (next != null && next.callback.get() == callback) {
                        ((SnackbarRecord) manager.nextRecord).duration = duration;
                    } else {
                        manager.nextRecord = new SnackbarRecord(duration, callback);
                    }
                    SnackbarRecord current = (SnackbarRecord) manager.currentRecord;
                    // The next record is shown at once only when nothing is showing or the current
                    // record could not be cancelled; otherwise it waits for the current one to
                    // leave.
                    if (current == null || !manager.cancelRecord(current, 4)) {
                        manager.currentRecord = null;
                        manager.showNextRecord();
                    }
                }
            }
            unregisterSensorListener();
            return;
        }
        // Reached only when no CoordinatorLayout or FrameLayout lies above the bottom bar.
        ExceptionUtils.illegalArgument("No suitable parent found from the given view. Please provide a valid view.");
    }


    /**
     * Runs the callback once the home page at the index is ready, retrying up to 20 times.
     */
    public final void runWhenHomeReady(int index, ReadyCallback rn, int retry) {
        if (isFinishing() || isDestroyed()) return;

        ActivityHolder adapter = homePagerAdapter;
        // A missing adapter is handled like a missing page and retried.
        HomeScreenView home = adapter != null
                ? (HomeScreenView) adapter.pages.get(index) : null;

        if (home != null) {
            // A page that exists but is not ready queues the callback instead of retrying, so it
            // is not run twice.
            if (home.isReady) {
                rn.run();
            } else {
                home.pendingCallbacks.add(rn);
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
            if (!PermissionCompat.hasPermissions(MainActivity.instance, permissionsNeeded)) {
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
                boolean granted = PermissionCompat.hasPermissions(permissionDialog.getContext(), requested.clone());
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
                PermissionCompat.dispatchPermissionResult(58, grantedPermissions, grantResults, host);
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
        if (AdPolicy.isLiveBlurEnabled(this) || AdPolicy.isEnabled(this, "staticBlurEnabled")) {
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
    public final void onRequestActionResult(int requestCode, ArrayList listPermission) {
        switch (requestCode) {
            // Launches the image picker with request code 300, then refreshes the music widgets
            // and the back handler.
            case 46: {
                LauncherUtils.pickImage(this, 300);
                MusicWidgetLargeState cleanupTaskA = this.cleanupTaskA;
                if (cleanupTaskA != null) {
                    cleanupTaskA.refresh();
                }
                MusicWidgetSmallState cleanupTaskB = this.cleanupTaskB;
                if (cleanupTaskB != null) {
                    cleanupTaskB.refresh();
                }
                BackHandler backHandler = this.backHandler;
                if (backHandler != null) {
                    backHandler.refresh();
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
                    MusicWidgetLargeState cleanupTaskA = this.cleanupTaskA;
                    if (cleanupTaskA != null) {
                        cleanupTaskA.refresh();
                    }
                    MusicWidgetSmallState cleanupTaskB = this.cleanupTaskB;
                    if (cleanupTaskB != null) {
                        cleanupTaskB.refresh();
                    }
                    BackHandler backHandler = this.backHandler;
                    if (backHandler != null) {
                        backHandler.refresh();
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
                    MusicWidgetLargeState cleanupTaskA = this.cleanupTaskA;
                    if (cleanupTaskA != null) {
                        cleanupTaskA.refresh();
                    }
                    MusicWidgetSmallState cleanupTaskB = this.cleanupTaskB;
                    if (cleanupTaskB != null) {
                        cleanupTaskB.refresh();
                    }
                    BackHandler backHandler = this.backHandler;
                    if (backHandler != null) {
                        backHandler.refresh();
                        return;
                    }
                    return;
                }
                ToastUtils.makeText(instance, R.string.permission_missing,1).show();
                return;
            }
            case 37: {
                MusicWidgetLargeState cleanupTaskA2 = this.cleanupTaskA;
                if (cleanupTaskA2 != null) {
                    cleanupTaskA2.refresh();
                }
                MusicWidgetSmallState cleanupTaskB2 = this.cleanupTaskB;
                if (cleanupTaskB2 != null) {
                    cleanupTaskB2.refresh();
                }
                BackHandler backHandler2 = this.backHandler;
                if (backHandler2 != null) {
                    backHandler2.refresh();
                    return;
                }
                return;
            }
            case 38: {
                handleBackPress();
                loadIconsAsync();
                MusicWidgetLargeState cleanupTaskA3 = this.cleanupTaskA;
                if (cleanupTaskA3 != null) {
                    cleanupTaskA3.refresh();
                }
                MusicWidgetSmallState cleanupTaskB3 = this.cleanupTaskB;
                if (cleanupTaskB3 != null) {
                    cleanupTaskB3.refresh();
                }
                BackHandler backHandler3 = this.backHandler;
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
                MusicWidgetLargeState cleanupTaskA4 = this.cleanupTaskA;
                if (cleanupTaskA4 != null) {
                    cleanupTaskA4.refresh();
                }
                MusicWidgetSmallState cleanupTaskB4 = this.cleanupTaskB;
                if (cleanupTaskB4 != null) {
                    cleanupTaskB4.refresh();
                }
                BackHandler backHandler4 = this.backHandler;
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
            airplaneAnimation.g("start", "mid");
        } else {
            airplaneTile.setOn(false);
            airplaneAnimation.g("mid", "end");
        }
        airplaneAnimation.f();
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
                        : AdPolicy.getWallpaperSourceKey(this);

        if (wpKey == null) return;

        // Without a live icon background bitmap, no source is recorded and no rebuild is
        // scheduled.
        if (iconBackground == null || iconBackground.isRecycled()) return;

        // Only update when the source key changes
        final String lastKey =
                ButtonFactory.getPrefs(getApplicationContext())
                        .getString("icon_background_chosen_for", null);

        if (wpKey.equals(lastKey)) return;

        // The new source is saved before the rebuild runs, so a second call with the same
        // wallpaper returns early above.
        ButtonFactory.getPrefs(getApplicationContext()).edit().putString("icon_background_chosen_for", wpKey )
                .apply();
        ButtonFactory.getPrefs(getApplicationContext()).edit().putBoolean("use_theme_icon_background", false )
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
            brightnessAutoLottie.g("start", "mid");
            brightnessAutoLottie.f();
        } else {
            File baseDir = LauncherUtils.baseDir;
            Settings.System.putInt(instance.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            rotateTile.setOn(true);
            brightnessAutoLottie.g("mid", "end");
            brightnessAutoLottie.f();
        }
    }




    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }




}
