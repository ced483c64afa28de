package com.calroro.maclauncher.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.panel.PanelFoldLayout;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.VideoWallpaperView;
import desktop.Entity.ViewItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.Log2;
import unnamed.IconBinder;
import unnamed.BrightnessController;
import unnamed.LauncherHost;
import unnamed.HostActivity;
import unnamed.FoldAnimatorListener;
import unnamed.DockItem;
import unnamed.DesktopDatabase;
import unnamed.AdPolicy;
import unnamed.Logger2;
import unnamed.PurchaseRequest;
import unnamed.NetworkLoader;
import unnamed.WidgetPickerDialog;
import unnamed.BroadcastHelper;
import unnamed.AckListener;
import unnamed.AppLockTask;
import unnamed.PanelItem;
import unnamed.DockListener;
import unnamed.JsonParser;
import unnamed.hz4;
import unnamed.PanelState;
import unnamed.PanelListener;
import unnamed.PrefKeys;
import unnamed.MultiTaskRunnable;
import unnamed.MainTask;
import unnamed.PurchaseListener;
import unnamed.ButtonFactory;
import unnamed.MultiTask;
import unnamed.ImageRecycler;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.ItemCallback;
import unnamed.TypeToken;
import unnamed.Dimensions;
import unnamed.MainActivityCallbacks;
import unnamed.IconLoadCallback;
import unnamed.Sentinel;
import unnamed.AppIconResolver;
import unnamed.uz;
import unnamed.AppIndexFinder;
import unnamed.LauncherTask;
import unnamed.AnalyticsEvent;
import unnamed.AdsHelper;
import unnamed.PinPrompt;
import unnamed.Analytics;
import unnamed.ShortcutGridHolder;

public class MainActivity extends HostActivity implements View.OnClickListener, DockListener, PanelListener, PurchaseListener, SensorEventListener, LauncherHost {

    /**
     * Set to true by a matching purchase and never reset in this class.
     */
    public static boolean adFree;
    public static MainActivity instance;
    public int blankDrawableId;
    public final byte defaultAction;
    public final IconBinder billingCallback;
    public uz billingClient;
    public SensorManager sensorManager;
    public BrightnessController brightnessController;
    public String appPackage;

    public Bitmap wallpaperBitmap, iconBackgroundBitmap, iconBackground;
    public Intent intentHolder;
    public RelativeLayout rootLayout;
    public boolean isDrawerOpen;
    public CustomViewPager viewPager;
    public HomeScreenView homeScreen;
    public VideoWallpaperView videoWallpaperView;
    public ThreeDWallpaperView threeDWallpaperView;
    public LauncherParam launcherParam;
    public Resources resources;
    public FrameLayout animationContainer;
    public final HashMap appsByKey = new HashMap<>();
    public List themeItems = new ArrayList<>();
    public boolean openedFromCustomise;

    public ImageView quickSettingsArrow;
    public AppCompatSeekBar brightnessSeekBar;
    public LottieAnimationView wifiAnimation;
    public LottieAnimationView bluetoothAnimation;
    public LottieAnimationView mobileDataAnimation;
    public LottieAnimationView autoBrightnessAnimation;
    public LottieAnimationView flashlightAnimation;
    public LottieAnimationView rotationAnimation;
    public int statusBarHeight;
    public PanelTileView panelTileView;
    public PanelFoldLayout panelFoldLayout;
    public PanelGridView primaryPanelGrid;
    public PanelGridView secondaryPanelGrid;
    public ImageButton menuButton;
    public DesktopDatabase desktopDatabase;
    public SharedPreferences.Editor prefsEditor;
    public boolean quickSettingsExpanded;
    /**
     * The pending purchase fields are read when a new ad-removal purchase is reported, and are
     * cleared when that report cannot be built.
     */
    public String purchaseItemType = null;
    public String purchaseItemId = null;
    public String purchaseItemName = null;
    public String customiseTab = "";
    public volatile ArrayList loadedApps;
    public final ArrayList allApps;
    public final ArrayList themeIcons;
    public final ThreadPoolExecutor backgroundExecutor;
    public final ArrayList panelTiles;
    public ImageView dragPreview;
    /**
     * A drag start of (0, 0) is treated as unset.
     */
    public float dragStartX;
    public float dragStartY;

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
                    ArrayList apps = this.allApps;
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
                    openItem(new Attributes(item.label, item.userId != null ? item.userId : "", true, str, item.activityName, false, locked, item.isCurrentUser));
                } else if (!AppIconResolver.openLink(this, str)) {
                    PrefKeys.showToast(this, R.string.something_went_wrong, instance, 0);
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
        SharedPreferences.Editor editor = ButtonFactory.getPrefs(instance).edit();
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
        Drawable dBlank = AdsHelper.getPackageDrawable(instance, appPackage, blankDrawableId);
        iconBackground = AdsHelper.drawableToBitmap(instance, dBlank);

        SharedPreferences pref = ButtonFactory.getPrefs(instance.getApplicationContext());

        // A missing or empty "launcher_params" value skips the theme bitmaps and keeps the current
        // ones.
        if (pref.getString("launcher_params", "") != null && !pref.getString("launcher_params", "").isEmpty()) {
            LauncherParam param = (LauncherParam) new JsonParser((byte) 2)
                    .fromJson(pref.getString("launcher_params", ""), new TypeToken<>(LauncherParam.class));

            // If parsing gives null, the previous launcherParam and bitmaps stay in place.
            if (param != null) {
                launcherParam = param;
                // icon_mask becomes iconBackgroundBitmap and front_panel becomes wallpaperBitmap,
                // both looked up in the theme package.
                int iconMaskDrawableId = resources.getIdentifier(param.icon_mask, "drawable", appPackage);
                int bgDrawableId = resources.getIdentifier(param.front_panel, "drawable", appPackage);

                Drawable d = AdsHelper.getPackageDrawable(instance, appPackage, iconMaskDrawableId);
                iconBackgroundBitmap = AdsHelper.drawableToBitmap(instance, d);

                Drawable ds = AdsHelper.getPackageDrawable(instance, appPackage, bgDrawableId);
                wallpaperBitmap = AdsHelper.drawableToBitmap(instance, ds);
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
                    LauncherUtils.startForResult(this, new Intent(this, ThemesActivity.class).putExtra("tab_pos", 1), 88);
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

    public final void applyPanelItems(PanelState state) {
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
            (desktopDatabase.getPlacement(item.id) == 2 ? secondaryItems : mainItems).add(item);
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
        if (!AdPolicy.getPin(this).isEmpty()) {
            new AppLockTask(this, new ShortcutGridHolder(runnable, (byte) 17)).show();
            return;
        }
        PinPrompt.show(this, new NetworkLoader(this, "set_pin"));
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
        HashMap animators = foldLayout.animators;
        // Tiles change only when the collapsed state actually flips; the toggle callback and the
        // arrow icon below are still updated every time.
        if (foldLayout.collapsed != collapsed) {
            foldLayout.collapsed = collapsed;
            PanelGridView grid = foldLayout.getGridView();
            if (grid != null) {
                // Tiles that only show while the panel is expanded fade in or out.
                Set foldedIds = !expanded ? foldLayout.getFoldedItemIds(grid) : new HashSet<>();
                for (PanelItem item : grid.getItems()) {
                    String id = item.id;
                    View tile = (View) grid.viewsById.get(id);
                    // When collapsing, only tiles whose ids are folded are touched; when
                    // expanding, only tiles that are still hidden or still have a fade running are
                    // touched.
                    if (tile != null && tile.getParent() == grid
                            && (!expanded ? foldedIds.contains(item.id) : tile.getVisibility() != 0 || animators.containsKey(tile))) {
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

    public final void handlePurchase(hz4 purchase, boolean isNewPurchase) {
        int state = purchase.a();
        JSONObject json = purchase.c;
        // Only state 1 is handled; any other state leaves every flag and preference unchanged.
        if (state == 1) {
            ArrayList products = purchase.b();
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
                    Logger2.logError("Purchase token must be set");
                    return;
                }
                Sentinel params = new Sentinel((byte) 2);
                params.value = token;
                // The premium_monthly product gets its own listener; every other product uses
                // billingCallback.
                billingClient.a(params, products.contains("premium_monthly") ? new AckListener((byte) 9) : billingCallback);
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
                        String itemType = this.purchaseItemType;
                        if (itemType != null && !itemType.isEmpty()) {
                            String itemId = this.purchaseItemId;
                            if (itemId != null && !itemId.isEmpty()) {
                                String itemName = this.purchaseItemName;
                                if (itemName != null && !itemName.isEmpty()) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("item_type", this.purchaseItemType);
                                        object.put("item_id", this.purchaseItemId);
                                        object.put("item_name", this.purchaseItemName);
                                        // The price and currency sent are fixed values and are not
                                        // read from the purchase.
                                        object.put("price", 1.07);
                                        object.put("currency", "USD");
                                        SharedPreferences preferences = ButtonFactory.getPrefs(this);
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
                                                .a(new PurchaseRequest(new MainActivityCallbacks(this, (byte) 7), new MainActivityCallbacks(this, (byte) 8), body));
                                        continue;
                                    } catch (JSONException e) {
                                        Log.e("InAppPurchase", "Error creating purchase JSON: " + e.getMessage());
                                        // If building the JSON fails, the pending purchase fields
                                        // are cleared and the loop moves on to the next product.
                                        clearPendingPurchase();
                                        continue;
                                    }
                                }
                            }
                        }
                        Log.e("InAppPurchase",
                                "Cannot send purchase: Missing required fields. Type=" + this.purchaseItemType + ", ID=" + this.purchaseItemId
                                + ", Name=" + this.purchaseItemName);
                        clearPendingPurchase();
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
            autoBrightnessAnimation.g("start", "mid");
            autoBrightnessAnimation.f();
            return;
        }
        // The mode is read again here, so any value other than 0 or 1 leaves it unchanged.
        if (getBrightnessMode() == 0) {
            Settings.System.putInt(getContentResolver(), "screen_brightness_mode", 1);
            brightnessSeekBar.setEnabled(false);
            autoBrightnessAnimation.g("mid", "end");
            autoBrightnessAnimation.f();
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
            themeEditor.apply();
            instance.getSharedPreferences("theme_prefs", 0).edit().remove("use_foreground_icon")
                    .remove("local_launcher_params_json").remove("local_launcher_theme_icons")
                    .remove("local_icon_bg_path").remove("local_icon_mask_path").remove("local_front_panel_path")
                    .apply();
            // The theme package is read back after the reset, and the theme is reapplied only when
            // the read returns non-null.
            if ((appPackage = AdPolicy.getThemePackage(instance)) != null) {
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

}
