/*
 * Static helpers for a desktop launcher built around two item forms: database rows
 * (DesktopItemRow) and in-memory ViewItem objects, with converters in both directions and bulk
 * updates that fetch rows through the DAO or DbRunner and write each one back separately. Each
 * per-row write failure is logged and skipped, so one bad row never stops a batch. The view half
 * turns a ViewItem into a LinearLayout: built-in widgets are chosen by widgetId and wrapped in
 * clipping layouts, while system widgets are hosted through the activity's AppWidgetHost. Many
 * paths cast the Context to MainActivity and rely on its fields, so those callers must pass that
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AdsHelper {

    /**
     * Shared executor used by submitDrawableTask, so drawable tasks are queued on it rather than
     * each getting a thread of its own.
     */
    public static final ThreadPoolExecutor executor = TaskExecutor.create(1, null);

    /**
     * Unlike submitDrawableTask, each call starts a fresh thread for the task; nothing limits how
     * many run at once.
     */
    public static void launchTask(int pageNum, ResultCallback callback, Activity activity, ArrayList items) {

        new Thread(new TaskRunnable3(pageNum, callback, activity, items)).start();
    }

    /**
     * Overwrites the content fields of the stored rows of one page with the given items, pairing
     * them by list index. The row id and the four coordinates are not copied, so each row keeps
     * its identity and position. Example: 4 stored rows and 3 items update rows 0–2 and leave row
     * 3 as it was; 2 rows and 3 items stop after row 1.
     */
    public static void copyItemsToPage(int pageNum, ArrayList items) {

        List list = HomeScreenView.toItemList(FileExplorerApp.getDatabase().desktopItemDao().getPageItems(pageNum));
        // An empty page means there is nothing to pair, so nothing is written.
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {

                // Stops at the shorter of the two lists so that items.get(i) is never read out of
                // range.
                if (i >= items.size()) {
                    break;
                }

                // Fills in a blank color on the source item first, so the color copied into the
                // row below is never empty for a non-null item; this also changes the caller's
                // item.
                ensureItemColor((ViewItem) items.get(i));
                ((DesktopItemRow) list.get(i)).userId = ((ViewItem) items.get(i)).userId;
                ((DesktopItemRow) list.get(i)).pkg = ((ViewItem) items.get(i)).pkg;
                ((DesktopItemRow) list.get(i)).label = ((ViewItem) items.get(i)).label;
                ((DesktopItemRow) list.get(i)).rename = ((ViewItem) items.get(i)).rename;
                ((DesktopItemRow) list.get(i)).type = ((ViewItem) items.get(i)).type;
                ((DesktopItemRow) list.get(i)).useMask = ((ViewItem) items.get(i)).useMask;
                ((DesktopItemRow) list.get(i)).widgetId = ((ViewItem) items.get(i)).widgetId;
                ((DesktopItemRow) list.get(i)).widgetWidthDp = ((ViewItem) items.get(i)).widgetWidthDp;
                ((DesktopItemRow) list.get(i)).widgetHeightDp = ((ViewItem) items.get(i)).widgetHeightDp;
                ((DesktopItemRow) list.get(i)).parentFolder = ((ViewItem) items.get(i)).parentFolder;
                ((DesktopItemRow) list.get(i)).useTheme = ((ViewItem) items.get(i)).useTheme;
                ((DesktopItemRow) list.get(i)).themePackage = ((ViewItem) items.get(i)).themePackage;
                ((DesktopItemRow) list.get(i)).themeResIdName = ((ViewItem) items.get(i)).themeResIdName;
                ((DesktopItemRow) list.get(i)).url = ((ViewItem) items.get(i)).url;
                ((DesktopItemRow) list.get(i)).resIdName = ((ViewItem) items.get(i)).resIdName;
                ((DesktopItemRow) list.get(i)).time = ((ViewItem) items.get(i)).time;
                ((DesktopItemRow) list.get(i)).infoName = ((ViewItem) items.get(i)).infoName;
                ((DesktopItemRow) list.get(i)).notiCount = ((ViewItem) items.get(i)).noti_count;
                ((DesktopItemRow) list.get(i)).folderIconIndex = ((ViewItem) items.get(i)).folderIconIndex;
                ((DesktopItemRow) list.get(i)).isHidden = ((ViewItem) items.get(i)).isHidden;
                ((DesktopItemRow) list.get(i)).isLocked = ((ViewItem) items.get(i)).isLocked;
                ((DesktopItemRow) list.get(i)).isSystemWidget = ((ViewItem) items.get(i)).isSystemWidget;
                ((DesktopItemRow) list.get(i)).isCurrentUser = ((ViewItem) items.get(i)).isCurrentUser;
                ((DesktopItemRow) list.get(i)).color = ((ViewItem) items.get(i)).color;
                ((DesktopItemRow) list.get(i)).spanX = ((ViewItem) items.get(i)).spanX;
                ((DesktopItemRow) list.get(i)).spanY = ((ViewItem) items.get(i)).spanY;
                ((DesktopItemRow) list.get(i)).colorPos = ((ViewItem) items.get(i)).colorPos;
                ((DesktopItemRow) list.get(i)).pageNo = ((ViewItem) items.get(i)).pageNo;
                ((DesktopItemRow) list.get(i)).isResizeEnabled = ((ViewItem) items.get(i)).isResizeEnabled;

                // Each row is written separately and failures are only logged, so a failed update
                // leaves that row unchanged and the loop goes on to the next.
                try {
                    FileExplorerApp.getDatabase().desktopItemDao().update((DesktopItemRow) list.get(i));
                } catch (Exception e) {
                    Log2.logException("Utils", e);
                }
            }
        }
    }



    /**
     * Adds one desktop page, with a cap of 5 pages; at the cap it shows a toast instead, and only
     * while the activity is still alive.
     */
    public static void addDesktopPage(Activity activity) {

        // Reads the stored count and raises it by one. Example: 3 pages become 4, and the new
        // page's zero-based index "3" gets its landscape and portrait first-time marks.
        int count = AdPolicy.getPageCount(activity);
        if (count < 5) {
            count++;
            AdPolicy.savePageCount(activity, count);
            // Uses count - 1 because the count was just incremented and pages are indexed from
            // zero.
            AdPolicy.markLandscapeFirstTime(activity, String.valueOf(count - 1));
            // The offscreen limit below is then set to the full page count so the pager keeps
            // every page in memory.
            AdPolicy.markPortraitFirstTime(activity, String.valueOf(count - 1));
            ((MainActivity) activity).pageCount = count;
            ((MainActivity) activity).notifyAdapters();
            ((MainActivity) activity).viewPager.setOffscreenPageLimit(count);
        } else if (!activity.isFinishing() && !activity.isDestroyed())
            ToastUtils
                    .makeText(activity, R.string.max_desktop_pages, 1).show();
    }

    /**
     * Converts the item to a row filed under the folder named by from (with span forced to 1x1),
     * then hands it to a background thread so the database write stays off the calling thread.
     */
    public static void saveNewItem(Activity activity, String from, ViewItem data) {

        DesktopItemRow details = toLauncherItem(from, data);
        new Thread(new MultiTask(details, activity, (byte) 23)).start();
    }

    /**
     * Wraps a view in a new LinearLayout. If minW is -2 (the platform's WRAP_CONTENT value), both
     * the wrapper and the view wrap their content and minH is ignored. Otherwise both are sized
     * exactly to minW x minH dp.
     */
    public static LinearLayout wrapWithLayout(Context ctx, View view, int minW, int minH) {

        LinearLayout root = new LinearLayout(ctx);

        if (minW != -2) {

            // The wrapper and the inner view get equal pixel sizes, so the view fills the wrapper
            // exactly.
            root.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(minW, ctx), dpToPx(minH, ctx)));
            view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(minW, ctx), dpToPx(minH, ctx)));
        } else {

            root.setLayoutParams(new LinearLayout.LayoutParams( -2, -2));
            view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }

        root.addView(view);
        return root;
    }

    /**
     * Sets a minimum size on the view (skipped for the -2 wrap-content marker), puts it in a
     * ClippingLayout, then wraps that with wrapWithLayout using the same size arguments.
     */
    public static LinearLayout wrapWithClippingLayout(Context ctx, View v, int minW, int minH) {

        if (minW != -2) {

            v.setMinimumWidth(dpToPx(minW, ctx));
            v.setMinimumHeight(dpToPx(minH, ctx));
        }

        ClippingLayout clip = new ClippingLayout(ctx);

        // Scale 1.0 with clipping on means content drawn outside the layout's bounds or padding is
        // cut off.
        clip.scaleFactor = 1.0f;
        clip.setClipChildren(true);
        clip.setClipToPadding(true);
        clip.addView(v, new ViewGroup.LayoutParams(-2, -2));

        return wrapWithLayout(ctx, clip, minW, minH);
    }


    /**
     * Gives an item a resolved color when its color is null or only whitespace. A null item is
     * ignored, and an existing non-blank color is left alone.
     */
    public static void ensureItemColor(ViewItem noti) {

        if ((noti != null) && ((noti.color == null) || (noti.color.trim().isEmpty()))) {

            noti.color = ColorResolver.resolveColor(FileExplorerApp.getAppContext(), noti);
        }
    }

    /**
     * True only for a system widget whose provider info can be found and that declares a configure
     * activity. Before Android P any configure activity is enough. From P on, bit 1 of
     * widgetFeatures, the platform's reconfigurable flag, must also be set.
     */
    public static boolean hasWidgetConfigurator(MainActivity activity, ViewItem viewItem) {

        if (viewItem.isSystemWidget) {

            AppWidgetProviderInfo widgetInfo = getWidgetProviderInfo(activity, viewItem);

            if (widgetInfo != null) {

                return ((widgetInfo.configure != null) && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) || ((widgetInfo.widgetFeatures & 1) != 0)));
            }
        }

        return false;
    }

    /**
     * Converts dp to pixels as dp x densityDpi / 160, truncated by the int cast. Example: 50 dp at
     * densityDpi 480 gives 50 x 3.0 = 150 px; 55 dp at 240 gives 82.5, stored as 82.
     */
    public static int dpToPx(float f, Context ctx) {

        return (int) ((f * (ctx.getResources().getDisplayMetrics().densityDpi / 160.0f)));
    }

    /**
     * Builds a ViewItem from a row, copying the row id into mID and both the landscape (xL, yL)
     * and portrait (xP, yP) coordinates.
     */
    public static ViewItem toViewItem(DesktopItemRow data) {

        ViewItem r = new ViewItem();

        r.mID = data.id;
        r.xL = data.xL;
        r.yL = data.yL;
        r.xP = data.xP;
        r.yP = data.yP;
        r.userId = data.userId;
        r.pkg = data.pkg;
        r.label = data.label;
        r.rename = data.rename;
        r.type = data.type;
        r.useMask = data.useMask;
        r.widgetId = data.widgetId;
        r.widgetWidthDp = data.widgetWidthDp;
        r.widgetHeightDp = data.widgetHeightDp;
        r.parentFolder = data.parentFolder;
        r.useTheme = data.useTheme;
        r.themePackage = data.themePackage;
        r.themeResIdName = data.themeResIdName;
        r.url = data.url;
        r.resIdName = data.resIdName;
        r.time = data.time;
        r.infoName = data.infoName;
        r.noti_count = data.notiCount;
        r.folderIconIndex = data.folderIconIndex;
        r.isHidden = data.isHidden;
        r.isLocked = data.isLocked;
        r.isSystemWidget = data.isSystemWidget;
        r.notiColor = data.notiColor;
        r.isCurrentUser = data.isCurrentUser;
        r.pageNo = data.pageNo;
        r.isResizeEnabled = data.isResizeEnabled;

        return r;
    }

    /**
     * Draws a drawable into a square bitmap sized from the grid-size preference. A null drawable
     * gives null.
     */
    public static Bitmap drawableToBitmap(Context ctx, Drawable d) {

        if (d == null) {
            return null;
        }

        // The preference defaults to 1 when it is missing.
        int gridSize = PrefsProvider.get(ctx.getApplicationContext()).getInt("grid_size_v13", 1);
        // Grid size 0 maps to 58 dp, 1 to 55 dp, and any other value to 50 dp. Example: the
        // default 1 at densityDpi 320 gives a 110 x 110 px bitmap.
        int w = dpToPx(((gridSize != 0) ? ((gridSize != 1) ? 50 : 55) : 58), ctx);

        Bitmap resultBitmap;
        // A drawable with no intrinsic size, such as a plain color, is drawn into a 1x1 bitmap
        // instead of the grid-sized square.
        if ((d.getIntrinsicWidth() <= 0) || (d.getIntrinsicHeight() <= 0)) {

            resultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        } else {

            resultBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(resultBitmap);
        // Bounds are set to the canvas size so the drawable is stretched to fill the whole bitmap.
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        return resultBitmap;
    }

    /**
     * Loads a drawable from another package's resources. The parameter named pkg is the resource
     * id and packer is the package name. An id of 0 skips the lookup, and any failure (such as a
     * missing package or resource) is logged; both cases return null.
     */
    public static Drawable getPackageDrawable(Context ctx, String packer, int pkg) {

        Drawable r = null;

        if (pkg != 0) {

            PackageManager pm = ctx.getPackageManager();

            try {

                r = pm.getResourcesForApplication(packer).getDrawable(pkg, null);
            } catch (Exception e) {
                Log2.logException("Utils", e);
            }
        }

        return r;
    }

    /**
     * Queues the task on the shared executor instead of running it on the caller's thread.
     */
    public static void submitDrawableTask(Activity activity, String packageName, int drawableRes, AppOpener drawableCallback) {

        executor.submit(new AppUnlockHolder(packageName, drawableRes, activity, drawableCallback, (byte) 3));
    }

    /**
     * Builds the view for a desktop widget item. Built-in widgets are chosen by widgetId, and
     * system widgets go through the activity's AppWidgetHost. Most branches cast ctx to
     * MainActivity or Activity, so another Context type would throw ClassCastException there.
     */
    public static LinearLayout createWidgetView(Context ctx, ViewItem viewItem) {

        View viewBg;
        if (!viewItem.isSystemWidget) {

            int widgetId = viewItem.widgetId;

            // Ids from 1900000000 up are embedded widgets looked up by their url
            if (widgetId >= 1900000000) {

                // The url is the key used to look up the embedded widget instance in
                // EmbeddedWidgetStore.
                String url = viewItem.url;
                EmbeddedWidgetView embeddedView = new EmbeddedWidgetView(ctx);
                embeddedView.setInstance(EmbeddedWidgetStore.get(url));
                // A tap guard is only attached when the widget is being shown inside MainActivity.
                if (ctx instanceof MainActivity) {
                    embeddedView.setTapGuard(new MainActivityAction((MainActivity) ctx, (byte) 3));
                }
                return wrapWithLayout(ctx, embeddedView, viewItem.widgetWidthDp, viewItem.widgetHeightDp);
            }

            switch (widgetId) {

                // Any unknown built-in id falls back to the clock widget, the same view as id
                // 10001.
                default:
                    viewBg = new ClockWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, 142, 65);

                case 10001:

                    viewBg = new ClockWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, 142, 65);

                case 10002:

                    viewBg = new BatteryListener(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, 142, 65);

                case 10003: {

                    StorageWidgetHolder storageHolder = new StorageWidgetHolder();
                    // The background color comes either from the activity's palette, using the
                    // stored color_pos index, or from the taskbar_color hex string.
                    viewBg = LayoutInflater.from(ctx).inflate(R.layout.storage_widget, null, false);
                    storageHolder.view = viewBg;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                    int colorPos = prefs.getInt("color_pos", -1);
                    if (colorPos != -1) {
                        View bg = viewBg.findViewById(R.id.ll_bg);
                        MainActivity activity = (MainActivity) ctx;
                        bg.setBackground(activity.getColorDrawable(activity.colors[colorPos]));
                    } else {
                        // substring(1) drops the leading '#'. Example: the default "#343434" is
                        // passed on as "343434".
                        viewBg.findViewById(R.id.ll_bg)
                                .setBackground(((MainActivity) ctx)
                                .getColorDrawable(prefs.getString("taskbar_color", "#343434").substring(1)));
                    }
                    ((MainActivity) ctx).listenerRegistry.register(viewBg, storageHolder);
                    // The holder is registered with the activity before the first update, so it is
                    // tracked from creation; update then fills in its values.
                    storageHolder.update();
                    return wrapWithClippingLayout(ctx, viewBg, 142, 65);
                }

                case 10004: {

                    NetworkLoader weather = new NetworkLoader(0);
                    weather.context = ctx;
                    viewBg = LayoutInflater.from(ctx).inflate(R.layout.weather_square_light, null, false);
                    weather.view = viewBg;
                    weather.backgroundImage = (ImageView) viewBg.findViewById(R.id.iv_bg);
                    weather.locationText = (TextView) viewBg.findViewById(R.id.tv_location);
                    weather.weatherIcon = (ImageView) viewBg.findViewById(R.id.iv_weather_icon);
                    weather.conditionText = (TextView) viewBg.findViewById(R.id.tv_condition);
                    weather.tempText = (TextView) viewBg.findViewById(R.id.tv_temp);
                    weather.highTempText = (TextView) viewBg.findViewById(R.id.tv_high_temp);
                    weather.lowTempText = (TextView) viewBg.findViewById(R.id.tv_low_temp);
                    // Fills the weather view once right away; the runnables below handle later
                    // refreshes.
                    weather.refresh();
                    RefreshAction refreshAction = new RefreshAction(weather, (byte) 26);
                    // Single slot so the runnable can reschedule itself
                    Runnable[] pending = new Runnable[1];
                    pending[0] = new RescheduleRunnable(refreshAction, viewBg, pending, (byte) 28);
                    WindowFocusListener focusListener = new WindowFocusListener(viewBg, refreshAction);
                    viewBg.addOnAttachStateChangeListener(new AttachStateListener(refreshAction, pending, focusListener));
                    // The attach listener is only called for later attachments, so a view that is
                    // already attached starts its refresh loop and focus listener here.
                    if (viewBg.isAttachedToWindow()) {
                        ViewScheduler.post(viewBg, pending[0]);
                        viewBg.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                    }
                    viewBg.setOnClickListener(new ItemClickListener(weather, (byte) 3));
                    // weather.view is the inflated viewBg, wrapped at its own content size.
                    return wrapWithClippingLayout(ctx, (View) weather.view, -2, -2);
                }

                case 10005: {

                    RamWidgetHolder ramHolder = new RamWidgetHolder();
                    viewBg = LayoutInflater.from(ctx).inflate(R.layout.ram_widget, null, false);
                    ramHolder.view = viewBg;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                    int colorPos = prefs.getInt("color_pos", -1);
                    if (colorPos != -1) {
                        View bg = viewBg.findViewById(R.id.ll_bg);
                        MainActivity activity = (MainActivity) ctx;
                        bg.setBackground(activity.getColorDrawable(activity.colors[colorPos]));
                    } else {
                        viewBg.findViewById(R.id.ll_bg)
                                .setBackground(((MainActivity) ctx)
                                .getColorDrawable(prefs.getString("taskbar_color", "#343434").substring(1)));
                    }
                    ramHolder.usedRamText = (TextView) viewBg.findViewById(R.id.tv_usedRam);
                    ramHolder.totalRamText = (TextView) viewBg.findViewById(R.id.tv_totalRam);
                    ((MainActivity) ctx).listenerRegistry.register(viewBg, ramHolder);
                    ramHolder.update(ctx);
                    return wrapWithClippingLayout(ctx, viewBg, 142, 65);
                }

                case 10006:

                    viewBg = new SearchWidgetHolder(ctx).view;
                    return wrapWithLayout(ctx, viewBg, 200, 45);

                case 10007: {

                    // The activity holds a single large music widget. If one already exists, it is
                    // moved into this new wrapper instead of being created again.
                    MusicLargeWidget largeWidget = ((MainActivity) ctx).musicLargeWidget;
                    if (largeWidget == null) {
                        return wrapWithClippingLayout(ctx, (View) new MusicLargeWidget(ctx).view, -2, -2);
                    }
                    return wrapExistingView(ctx, (View) largeWidget.view);
                }

                case 10008:

                    viewBg = new SpeedWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 10009:

                    viewBg = new PhotoWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100011:

                    viewBg = new BatteryLevelListener(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100012:

                    viewBg = (View) new ShortcutGridHolder(ctx, (byte) 25).contentView;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100015:

                    viewBg = new BatteryStateListener(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100016:

                    // The battery power, health and temperature widgets need an Activity, so ctx
                    // is cast here.
                    viewBg = new BatteryPowerListener(((Activity) ctx)).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100017:

                    viewBg = new BatteryHealthListener(((Activity) ctx)).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100018:

                    viewBg = new BatteryTempListener(((Activity) ctx)).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100019:

                    viewBg = new MapWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 100020: {

                    // Same reuse rule as the large music widget, here for the activity's mini
                    // widget.
                    MusicMiniWidget miniWidget = ((MainActivity) ctx).musicMiniWidget;
                    if (miniWidget == null) {
                        return wrapWithClippingLayout(ctx, new MusicMiniWidget(ctx).view, -2, -2);
                    }
                    return wrapExistingView(ctx, miniWidget.view);
                }

                case 10010:

                    viewBg = new MailWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 10013:

                    viewBg = new VolumeWidgetHolder(ctx).view;
                    return wrapWithClippingLayout(ctx, viewBg, -2, -2);

                case 10014: {

                    // Same reuse rule again, for the activity's small music widget.
                    MusicSmallWidget smallWidget = ((MainActivity) ctx).musicSmallWidget;
                    if (smallWidget == null) {
                        return wrapWithClippingLayout(ctx, new MusicSmallWidget(ctx).view, -2, -2);
                    }
                    return wrapExistingView(ctx, smallWidget.view);
                }
            }
        } else {

            // The container is sized exactly to the widget's stored dp size, and the host view
            // inside it fills the container.
            LinearLayout r = new LinearLayout(ctx);
            r.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(viewItem.widgetWidthDp, ctx), dpToPx(viewItem.widgetHeightDp, ctx)));
            MainActivity activity = (MainActivity) ctx;
            int widgetId = viewItem.widgetId;
            // The widget manager and host are created lazily, the first time a system widget needs
            // them.
            if (activity.appWidgetManager == null || activity.appWidgetHost == null) {
                activity.initAppWidgetHost();
            }
            AppWidgetProviderInfo appWidgetInfo = activity.appWidgetManager.getAppWidgetInfo(widgetId);
            // When the platform has no provider info for this id, the empty sized container is
            // returned as is.
            if (appWidgetInfo != null) {
                try {
                    Context baseContext = activity.getBaseContext();
                    // The cast requires the activity's host to create LauncherAppWidgetHostView
                    // instances. A failed cast or a failure in createView is caught below like any
                    // other exception.
                    LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) activity.appWidgetHost.createView(baseContext, widgetId, appWidgetInfo);
                    hostView.setAppWidget(widgetId, appWidgetInfo);
                    hostView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    // Touches on the hosted widget go to a listener tied to the activity.
                    hostView.setOnTouchListener(new WidgetTouchListener(activity, (byte) 1));
                    r.addView(hostView);
                    return r;
                } catch (Exception e) {
                    // On failure, a widget_error message replaces the widget, so the slot still
                    // keeps its size on the desktop.
                    TextView errorView = new TextView(activity);
                    errorView.setText(activity.getString(R.string.widget_error));
                    errorView.setTextColor(-65536);
                    errorView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    r.addView(errorView);
                    Log2.logException("MainActivity", e);
                    return r;
                }
            }
            return r;
        }
    }

    /**
     * Returns provider info only when the context and item are present, the item is a system
     * widget, and its id is positive. In every other case, and when the lookup throws, it returns
     * null.
     */
    public static AppWidgetProviderInfo getWidgetProviderInfo(Context ctx, ViewItem viewItem) {

        AppWidgetProviderInfo appWidgetInfo = null;

        if ((ctx != null) && (viewItem != null) && viewItem.isSystemWidget && (viewItem.widgetId > 0)) {

            try {
                appWidgetInfo = IconCache.getAppWidgetInfo(ctx, viewItem.widgetId);
            } catch (Exception e) {
            }
        }

        return appWidgetInfo;
    }

    /**
     * Decides whether a row's app can still be launched. For the current user this is an install
     * check by package. For another profile, userId holds a user serial number after its last
     * occurrence of character code 47.
     */
    public static boolean isUserAppAvailable(Context ctx, DesktopItemRow data) {

        boolean result = false;
        if (data.isCurrentUser) {

            result = LauncherUtils.isPackageInstalled(ctx, data.pkg);
        } else {

            try {

                // Parses the text after that character as a long serial number. A null userId or a
                // non-numeric tail throws, and the catch below then reports the app as available.
                long serialNumber = Long.parseLong(data.userId.substring(data.userId.lastIndexOf(47) + 1));
                UserManager userManager = (UserManager) ctx.getSystemService(Context.USER_SERVICE);
                LauncherApps launcherApps = (LauncherApps) ctx.getSystemService(Context.LAUNCHER_APPS_SERVICE);

                UserHandle userHandle = userManager.getUserForSerialNumber(serialNumber);

                // A serial number that maps to no existing user means the app is unavailable.
                if (userHandle == null) {
                    return false;
                }

                // A profile in quiet mode counts as available even though its activities may not
                // be listed; otherwise the package must have at least one launchable activity for
                // that user.
                if (userManager.isQuietModeEnabled(userHandle) || !launcherApps.getActivityList(data.pkg, userHandle).isEmpty()) {

                    result = true;
                }
            } catch (Exception e) {

                // Any failure counts as available, so a lookup error never treats the app as gone.
                result = true;
            }
        }

        return result;
    }

    /**
     * Matches a stored row against an item. The type must be non-null and equal, and the
     * current-user flag must match. App icons with a package then compare package and infoName,
     * and every other case compares labels.
     */
    public static boolean isSameItem(Context ctx, DesktopItemRow data, ViewItem viewItem) {


        if ((data.type != null) && (data.type.equals(viewItem.type)) && (data.isCurrentUser == viewItem.isCurrentUser)) {

            if ("AppIcon".equals(viewItem.type)) {

                String pkg = (viewItem.pkg == null) ? "" : viewItem.pkg;

                // An app icon with an empty or null package skips the package check and falls
                // through to the label comparison.
                if (!pkg.isEmpty()) {

                    if (!viewItem.pkg.equals(data.pkg)) {
                        return false;
                    }


                    String oInfoName = (viewItem.infoName == null) ? "" : viewItem.infoName;

                    String info = (data.infoName == null) ? "" : data.infoName;

                    // When either infoName is missing, the package's launch activity class name
                    // fills in for it. Example: the item has "" and the row has "X"; if the launch
                    // activity is "X", the two match.
                    if (oInfoName.isEmpty() || info.isEmpty()) {

                        String launchActivity = "";

                        try {

                            Intent withPackage = ctx.getPackageManager().getLaunchIntentForPackage(pkg);

                            if ((withPackage != null) && (withPackage.getComponent() != null)) {

                                launchActivity = withPackage.getComponent().getClassName();
                            }
                        } catch (RuntimeException ignored) {
                        }

                        if (oInfoName.isEmpty()) {

                            oInfoName = launchActivity;
                        }

                        if (info.isEmpty()) {

                            info = launchActivity;
                        }

                        if (!oInfoName.isEmpty() && !info.isEmpty()) {

                            return oInfoName.equals(info);
                        }

                        // If an infoName is still empty after the fallback (for example, the
                        // package has no launch intent), the same package alone counts as a match.
                        return true;
                    }

                    return oInfoName.equals(info);
                }
            }

            return (data.label != null) && (data.label.equals(viewItem.label));
        } else return false;
    }

    /**
     * Sets the lock state of every stored row for a package and user. When unlocking, a row in the
     * "Locked Apps" folder is deleted instead of updated.
     */
    public static void updateLockedApps(String pkg, boolean isCurrentUser, boolean isLock) {

        List list = (List) DbRunner.perform(FileExplorerApp.getDatabase().desktopItemDao().database, true, false, new AppDataQuery(pkg, isCurrentUser, (byte) 5));

        if ((list != null) && !list.isEmpty()) {

            int idx = -1;

            for (int i = 0; i < list.size(); i++) {

                // Only unlocking selects a "Locked Apps" row. If several rows match, idx keeps
                // only the last one, and only that row is deleted.
                if (((DesktopItemRow) list.get(i)).parentFolder.equals("Locked Apps") && !isLock) {

                    idx = i;
                } else {

                    ((DesktopItemRow) list.get(i)).isLocked = isLock;
                    try {
                        FileExplorerApp.getDatabase().desktopItemDao().update((DesktopItemRow) list.get(i));
                    } catch (Exception e) {
                        Log2.logException("Utils", e);
                    }
                }
            }

            // The deletion runs after the loop, once the rows to update and the one to delete have
            // been sorted out.
            if (idx != -1) {

                try {
                    FileExplorerApp.getDatabase().desktopItemDao().delete((DesktopItemRow) list.get(idx));
                } catch (Exception e) {
                    Log2.logException("Utils", e);
                }
            }

            toViewItem((DesktopItemRow) list.get(0));
        }
    }


    /**
     * A view can have only one parent, so it is first taken out of its current one and its scale
     * is reset before being wrapped again.
     */
    public static LinearLayout wrapExistingView(Context ctx, View view) {

        View rootView = view;

        ViewParent pv = rootView.getParent();

        if (pv != null) {

            ((ViewGroup) pv).removeView(rootView);
        }

        rootView.setScaleX(1.0f);
        rootView.setScaleY(1.0f);

        return wrapWithClippingLayout(ctx, rootView, -2, -2);
    }

    /**
     * A null activity means the runnable is dropped and never runs.
     */
    public static void runOnUiThread(Activity activity, Runnable runnable) {

        if (activity != null) {

            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Creates a new row from an item, placing it in the folder named by id. All four coordinates
     * are set to -1 and the span is forced to 1x1. This also changes the caller's item: it gets a
     * color if it had none, and its span is set to 1x1.
     */
    public static DesktopItemRow toLauncherItem(String id, ViewItem a) {

        ensureItemColor(a);

        a.spanX = 1;
        a.spanY = 1;

        DesktopItemRow r = new DesktopItemRow();
        r.xL = -1;
        r.yL = -1;
        r.xP = -1;
        r.yP = -1;
        r.pkg = a.pkg;
        r.label = a.label;
        r.rename = a.rename;
        r.type = a.type;
        r.userId = a.userId;
        r.useMask = a.useMask;
        r.widgetId = a.widgetId;
        r.widgetWidthDp = a.widgetWidthDp;
        r.widgetHeightDp = a.widgetHeightDp;
        r.parentFolder = id;
        r.useTheme = a.useTheme;
        r.themePackage = a.themePackage;
        r.themeResIdName = a.themeResIdName;
        r.url = a.url;
        r.resIdName = a.resIdName;
        r.time = a.time;
        r.infoName = a.infoName;
        r.notiCount = a.noti_count;
        r.folderIconIndex = a.folderIconIndex;
        r.isHidden = a.isHidden;
        r.isLocked = a.isLocked;
        r.isSystemWidget = a.isSystemWidget;
        r.isCurrentUser = a.isCurrentUser;
        r.color = a.color;
        r.colorPos = a.colorPos;
        r.spanX = 1;
        r.spanY = 1;
        r.pageNo = a.pageNo;
        r.isResizeEnabled = a.isResizeEnabled;

        return r;
    }

    /**
     * Applies a theme change in two passes: first to the matching rows on pages 0 to pageNum - 1,
     * then to every row found for the label whose type equals type.
     */
    public static void updateItemTheme(String pkg, String themePackage, String label, String rename, String type, int pageNum) {

        updateThemeForPages(pkg, themePackage, rename, type, pageNum);

        List dms = FileExplorerApp.getDatabase().desktopItemDao().getItems(label);

        // A null themePackage means the theme is being removed. The task receives this flag and
        // also its negation.
        boolean hasTheme = themePackage != null;

        for (int i = 0; i < dms.size(); i++) {

            // Rows whose type differs from the requested type are skipped. type must not be null,
            // because equals is called on it.
            if (!type.equals(((DesktopItemRow) dms.get(i)).type)) {
                continue;
            }

            try {
                DbRunner.perform(FileExplorerApp.getDatabase().desktopItemDao().database, false, true,
                        new ThemeUpdateTask(pkg, themePackage, hasTheme, !hasTheme, ((DesktopItemRow) dms.get(i)).id));
            } catch (Exception e) {
                Log2.logException("Utils", e);
            }
        }
    }

    /**
     * Sets the given theme on every row returned by the query, marks each row useTheme, and writes
     * the rows back one at a time.
     */
    public static void applyThemeToAppItems(String themePackage, String themeResIdName) {

        List l = (List) DbRunner.perform(FileExplorerApp.getDatabase().desktopItemDao().database, true, false, new AllItemsQuery((byte) 13));

        if (l.isEmpty()) {
            return;
        }

        for (int i = 0; i < l.size(); i++) {

            ((DesktopItemRow) l.get(i)).themePackage = themePackage;
            ((DesktopItemRow) l.get(i)).themeResIdName = themeResIdName;
            ((DesktopItemRow) l.get(i)).useTheme = true;

            try {
                FileExplorerApp.getDatabase().desktopItemDao().update((DesktopItemRow) l.get(i));
            } catch (Exception e) {
                Log2.logException("Utils", e);
            }
        }
    }

    /**
     * Loops over page numbers from 0 up to pageNum - 1. Example: pageNum 3 covers pages 0, 1 and
     * 2, and pageNum 0 or less changes nothing. On each page, the rows matching rename and type
     * get the theme update by id.
     */
    public static void updateThemeForPages(String pkg, String themePackage, String rename, String type, int pageNum) {

        for (int i = 0; i < pageNum; i++) {

            List list = (List) DbRunner
                    .perform(FileExplorerApp.getDatabase().desktopItemDao().database, true, false, new PageQueryTask(rename, type, i, (byte) 4));

            for (int j = 0; j < list.size(); j++) {

                // The flag depends only on themePackage, so it has the same value on every pass.
                boolean hasTheme = themePackage != null;

                try {
                    DbRunner.perform(FileExplorerApp.getDatabase().desktopItemDao().database, false, true,
                            new ThemeUpdateTask(pkg, themePackage, hasTheme, !hasTheme, ((DesktopItemRow) list.get(j)).id));
                } catch (Exception e) {
                    Log2.logException("Utils", e);
                }
            }
        }
    }

}
