package com.calroro.maclauncher.activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.model.WidgetModel;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.TopViewDrawing;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.AdPolicy;
import unnamed.BackgroundReceivers;
import unnamed.BatteryListener;
import unnamed.BitmapUtils;
import unnamed.BluetoothStateListener;
import unnamed.BlurDrawable;
import unnamed.ClockTickListener;
import unnamed.DragHandler;
import unnamed.DrawableLoader;
import unnamed.FolderPopup;
import unnamed.HomePagerAdapter;
import unnamed.HostActivity;
import unnamed.IconTint;
import unnamed.JsonParser;
import unnamed.LauncherCallbacks;
import unnamed.LauncherEventCallbacks;
import unnamed.LauncherPrefs;
import unnamed.LauncherWidgetHost;
import unnamed.ListenerRegistry;
import unnamed.Log2;
import unnamed.MediaWidgetHolder;
import unnamed.PanelAction;
import unnamed.PanelCallbacks;
import unnamed.PlaybackWidgetHolder;
import unnamed.PlayerWidgetHolder;
import unnamed.PowerListener;
import unnamed.ScreenTracker;
import unnamed.SystemEventReceiver;
import unnamed.ThemeItem;
import unnamed.ToastHelper;
import unnamed.TypeReference;
import unnamed.VolumeListener;
import unnamed.WidgetHostCallbacks;
import unnamed.WidgetViewCache;
import unnamed.WifiStateListener;
import unnamed.WindowInsetsHelper;

public class MainActivity extends HostActivity
        implements View.OnClickListener,
        LauncherCallbacks,
        LauncherEventCallbacks,
        PanelCallbacks,
        SensorEventListener,
        WidgetHostCallbacks {

    public static final Set boundWidgetIds;
    public final ArrayList appList;
    public final HashMap iconCache;
    public static MainActivity instance;

    public Window window;
    public Boolean actionButton;

    public float blurRadius;
    public BlurDrawable blurDrawable;
    public DepthWallpaperView depthWallpaperView;

    public String appPackage;

    public LottieAnimationView actionCenterIcon;

    public PlaybackWidgetHolder backHandler;
    public TextView bluetoothStatusText;
    public MediaWidgetHolder cleanupTaskA = null;
    public PlayerWidgetHolder cleanupTaskB = null;
    public String[] colorHexes;
    public SharedPreferences.Editor prefsEditor;

    public RecyclerView recyclerView;
    public final BackgroundReceivers backgroundReceivers;
    public static int pendingWidgetId2;

    public LauncherWidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;
    public HomePagerAdapter homePagerAdapter;
    public String lastSearchQuery = "";

    public final SystemEventReceiver backgroundReceiver;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public LinearLayout bottomContainer;

    public PanelAction powerAction;
    public DragDismissLayout dragDismissLayout;

    public static AppWidgetProviderInfo widgetProviderInfo;
    public final byte animationFlag;

    public boolean initialized = false;
    public boolean billingInitialized;
    public int pageCount = 1;
    public MarketObj marketItem;
    public List themeItems = new ArrayList<>();

    public final ThreadPoolExecutor backgroundExecutor;
    public SharedPreferences prefs;

    public CustomViewPager viewPager;
    public HomeScreenView homeScreen;
    public PanelAction iconLoader;

    public PanelTileView mobileDataTile;
    public PanelTileView airplaneTile;
    public PanelTileView panelTileView;
    public TopViewDrawing topViewDrawing;
    public DragHandler dragHandler;
    public Bitmap wallpaperBitmap;
    public AppDetail selectedApp;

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
        int identifier = res.getIdentifier(((ThemeItem) themeItems.get(index)).drawableName, "drawable", appPackage);
        return res.getDrawable(identifier, null);
    }

    public volatile ArrayList loadedItems;

    public final void releaseResources(int wallpaperType, int size, boolean immediate) {

        // In the non-immediate path the first argument is a type code. In the immediate path it is
        // an app widget id.
        if (!immediate) {

            switch (wallpaperType) {

                case 10007:

                    MediaWidgetHolder songTask = cleanupTaskA;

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

                    PlaybackWidgetHolder videoTask = backHandler;

                    if (videoTask != null) {

                        if (videoTask.mediaPlayer != null) {
                            videoTask.mediaPlayer.release();
                            videoTask.mediaPlayer = null;
                        }
                        videoTask.cleanup();
                        backHandler = null;
                    }
                    break;

                case 10014:

                    PlayerWidgetHolder imaxTask = cleanupTaskB;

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
                    AdPolicy.removeTypedWidgetEntry(instance, String.valueOf(100019), String.valueOf(size), "");
                    break;
                case 100012:
                    AdPolicy.removeWidgetEntry(instance, String.valueOf(size), "");
                    break;
                default:
                    break;
            }

            // Stop the background receivers once no listener needs them
            if (!listenerRegistry.hasAnyListener(BatteryListener.class,
                    WifiStateListener.class,
                    BluetoothStateListener.class,
                    ClockTickListener.class,
                    VolumeListener.class,
                    PowerListener.class)) {
                BackgroundReceivers receivers = this.backgroundReceivers;
                SystemEventReceiver receiver = this.backgroundReceiver;
                // Drops any queued registration first, so the receiver is not registered after
                // this point.
                receivers.pendingReceivers.remove(receiver);
                synchronized (receivers.lock) {
                    // Unregisters only if the set still held the receiver, so repeated calls never
                    // unregister twice.
                    if (receivers.registeredReceivers.remove(receiver)) {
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
            IconTint.apply(actionCenterIcon);
            bluetoothStatusText.setText(getString(R.string.on));

            if (animate) {
                actionCenterIcon.g("start", "mid");
                actionCenterIcon.f();
            } else {
                actionCenterIcon.setMinAndMaxFrame("mid");
            }

        } else {
            imageView.setBackgroundResource(R.drawable.trans_white_round_bg);
            bluetoothStatusText.setText(getString(R.string.off));

            if (animate) {
                actionCenterIcon.g("mid", "end");
                actionCenterIcon.f();
            } else {
                actionCenterIcon.setMinAndMaxFrame("end");
            }
        }
    }

    public final ArrayList getHomePages() {
        if (homePagerAdapter != null) {
            // Returns a copy, so callers can change the list without touching the adapter's page
            // map. With no adapter the list is empty.
            return new ArrayList<>(homePagerAdapter.pageViews.values());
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
                ToastHelper.make(instance, R.string.widget_permission_toast, 1).show();
                return;
            }
            bindPendingWidget();
            return;
        }
        ToastHelper.make(instance, R.string.widget_permission_toast, 1).show();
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
            if (homeView.activePopup != null) {
                homeView.closePopup();
            }
            FolderPopup popup = homeView.folderPopup;
            if (popup != null && popup.contentView != null) {
                popup.dismiss();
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
            animateBottomContainer(0, 50);
        }
    }

    public final void applyBlur(int radius) {

        if (depthWallpaperView != null) {
            // Uses the radius as passed in, before the policy check below can force it to 0.
            depthWallpaperView.setCovered(radius > 0);
        }
        boolean ishistory = AdPolicy.isBlurEnabled(this);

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
                LauncherParam param = (LauncherParam) new JsonParser((byte) 2).fromJson(launcherParamJson, new TypeReference<>(LauncherParam.class));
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
                SharedPreferences.Editor iconPrefs = LauncherPrefs.get(instance.getApplicationContext()).edit();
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
        SharedPreferences prefs = LauncherPrefs.get(getApplicationContext());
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
        SharedPreferences.Editor editor = LauncherPrefs.get(MainActivity.instance.getApplicationContext()).edit();
        editor.putString("screen", "");
        editor.apply();
    }

    // ---- Free-slot search across home pages ----

    public final boolean findFreeSlot(int cellW, int cellH, java.util.Set occupiedPages) {
        // With no pager or adapter the method reports success without placing anything.
        if (viewPager == null || homePagerAdapter == null) return true;

        int totalPages = homePagerAdapter.host.pageCount;
        int startPage = viewPager.getCurrentItem();

        // Walks every page once, wrapping from the current one. With 4 pages and page 2 current,
        // the order is 2, 3, 0, 1.
        for (int offset = 0; offset < totalPages; offset++) {
            int pageIndex = (startPage + offset) % totalPages;
            if (occupiedPages.contains(pageIndex)) continue;

            HomeScreenView page = getHomeScreen(pageIndex);
            if (page == null) continue;

            int[] cell = page.findVacantCell(cellW, cellH);
            if (cell != null && page.occupyCell(cell[0], cell[1]) != null) {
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

    public LauncherParam launcherParam;
    public Bitmap iconBackground;
    public Bitmap iconBackgroundBitmap;      // Mask to apply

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

}
