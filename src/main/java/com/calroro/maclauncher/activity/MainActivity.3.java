package com.calroro.maclauncher.activity;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.depth.DepthWallpaperView;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;

import desktop.CustomViews.CustomAppDrawerRecyclerView;
import desktop.CustomViews.DragDismissLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.Log2;
import unnamed.ProductInfo;
import unnamed.AnimationContext;
import unnamed.PermissionCallbacks;
import unnamed.AppFilter;
import unnamed.HostActivity;
import unnamed.WidgetHost;
import unnamed.GridLayoutInfo;
import unnamed.TypeUtil;
import unnamed.FileExplorerFragment;
import unnamed.MusicWidgetLargeState;
import unnamed.AdPolicy;
import unnamed.MusicWidgetSmallState;
import unnamed.AppInfo;
import unnamed.UpdateSource;
import unnamed.ErrorListener;
import unnamed.AppLockTask;
import unnamed.ProductParamsBuilder;
import unnamed.ClickCallbacks;
import unnamed.ListenerRegistry;
import unnamed.PurchaseOptions;
import unnamed.ResultHandler;
import unnamed.PrefKeys;
import unnamed.MultiTaskRunnable;
import unnamed.ServiceAvailability;
import unnamed.ToastUtils;
import unnamed.DrawerListener;
import unnamed.ServiceConstants;
import unnamed.CacheStore;
import unnamed.ButtonFactory;
import unnamed.MainGridLayoutManager;
import unnamed.ConfigRequest;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.ActivityHolder;
import unnamed.LauncherController;
import unnamed.ClassProbe;
import unnamed.MainActivityCallbacks;
import unnamed.Preconditions2;
import unnamed.AppShortcut;
import unnamed.CellRect;
import unnamed.BillingClient;
import unnamed.LauncherTask;
import unnamed.ProductParams;
import unnamed.DelayedTask;
import unnamed.PurchaseSuccess;
import unnamed.NetworkRequest;
import unnamed.AdsHelper;
import unnamed.BillingFlowParams;
import unnamed.BillingError;
import unnamed.RetryPolicy;
import unnamed.ServiceConnection;
import unnamed.UpdateObserver;
import unnamed.Analytics;
import unnamed.StatusRequest;
import unnamed.PremiumPlan;

public class MainActivity extends HostActivity implements View.OnClickListener, ClickCallbacks, ResultHandler, DrawerListener, SensorEventListener, PermissionCallbacks {

    public static MainActivity instance;
    public static ArrayList allApps;
    public static ArrayList pendingItems;
    public static int appLaunchCount = 0;
    public Window window;
    public AppWidgetManager appWidgetManager;
    public WidgetHost appWidgetHost;
    public DelayedTask delayedTask;
    public PanelTileView panelTileView;
    public TextView clearAllText;
    public TelephonyManager telephonyManager;
    public Boolean pendingFlag;
    public UpdateSource configHelper;
    public AnimationContext drawerPanel;
    public LauncherController launcherController;
    public LinearLayout bottomBar;
    public String currentTitle;
    public SharedPreferences prefs;
    public CustomViewPager viewPager;
    public ServiceConnection navigationHelper;
    public ImageView iconPreview, iconView;
    public BillingClient billingClient;
    public long lastStatusCheckTime;
    public DepthWallpaperView depthWallpaperView;
    public AppCompatSeekBar volumeSeekBar;
    public RelativeLayout enableNotificationsLayout;
    public ImageButton menuButton;
    public Animation fadeAnimation;
    public LottieAnimationView flashAnimation;
    public LauncherParam launcherParam;
    public RelativeLayout rootLayout;
    public ActivityHolder homePagerAdapter;
    public LinearLayout bottomContainer;
    public CustomAppDrawerRecyclerView appDrawerList;
    public String purchaseItemName = null;
    public CircleImageView userAvatar;
    public MarketObj marketItem;
    public DragDismissLayout dragDismissLayout;
    public FileExplorerFragment adConsentHelper;
    public String cameraId;
    public int dragAnchor;

    public final int[] alphaLevels = {95, 90, 85};
    public final byte animationFlag;
    public final byte defaultAction;
    public final ArrayList allApps2;
    public final ArrayList appList;
    public final ArrayList homeSlots;
    public int gridColumns;
    public int pageCount = 1;
    public MusicWidgetLargeState cleanupTaskA = null;
    public MusicWidgetSmallState cleanupTaskB = null;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public final void loadProfileImage() {
        String imageUrl = AdPolicy.getAvatarUrl(instance);
        try {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Skips starting an image load tied to an activity that is finishing.
                if (!instance.isFinishing()) {


                    Glide.with(instance).load(imageUrl).M().into(userAvatar);

                }


            }
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void fetchAppConfig() {

        SharedPreferences prefUtils = ButtonFactory.getDefaultPrefs(instance.getApplicationContext());
        // 60 * 60 * 1000 = 3,600,000 ms.
        long MAX_CACHE_TIME = 60 * 60 * 1000; // 1 hour in milliseconds

        long lastFetchTime = prefUtils.getLong("last_config_fetch_time", 0L);
        long currentTime = System.currentTimeMillis();

        // Cached response: memory first, then preferences, then the cache file
        ConcurrentHashMap memoryCache = CacheStore.memoryCache;
        String cachedResponse = (String) memoryCache.get("cached_config_response");
        if (cachedResponse == null) {
            Context applicationContext = instance.getApplicationContext();
            SharedPreferences cachePrefs = CacheStore.getPreferences(applicationContext);
            cachedResponse = cachePrefs.getString("cached_config_response", null);
            if (cachedResponse != null) {
                memoryCache.put("cached_config_response", cachedResponse);
                // A value found in preferences is promoted to the memory cache so later calls skip
                // the preference read.
                TaskExecutor.execute(new MultiTaskRunnable(applicationContext, cachedResponse, cachePrefs));
            } else {
                AtomicFile cacheFile = CacheStore.getCacheFile(applicationContext, "cached_config_response");
                String fileContent = "";
                if (cacheFile.getBaseFile().exists()) {
                    try {
                        String content;
                        try (FileInputStream stream = cacheFile.openRead()) {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] chunk = new byte[8192];
                            int read;
                            while ((read = stream.read(chunk)) > 0) {
                                buffer.write(chunk, 0, read);
                            }
                            content = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                        }
                        fileContent = content;
                    } catch (Exception e) {
                        // A read failure is only logged; the empty content then triggers the
                        // network request.
                        Log.w("JsonCache", "Could not read cached_config_response", e);
                    }
                }
                // putIfAbsent followed by a fresh get keeps whichever value another thread stored
                // first. A missing or unreadable file leaves an empty string here, which forces a
                // fetch below.
                memoryCache.putIfAbsent("cached_config_response", fileContent);
                cachedResponse = (String) memoryCache.get("cached_config_response");
            }
        }

        // A zero lastFetchTime or an empty cached string always forces a network fetch. If the
        // clock moved back, the difference is negative and the cache is still used.
        if (((currentTime - lastFetchTime) < MAX_CACHE_TIME) && !cachedResponse.isEmpty()) {
            // Use cached data
            applyRemoteConfig(cachedResponse);
        } else {
            NetworkRequest request = new ConfigRequest(0, "https://api.launcher-backend.example/functions/v1/app-configs-api", new MainActivityCallbacks(this, (byte) 3), new ErrorListener((byte) 8));

            FileExplorerApp app = FileExplorerApp.getInstance();
            request.tag = "FileExplorerApp";
            app.getRequestQueue().add(request);
        }
    }

    public final void purchaseProduct(Activity activity, String productId) {
        try {
            final ServiceAvailability availability = ServiceAvailability.instance;
            int status = availability.isGooglePlayServicesAvailable(this, ServiceConstants.PLAY_SERVICES_VERSION_CODE);
            // Any status other than 0 (success) shows the Play services resolution dialog when one
            // exists and stops the purchase.
            if (status != 0) {
                Dialog errorDialog = availability.getErrorDialog(this, status, 0, null);
                if (errorDialog != null) {
                    errorDialog.show();
                }
                return;
            }
        } catch (Exception e) {
            return;
        }

        boolean isMarketEnabled = false;
        try {
            ApplicationInfo pInfo = getPackageManager().getApplicationInfo("com.android.vending", 0);
            isMarketEnabled = pInfo.enabled;
            // The Play Store must be both enabled and launchable; a missing package counts as
            // unavailable.
            isMarketEnabled = isMarketEnabled && (getPackageManager().getLaunchIntentForPackage("com.android.vending") != null);
        } catch (PackageManager.NameNotFoundException ex) {
            isMarketEnabled = false;
        } catch (RuntimeException ex) {
            // A failing lookup does not block the purchase
            isMarketEnabled = true;
        }

        if (!isMarketEnabled) {
            PrefKeys.showMessage(this, R.string.something_went_wrong, instance, Toast.LENGTH_LONG);
            return;
        }

        try {
            // Reading the field fails with NoClassDefFoundError when the billing classes are missing
            int probe = ClassProbe.probeValue;
            Log.d("ClassCheck", "Class exists!");
        } catch (NoClassDefFoundError e) {
            Preconditions2.showToast(instance, getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
            return;
        }

        // Check if products are loaded
        if (allApps == null || allApps.isEmpty() || billingClient == null) {
            // Show message to user
            Preconditions2.showToast(instance,
                    getString(R.string.check_internet_try_again),
                    Toast.LENGTH_LONG);

            // Try to fetch products again
            queryBillingProducts();
            return;
        }

        try {
            // Find the product details
            ProductInfo productDetails = null;
            for (Object item : allApps) {
                ProductInfo product = (ProductInfo) item;
                if (product.productId.equals(productId)) {
                    productDetails = product;
                    break;
                }
            }

            // If product not found, show error

            if (productDetails == null) {
                ToastUtils.makeText(
                        instance,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                ).show();
                return;
            }

            ArrayList<ProductParams> productDetailsParamsList = new ArrayList<>();
            ProductParamsBuilder productDetailsParams = new ProductParamsBuilder((byte) 2, false);
            productDetailsParams.productDetails = productDetails;
            // The one-time offer token is set first; for subscriptions it is replaced by the
            // monthly plan token below.
            if (productDetails.getOneTimeOfferDetails() != null) {
                String offerToken = productDetails.getOneTimeOfferDetails().offerToken;
                if (offerToken != null) {
                    productDetailsParams.offerToken = offerToken;
                }
            }


            if ("subs".equals(productDetails.productType)) {


                PremiumPlan plan = findPremiumMonthlyPlan();
                if (plan == null) {
                    Preconditions2.showToast(instance, getString(R.string.check_internet_try_again), Toast.LENGTH_LONG);
                    return;
                }
                String planToken = plan.offerToken;
                if (TextUtils.isEmpty(planToken)) {
                    // An empty plan token throws so the catch below shows the generic error toast.
                    throw new IllegalArgumentException("offerToken can not be empty");
                }
                productDetailsParams.offerToken = planToken;
            }

            if ((ProductInfo) productDetailsParams.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            productDetailsParamsList.add(new ProductParams(productDetailsParams));

            // Build the billing flow parameters
            TypeUtil flowBuilder = new TypeUtil((byte) 2, false);
            PurchaseOptions purchaseOptions = new PurchaseOptions((byte) 2);
            purchaseOptions.enabled = true;
            flowBuilder.purchaseOptions = purchaseOptions;
            flowBuilder.productParamsList = new ArrayList<>(productDetailsParamsList);
            BillingFlowParams billingFlowParams = flowBuilder.build();

            int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode;

            // Handle the response
            if (responseCode == 0) {
                Analytics.post(new PurchaseSuccess(productId, (byte) 2));
            } else {
                // Handle error
                Analytics.post(new BillingError(responseCode));
            }

        } catch (Exception e) {
            Preconditions2.showToast(instance, getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
            Log2.logException("MainActivity", e);
        }
    }

    public final void resolveAppPackage(AppShortcut server) {
        // An unknown tag matches no case, leaves both values empty and returns below without a
        // database write.
        if (server == null || server.tag == null) return;

        String pkg = "", label = "";
        switch (server.tag) {
            case "message":
                pkg = prefs.getString("msg_pkg", "");
                label = prefs.getString("msg_info", "");
                break;
            case "call":
                pkg = prefs.getString("phone_pkg", "");
                label = prefs.getString("phone_info", "");
                break;
            case "chrome":
                pkg = prefs.getString("chrome_pkg", "");
                label = prefs.getString("chrome_info", "");
                break;
        }
        // Both package and label must be stored before the shortcut is rewritten.
        if (pkg.isEmpty() || label.isEmpty()) return;
        server.packageName = pkg;
        server.info = label;

        try {
            FileExplorerApp.getDatabase().shortcutDao()
                    .update(server);
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void checkAppStatus() {

        long now = SystemClock.elapsedRealtime();
        // 300000 ms is 5 minutes. elapsedRealtime is monotonic, so clock changes cannot skip or
        // repeat the throttle; zero means no check has run yet.
        if (lastStatusCheckTime != 0 && (now - lastStatusCheckTime) < 300000L) {
            return;
        }
        lastStatusCheckTime = now;
        String packageName = getPackageName();
        String url = "https://api.launcher-backend.example/functions/v1/app-status-api" + "?package=" + Uri.encode(packageName);

        NetworkRequest request = new StatusRequest(
                0, url, new MainActivityCallbacks(this, (byte) 2), new ErrorListener((byte) 6), (byte) 0);

        request.retryPolicy = new RetryPolicy(
                8000, 0);
        FileExplorerApp app = FileExplorerApp.getInstance();
        request.tag = "FileExplorerApp";
        app.getRequestQueue().add(request);

    }

    public final void methodMove(int spanH, int spanW, Runnable onPlaced) {
        int currentPage = viewPager != null ? viewPager.getCurrentItem() : -1;
        HomeScreenView currentHome = null;
        if (homePagerAdapter != null) {
            currentHome = (HomeScreenView) homePagerAdapter.pages.get(currentPage);
        }

        // Pick the free block of the requested size that covers the fewest movable icons
        List<AppInfo> icons2 = null;
        if (currentHome != null) {
            ArrayList homeItems = currentHome.items;
            GridLayoutInfo grid = currentHome.gridInfo;
            int rows = grid.rowCount;
            int columns = grid.columnCount;
            if (rows > 0 && columns > 0) {
                // Spans are clamped to the grid so a request larger than the page still yields a
                // one-or-more-cell block.
                int width = Math.max(1, Math.min(spanH, columns));
                int height = Math.max(1, Math.min(spanW, rows));
                // Rows are scanned from the bottom up and columns left to right. Because the
                // comparison below is strict, ties keep the first block found, which is the lowest
                // and leftmost.
                for (int row = rows - height; row >= 0; row--) {
                    for (int column = 0; column + width <= columns; column++) {
                        CellRect block = new CellRect(row, column, width, height);
                        boolean occupied = false;
                        for (int r = row; r < row + height && !occupied; r++) {
                            for (int c = column; c < column + width; c++) {
                                if (currentHome.isCellOccupied(new CellRect(r, c, 1, 1), null)) {
                                    occupied = true;
                                    break;
                                }
                            }
                        }
                        if (!occupied) {
                            List<AppInfo> covered = new ArrayList<>();
                            for (int k = 0; k < homeItems.size(); k++) {
                                AppInfo item = (AppInfo) homeItems.get(k);
                                // Docked items, fixed placements and items without a valid cell
                                // are never counted, since they are not moved.
                                if (!item.isDocked() && !AppFilter.isFixed(item.placement) && item.cell.isValid() && item.cell.intersects(block)) {
                                    covered.add(item);
                                }
                            }
                            if (icons2 == null || covered.size() < icons2.size()) {
                                icons2 = covered;
                            }
                        }
                    }
                }
            }
        }

        // Null means no candidate block (or no current page), and empty means nothing needs to
        // move; in both cases the callback runs at once.
        if (icons2 == null || icons2.isEmpty()) {

            onPlaced.run();
            return;
        }

        LinkedHashMap target = currentHome.findFreeSlots(spanH, spanW);
        if (target != null) {
            currentHome.applySlots(target);
            onPlaced.run();

            return;
        }

        int neededCells = icons2.size();
        int targetPage = -1;

        // Only later pages that are already loaded and have at least as many free cells as items
        // to move are tried.
        for (int p = currentPage + 1; p < pageCount; p++) {

            HomeScreenView hs = (HomeScreenView) homePagerAdapter.pages.get(p);
            if (hs != null && hs.isLoaded && hs.getFreeCellCount() >= neededCells) {
                targetPage = p;
                break;
            }
        }

        if (targetPage < 0) {
            int next = pageCount;
            // The home screen is capped at 5 pages; at the cap the callback runs and nothing is
            // moved.
            if (next >= 5) {

                onPlaced.run();
                return;
            }


            AdsHelper.addDesktopPage(this);
            // The new page is taken to sit at the index equal to the old page count.
            targetPage = next;

        }

        moveItemsToPage(currentHome, icons2, targetPage, onPlaced, true);


    }

    public final void setDropTargetsVisible(boolean visible) {

        // A missing pager is skipped, but every home page still updates its drop targets.
        if (viewPager != null) viewPager.setDragMode(visible);
        for (Object page : getHomeScreens()) {

            ((HomeScreenView) page).setDropTargetsShown(visible);
        }
    }

    public final void observeUpdates() {
        if (configHelper == null) return;
        try {
            configHelper.getUpdateInfo().addOnSuccessListener(this, new UpdateObserver(this));
        } catch (Exception e) {
            Log2.logException("MainActivity", e);
        }
    }

    public final void maybePromptRating() {
        final String PREFS = "rate_prompt";
        final String KEY_DONE = "isRated";

        final String KEY_COUNT = "home_returns";
        final String KEY_LAST = "last_home_return";
        final long DELAY_MS = 60_000L;
        // 2 days = 172,800,000 ms.
        final long MIN_INSTALL_TIME = 2L * 1000 * 60 * 60 * 24;
        final int NEEDED = 8;

        SharedPreferences p = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = p.getInt(KEY_COUNT, 0);

        if (count < NEEDED) {
            long now = System.currentTimeMillis();
            long last = p.getLong(KEY_LAST, 0L);
            // Counts at most one home return per 60 s. The now < last test restarts the window
            // when the wall clock was set back, so the count is not stalled.
            if (now < last || (now - last) >= DELAY_MS) {
                p.edit().putInt(KEY_COUNT, count + 1).putLong(KEY_LAST, now).apply();
            }
        }

        // The rated flag is read from the default prefs, while the return count lives in the
        // separate rate_prompt file.
        if (appLaunchCount < 4 || prefs.getBoolean(KEY_DONE, false)) return;
        p = getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // All must hold before prompting: at least 4 launches, 8 counted returns, 2 days since
        // install, and no pending grid refresh.
        if (p.getInt(KEY_COUNT, 0) < NEEDED) return;
        long since;
        try {
            since = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return;
        }
        if (System.currentTimeMillis() - since < MIN_INSTALL_TIME) return;
        if (AppFilter.getBoolean(this, "refresh_grid", false)) {
            return;
        }
        // The prompt is posted 800 ms later rather than shown during this call.
        getWindow().getDecorView().postDelayed(new LauncherTask(this, (byte) 20), 800);
    }

    public final void applyStatusBarMargins() {
        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) findViewById(R.id.desktopGrid).getLayoutParams();
        RelativeLayout.LayoutParams dragParams = (RelativeLayout.LayoutParams) dragDismissLayout.getLayoutParams();

        String mode = ButtonFactory.getDefaultPrefs(instance.getApplicationContext()).getString("StatusBarNavKeysEnabled", "Show Status Bar");


        // The mode must match a preference value exactly; any other string changes no margins.
        switch (mode) {
            case "Show Status Bar":
            case "Show Navigation Keys":
                gridParams.setMargins(0, 0, 0, 0);
                dragParams.setMargins(0, 0, 0, 0);
                break;

            case "Hide Nav Keys & Status Bar": {
                // Only anchor value 2 gets the 40 dp top offset; other values keep the existing
                // margins.
                if (dragAnchor == 2) {
                    int r = (int) LauncherUtils.dpToPx(40.0F, instance);

                    gridParams.setMargins(0, r, 0, 0);
                    dragParams.setMargins(0, r, 0, 0);
                }
                break;
            }
        }
    }

    public final void handleBackPress() {
        // While this field is set, back toggles the panel by rootLayout visibility; INVISIBLE
        // falls through and does nothing.
        if (adConsentHelper != null) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                refreshLayoutBackground();
                return;
            } else if (rootLayout.getVisibility() == View.GONE) {
                revealPanel();
                return;
            }

            return;
        }
        // With a PIN set, the lock dialog is shown instead of opening the file manager directly.
        if (AdPolicy.isPinEnabled(this)) {
            AppLockTask pinHelper = new AppLockTask(this, null, "file_manager_pin");
            pinHelper.show();
        } else {
            trackLaunch();
            openFileManager("Home", "");
            refreshLayoutBackground();
        }
    }


    public final void applySystemUiMode() {
        String mode = ButtonFactory.getDefaultPrefs(getApplicationContext()).getString("StatusBarNavKeysEnabled", "Show Status Bar");

        // Show Navigation Keys restores both bars, Hide hides both, and Show Status Bar hides only
        // the navigation bar.
        switch (mode) {
            case "Show Navigation Keys":
                try {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    try {
                        // A nested try so a failure here still lets the visibility reset and
                        // layout updates run.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    } catch (Exception ex) {
                        Log2.logException("MainActivity", ex);
                    }
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);


                    LauncherUtils.applyLayoutParams(rootLayout, 0, true, false);
                    LauncherUtils.applyLayoutParams(bottomContainer, 0, true, false);
                    LauncherUtils.applyLayoutParams(bottomBar, LinearLayout.LayoutParams.WRAP_CONTENT, false, true);

                    LauncherUtils.applyLayoutParams(dragDismissLayout, 0, true, false);
                } catch (Exception ex) {
                    Log2.logException("MainActivity", ex);
                }
                break;
            case "Hide Nav Keys & Status Bar":
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                setupImmersiveWindow();
                break;
            case "Show Status Bar":
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                setupImmersiveWindow();


                break;
        }
    }

    public final void updateGridLayout() {
        SharedPreferences prefs = ButtonFactory.getDefaultPrefs(instance.getApplicationContext());

        int sizeLevel = prefs.getInt("app_drawer_grid_size_v13", 1);

        int orientation = getResources().getConfiguration().orientation;
        boolean isLargeScreen = GridLayoutInfo.isLargeScreen(instance);

        // The stored level indexes alphaLevels directly, so it must be 0 to 2 or this throws. A
        // higher level means a smaller cell width and so more columns.
        float baseTextSize = alphaLevels[sizeLevel];

        float screenFactor = isLargeScreen ? 1.3f : 1.0f;
        float adjustedTextSize = baseTextSize * screenFactor;

        // Column count from the screen width in dp
        DisplayMetrics displayMetrics = instance.getResources().getDisplayMetrics();
        // Worked example: 1080 px at density 2.75 is 392.7 dp; minus 10 is 382.7; at level 1 (90)
        // on a normal screen that is 4.25, plus 0.5 truncates to 4 columns. Adding 0.5 before the
        // int cast rounds to nearest, and max(1) keeps at least one column on very narrow screens.
        gridColumns = Math.max(1, (int) ((displayMetrics.widthPixels / displayMetrics.density - 10f) / adjustedTextSize + 0.5));
        MainGridLayoutManager layoutManager = new MainGridLayoutManager(this, instance, gridColumns);
        appDrawerList.setLayoutManager(layoutManager);

        centerAppGrid();
    }

}
