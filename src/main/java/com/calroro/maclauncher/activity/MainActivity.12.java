package com.calroro.maclauncher.activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import unnamed.WatchFaceConfig;
import unnamed.Log2;
import unnamed.BlurSupportChecker;
import unnamed.PurchaseListener;
import unnamed.AppFilter;
import unnamed.HostActivity;
import unnamed.DockItem;
import unnamed.FileExplorerFragment;
import unnamed.MusicWidgetLargeState;
import unnamed.AdPolicy;
import unnamed.MusicWidgetSmallState;
import unnamed.ActivityRef;
import unnamed.DockListener;
import unnamed.DockItemListener;
import unnamed.PrefKeys;
import unnamed.ToastUtils;
import unnamed.MainTask;
import unnamed.PageAnimation;
import unnamed.AppDrawerListener;
import unnamed.WidgetHolder2;
import unnamed.PageTask;
import unnamed.ButtonFactory;
import unnamed.AppTaskHolder;
import unnamed.StorageRoots;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.DragHandler;
import unnamed.WidgetBindTask;
import unnamed.Strings;
import unnamed.ActivityHolder;
import unnamed.WatchFaceUpdateTask;
import unnamed.MusicWidgetController;
import unnamed.BusEvent;
import unnamed.ViewTask;
import unnamed.DarkModeUtils;
import unnamed.AppDrawer;
import unnamed.AppIndexFinder;
import unnamed.LauncherTask;
import unnamed.CustomiseScreen;
import unnamed.NavigationHelper;
import unnamed.WatchFacePlacementTask;
import unnamed.Analytics;

/**
 * Launcher host activity that routes every activity result by request code and also serves as the
 * dock, dock item, app drawer, sensor and purchase listener.
 */
public class MainActivity extends HostActivity implements
        View.OnClickListener, DockListener, DockItemListener, AppDrawerListener, SensorEventListener, PurchaseListener {

    public static AppWidgetProviderInfo widgetProviderInfo;
    public static MainActivity instance;
    /**
     * Static, so the widget id being bound or configured is shared by every instance and outlives
     * a recreate().
     */
    public static int pendingWidgetId2;
    public static int[] pendingWidgetCell;
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] audioPermissions = {"android.permission.READ_MEDIA_AUDIO"};
    public static final Set boundWidgetIds;
    public HomeScreenView homeScreen;
    public BlurSupportChecker blurSupportChecker;
    public boolean openedFromCustomise;
    public String pendingCustomiseTab;
    public AppWidgetManager appWidgetManager;
    public TextView clearAllText;
    public MusicWidgetController backHandler;
    public ImageView iconView;
    public AppDrawer appDrawer;
    public NavigationHelper navigationHelper;
    public ScrollingPagerIndicator notificationPagerIndicator;
    public CustomViewPager viewPager;
    public WallpaperManager wallpaperManager;
    public boolean darkDrawerEnabled;
    public ActivityHolder homePagerAdapter;
    public DragHandler dragHandler;
    public AppDetail selectedApp;
    public LottieAnimationView settingsAnimation;
    public String appPackage;
    public SensorManager sensorManager;
    public RelativeLayout rootLayout;
    public Attributes pendingAttributes;
    public PanelTileView panelTileView;
    public DepthWallpaperView depthWallpaperView;
    public boolean deferCustomise;
    public Resources resources;
    public ImageButton menuButton;
    public ImageButton actionButton2;
    public LinearLayout bottomContainer;
    public ImageButton dockButtonLeft;
    public ImageView iconPreview;
    public HomeDock homeDock;
    public CircleImageView userAvatar;
    public TextView headerLabel;
    public FileExplorerFragment adConsentHelper;
    public SharedPreferences.Editor prefsEditor;
    public Bitmap backgroundBitmap;
    public String pendingAction = null;
    public String purchaseItemId = null;
    public String purchaseItemName = null;
    public double pendingAmount = 0.0;
    public String currencyCode = "USD";
    public boolean billingChecked = false;
    /**
     * Indexed by the app drawer grid size preference (0 to 2) to pick the drawer icon size.
     */
    public final int[] blurLevels = {65, 62, 58};
    public int pageCount = 1;
    public final ArrayList dockItems = new ArrayList<>();
    public boolean appsReloadRequired = false;
    public MusicWidgetLargeState cleanupTaskA = null;
    public MusicWidgetSmallState cleanupTaskB = null;
    public Intent intentHolder;
    public float dragY;
    public final ArrayList appList;
    public List appList3;
    public final ArrayList listeners;
    public final ThreadPoolExecutor backgroundExecutor;
    public String appliedFontPath;
    public float blurRadius;
    public boolean sensorEnabled;
    public float cachedDensity;
    public Point dropPoint;

    /**
     * Request 86 is handled and returns first. The customise flag and the font check then run for
     * every remaining code before the per-code branches.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Captured once so every branch below submits its work to the same executor.
        ThreadPoolExecutor executor = backgroundExecutor;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 86) {
            if (resultCode == RESULT_OK && data != null) {
                String customiseItem = data.getStringExtra("customise_item");
                // Styles and widgets are opened later while customising is deferred
                if (deferCustomise && ("styles".equals(customiseItem) || "widgets".equals(customiseItem))) {
                    // Kept so the tab opens once customising is no longer deferred; nothing opens
                    // now.
                    pendingCustomiseTab = customiseItem;
                    return;
                }
                openCustomiseItem(customiseItem);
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
                        TaskExecutor.execute(executor, new AppIndexFinder(this, selectedApps, folderName, (byte) 3));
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
                    ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 1).show();
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 1).show();
                    return;
                }
                String imagePath = LauncherUtils.getPathFromUri(instance, uri);
                // The old bitmap is recycled before the new path is checked, so any failure below
                // leaves backgroundBitmap null.
                if (backgroundBitmap != null) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                }
                if (imagePath == null) {
                    ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                    return;
                }
                backgroundBitmap = LauncherUtils.loadBitmap(instance, imagePath);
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
                ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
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
                    ToastUtils.makeText(this, com.themestime.mac.ui.launcher.R.string.something_went_wrong, 1).show();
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
                FileExplorerFragment explorer = adConsentHelper;
                if (explorer != null && explorer.fileAdapter != null) {
                    // Re-opening the current directory makes the explorer list show the newly
                    // granted root.
                    explorer.navigateTo(explorer.currentDir);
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
                        SharedPreferences.Editor editor = ButtonFactory.getPrefs(getApplicationContext()).edit();
                        editor.putString("user_pic_path", imagePath);
                        editor.apply();
                        // Update the avatar with the selected image
                        try {
                            // Glide is not started for an empty path or for an activity that is
                            // finishing.
                            if (!imagePath.isEmpty() && !instance.isFinishing()) {
                                Glide.with(instance).load(imagePath).M().into(userAvatar);
                            }
                        } catch (Exception e) {
                            Log2.logException("MainActivity", e);
                        }
                    } else {
                        ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                    }
                }
            }
        } else if (requestCode == 301) {
            if (resultCode == RESULT_OK) {
                String path = LauncherUtils.pendingImagePath;
                // The pending path is consumed here, so a later result cannot reuse it.
                LauncherUtils.pendingImagePath = null;
                // A zero-length file means nothing was captured and is treated like no image.
                if (path != null && new File(path).length() == 0L) {
                    path = null;
                }
                if (backgroundBitmap != null) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                }
                if (path != null) {
                    backgroundBitmap = LauncherUtils.loadBitmap(instance, path);
                    if (rootLayout.getVisibility() == View.GONE) {
                        rootLayout.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(View.GONE);
                        menuButton.setBackgroundResource(0);
                    }
                    if (backgroundBitmap != null) {
                        new WidgetHolder2(instance, backgroundBitmap, null, (byte) 9).show();
                    } else {
                        ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
                    }
                } else {
                    ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.unable_open_image, 0).show();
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
                        ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.dock_has_app, 0).show();
                        return;
                    }
                    boolean isNewItem = "dock:add".equals(dockId);
                    HomeDock dock = homeDock;
                    if (isNewItem) {
                        // addItem returns false when the dock has no room left.
                        if (!dock.addItem(dockItem, dock.getItems().size())) {
                            ToastUtils.makeText(instance, com.themestime.mac.ui.launcher.R.string.dock_full, 0).show();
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
                // Selections that are not for the dock go to ActivityRef on the background
                // executor.
                TaskExecutor.execute(executor, new ActivityRef((byte) 12, this, data, false));
            }
        } else if (requestCode == 13) {
            // The preference defaults to true. It is cleared after the reload so the next return
            // does not reload again.
            if (AppFilter.getBoolean(instance, "isReloadApps", true)) {
                appsReloadRequired = AdPolicy.isAppsReloadRequired(this);
                reloadApps();
                AdPolicy.setReloadApps(instance, false);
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
                    AdPolicy.setDesktopGridChanged(instance, false);
                    ActivityHolder adapter = homePagerAdapter;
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
                    applyAppGridSize();
                    AppDrawer drawer = appDrawer;
                    if (drawer != null) {
                        Context context = drawer.context;
                        int gridSize = ButtonFactory.getPrefs(context.getApplicationContext())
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
                    darkDrawerEnabled = AppFilter.getBoolean(activity, "isDarkDrawerEnabled", false)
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
                    String animation = ButtonFactory.getPrefs(getApplicationContext())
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
                    startPurchase(skuToUse);
                }
                // The follow-up task waits 600 ms after an OK result and runs at once otherwise.
                delay = 600;
            } else {
                delay = 0;
            }
            rootLayout.postDelayed(new MainTask(this, (byte) 23), delay);
        } else if (requestCode == 14) {
            // Once a PIN exists, the label changes to the change-PIN text.
            if (!AdPolicy.getPinCode(this).isEmpty()) {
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
                    startPurchase(skuToUse);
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
                        if (LauncherUtils.canWriteTo(instance, adConsentHelper.currentDir)) {
                            if (adConsentHelper != null) {
                                adConsentHelper.runPendingOperation();
                            }
                        } else {
                            ToastUtils.makeText(this, com.themestime.mac.ui.launcher.R.string.sd_card_permission, 1).show();
                            if (adConsentHelper != null) {
                                adConsentHelper.pendingOperation = "";
                            }
                        }
                    }
                }
            } else {
                // A refused or cancelled picker also clears the pending operation.
                ToastUtils.makeText(this, com.themestime.mac.ui.launcher.R.string.sd_card_permission, 1).show();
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
                ToastUtils.makeText(this, com.themestime.mac.ui.launcher.R.string.permission_missing, 1).show();
                return;
            }
            TaskExecutor.execute(executor, new MainTask(this, (byte) 19));
            loadIconsAsync();
            // Folders under /sdcard are created only when they are missing.
            if (!LauncherUtils.getAppDir().exists()) {
                LauncherUtils.createFolder(instance, "/sdcard", LauncherUtils.getAppDir().getName());
            }
            if (!LauncherUtils.getPicturesDir().exists()) {
                LauncherUtils.createFolder(instance, "/sdcard", Environment.DIRECTORY_PICTURES);
            }
            if (!LauncherUtils.getDownloadsDir().exists()) {
                LauncherUtils.createFolder(instance, "/sdcard", Environment.DIRECTORY_DOWNLOADS);
            }
            if (cleanupTaskA != null) {
                cleanupTaskA.refresh();
            }
            if (cleanupTaskB != null) {
                cleanupTaskB.refresh();
            }
            if (backHandler != null) {
                backHandler.refresh();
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
            if (backHandler != null) {
                backHandler.refresh();
            }
        } else if (requestCode == 77) {
            // Result code 8 means the widgets screen should open instead of placing anything.
            if (resultCode == 8) {
                // Open the widget picker screen
                new CustomiseScreen(this, "widgets_screen").open();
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
                        if ((cell == null || screen.getItemAt(cell[0], cell[1]) == null)
                                && (freeCells = screen.findFreeCells(columns, rows)) != null) {
                            screen.occupyCells(freeCells);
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
                if (watchFace != null && Strings.parseInstance(watchFace) == null) {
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
                if (watchFace != null && Strings.parseInstance(watchFace) == null) {
                    watchFace = null;
                }
                float aspectRatio = WatchFaceConfig.getAspectRatio(data);
                // The update runs only with both a widget id and a parseable instance.
                if (widgetId != -1 && watchFace != null) {
                    submitTask(new WatchFaceUpdateTask(this, widgetId, aspectRatio, watchFace));
                }
            }
        }
    }
}
