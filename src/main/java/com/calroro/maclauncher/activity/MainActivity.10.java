package com.calroro.maclauncher.activity;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;

import desktop.CustomViews.CustomAppDrawerRecyclerView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.ThreeDWallpaperView;
import desktop.CustomViews.TopViewDrawing;
import desktop.CustomViews.VideoWallpaperView;
import desktop.Entity.ViewItem;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.FileSignature;
import unnamed.Log2;
import unnamed.ThemeChangeListener;
import unnamed.AppFilter;
import unnamed.HostActivity;
import unnamed.AppWidgetHostHelper;
import unnamed.BillingClientBuilder;
import unnamed.AdPolicy;
import unnamed.Logger2;
import unnamed.TaskRunnable;
import unnamed.BroadcastHelper;
import unnamed.ThemeResetTask;
import unnamed.ActionListener;
import unnamed.ItemTouchListener;
import unnamed.SystemIconCallback;
import unnamed.PermissionCallback;
import unnamed.ButtonFactory;
import unnamed.PendingPurchasesParams;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.DragHandler;
import unnamed.ActivityEntry;
import unnamed.ActivityHolder;
import unnamed.AppIconResolver;
import unnamed.AppDrawerAdapter;
import unnamed.BillingClientWrapper;
import unnamed.BillingClientWithContext;
import unnamed.LauncherTask;
import unnamed.GlideRequestBuilder;

public class MainActivity extends HostActivity implements View.OnClickListener, ActionListener, ItemTouchListener, PermissionCallback, SensorEventListener, ThemeChangeListener {
    public Boolean savedWallpaperFlag;
    /**
     * Several methods read preferences through this handle rather than this. placeAppsGamesIcon
     * returns early while it is null.
     */
    public static MainActivity instance;
    public AppWidgetManager appWidgetManager;
    public AppWidgetHostHelper appWidgetHost;

    public ActivityHolder homePagerAdapter;
    public CustomViewPager viewPager;
    public WallpaperManager wallpaperManager;
    public SensorManager sensorManager;
    public Sensor lightSensor;
    public boolean sensorEnabled;
    public float lastTouchX;
    public float lastTouchY;
    public float dragX;
    public float dragY;
    public int[] animationFrames;
    public RelativeLayout rootLayout;
    public ImageView wallpaperImage;
    public LottieAnimationView backgroundAnimation;
    public Bitmap wallpaperBitmap;
    public DragDismissLayout dismissLayout;
    public VideoWallpaperView videoWallpaperView;
    public ThreeDWallpaperView threeDWallpaperView;
    public DepthWallpaperView depthWallpaperView;
    public PanelGridView panelGridView;
    public PanelTileView panelTileView;
    public ImageView iconView;
    public View normalPanel;
    public View emptyStateView;
    public View expandedPanelTop;
    public View expandedPanelBottom;
    public ImageButton controlCenterButton;
    public ImageButton menuButton;
    public ImageButton dockButtonLeft;
    public CustomAppDrawerRecyclerView appDrawerList;
    public LauncherParam launcherParam;
    public AppDrawerAdapter appDrawer;
    public final byte defaultAction;
    public BillingClientWrapper billingClient;
    public String purchaseItemName = null;
    public double pendingAmount = 0.0;
    public String currencyCode = "USD";
    public String currentTheme;
    public Resources resources;
    public String appPackage;
    public List themeItems = new ArrayList<>();
    public boolean appsGamesIconPlaced;
    public final ThreadPoolExecutor backgroundExecutor;
    public final ArrayList allApps2;
    public final ArrayList pendingItems2;
    public volatile ArrayList loadedItems;
    public boolean hasInitialized;
    public boolean isEditMode;
    public boolean itemsLoaded;
    public DragHandler dragHandler;
    public float tiltX;
    public float tiltY;
    public String lastSearchQuery = "";
    public int gridColumns;
    public TopViewDrawing topViewDrawing;
    public float cachedDensity;
    public HomeScreenView homeScreenView;
    public int selectedPage;
    public String pendingAction = null;

    /**
     * Places the apps-and-games icon at most once, because the flag is set before the task is
     * submitted. It waits until the root layout and pager exist and both preferences are true, and
     * it does nothing while instance is null.
     */
    public final void placeAppsGamesIcon() {
        if (this.appsGamesIconPlaced || this.rootLayout == null || this.viewPager == null)
            return;
        MainActivity ctx = instance;
        if (!(ctx != null && AppFilter.getBoolean(ctx, "launcher_settings_icon_pending", false)))
            return;
        MainActivity ctx2 = instance;
        if (ctx2 != null && AppFilter.getBoolean(ctx2, "is_apps_games_icon_placed", false)) {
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
        // emptyStateView shows while pendingItems2 has entries.
        this.emptyStateView.setVisibility(this.pendingItems2.isEmpty() ? 8 : 0);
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
        if (layoutManager.F != activeSpan) {
            layoutManager.y1(activeSpan);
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
                    startIcon = LauncherUtils.toBitmapDrawable(instance, startDrawable, false);
                }
                Bitmap selectedImg = BroadcastHelper.loadBitmap(this, "computer.selected.startmenu", null);
                BitmapDrawable selectedDrawable = selectedImg != null ? new BitmapDrawable(this.getResources(), selectedImg) : null;
                BitmapDrawable selectedIcon = null;
                if (selectedDrawable != null) {
                    selectedIcon = LauncherUtils.toBitmapDrawable(instance, selectedDrawable, false);
                }

                Bitmap labelImg = BroadcastHelper.loadBitmap(this, "computer.this.pc", null);
                BitmapDrawable labelDrawable = labelImg != null ? new BitmapDrawable(this.getResources(), labelImg) : null;
                if (labelDrawable != null) {
                    this.dockButtonLeft.setImageDrawable(LauncherUtils.toBitmapDrawable(instance, labelDrawable, false));
                    this.dockButtonLeft.setPadding(iconPadding, 0, iconPadding, 0);
                    this.dockButtonLeft.setBackground(null);
                }

                Bitmap recycleImg = BroadcastHelper.loadBitmap(this, "computer.recycle.bin", null);
                BitmapDrawable recycleDrawable = recycleImg != null ? new BitmapDrawable(this.getResources(), recycleImg) : null;
                if (recycleDrawable != null) {
                    this.menuButton.setImageDrawable(LauncherUtils.toBitmapDrawable(instance, recycleDrawable, false));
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
        } else if (AdPolicy.getThemePackage(this) != null && this.themeItems != null && !this.themeItems.isEmpty()) {
            try {
                Resources themeRes = this.getPackageManager().getResourcesForApplication(AdPolicy.getThemePackage(this));
                BitmapDrawable startIcon = null;
                BitmapDrawable selectedIcon = null;

                for (int i = 0; i < this.themeItems.size(); i++) {
                    ActivityEntry item = (ActivityEntry) this.themeItems.get(i);
                    switch (item.name) {
                        case "computer.selected.startmenu":
                            // i selects the resource in loadThemeDrawable, so order in themeItems
                            // matters. A later item with the same name replaces an earlier one.
                            Drawable selectedRaw = this.loadThemeDrawable(i, themeRes);
                            selectedIcon = LauncherUtils.toBitmapDrawable(instance, selectedRaw, false);
                            break;

                        case "computer.normal.startmenu":
                            Drawable startRaw = this.loadThemeDrawable(i, themeRes);
                            startIcon = LauncherUtils.toBitmapDrawable(instance, startRaw, false);
                            break;

                        case "computer.this.pc":
                            Drawable labelRaw = this.loadThemeDrawable(i, themeRes);
                            this.dockButtonLeft.setImageDrawable(LauncherUtils.toBitmapDrawable(instance, labelRaw, false));
                            this.dockButtonLeft.setPadding(iconPadding, 0, iconPadding, 0);
                            this.dockButtonLeft.setBackground(null);
                            break;

                        case "computer.recycle.bin":
                            Drawable binRaw = this.loadThemeDrawable(i, themeRes);
                            this.menuButton.setImageDrawable(LauncherUtils.toBitmapDrawable(instance, binRaw, false));
                            this.menuButton.setPadding(iconPadding, 0, iconPadding, 0);
                            this.menuButton.setBackground(null);
                            break;
                    }
                }

                if (selectedIcon != null && startIcon != null) {
                    setPressedIcon(
                            LauncherUtils.toBitmapDrawable(this, selectedIcon, false),
                            LauncherUtils.toBitmapDrawable(this, startIcon, false)
                    );
                }

            } catch (Exception e) {
                Log2.logError("MainActivity", e);
            }
        }

        int timeTextColor;
        // Applied for every theme source, defaulting to white. Color.parseColor throws on a value
        // it cannot read, and this line is outside both try blocks.
        timeTextColor = Color.parseColor(ButtonFactory.getPreferences(instance.getApplicationContext()).getString("time_color", "#ffffff"));

        this.controlCenterButton.setColorFilter(timeTextColor);
    }

    /**
     * Chooses one of three wallpaper modes. The launcher-only image is used when parallax is off
     * and "launcher_only_wallpaper" is set. The system wallpaper is used when parallax is off
     * otherwise. A tilting image is used when parallax is on. currentTheme is updated before any
     * branch returns.
     */
    public final void applyWallpaper() {
        this.sensorEnabled = AdPolicy.isParallaxEnabled(instance);
        this.currentTheme = wallpaperStateKey();

        if (!this.sensorEnabled && ButtonFactory.getPreferences(instance).getBoolean("launcher_only_wallpaper", false)) {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
            }
            String path = AdPolicy.getWallpaperPath(instance);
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
                    ((GlideRequestBuilder) com.bumptech.glide.a.c(this).c(this)
                            .a(Drawable.class)
                            .J(f)
                            .s(new FileSignature(String.valueOf(f.lastModified()))))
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

        String path = AdPolicy.getWallpaperPath(instance);
        File wallpaperFile = path.isEmpty() ? null : new File(path);

        if (wallpaperFile == null || !wallpaperFile.exists()) {
            // Parallax without an image file is switched off and saved, so the next call takes the
            // non-parallax path.
            this.sensorEnabled = false;
            AdPolicy.setParallaxEnabled(instance, false);
            if (this.wallpaperImage != null) {
                this.wallpaperImage.setVisibility(View.GONE);
            }
            this.sensorManager.unregisterListener(this);
            return;
        }

        if (this.wallpaperImage != null) {
            this.hideWallpaperViews();
            this.wallpaperImage.setVisibility(View.VISIBLE);
            ((GlideRequestBuilder) com.bumptech.glide.a.c(this).c(this)
                    .a(Drawable.class)
                    .J(wallpaperFile)
                    .s(new FileSignature(String.valueOf(wallpaperFile.lastModified()))))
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
        int[] result = currentScreen.toGridPosition(screenX, screenY);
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
            int[] slot = targetListPager.findCellAt(gridX, gridY);
            LinkedHashMap match;
            // The current page takes the item when the target cell is absent or empty and
            // findRoomAt returns a layout. That layout is applied as a whole.
            if ((slot == null || targetListPager.getItemAt(slot[0], slot[1]) == null)
                    && (match = targetListPager.findRoomAt(gridX, gridY)) != null) {
                targetListPager.applyPositions(match);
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
                Logger2.logWarning("Please provide a valid listener for purchases updates.");
                return;
            }
            if ((PendingPurchasesParams)bb.pendingPurchasesParams == null) {
                Logger2.logWarning("Pending purchases for one-time products must be supported.");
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

}
