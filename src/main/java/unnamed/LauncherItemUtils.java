/*
 * Converts desktop items between the on-screen ViewItem and the stored DesktopItemRow, writes them
 * through the app database's item DAO, and builds the views for built-in and system widgets. The
 * conversions copy fields one by one in both directions, and toDbItem also resets the grid
 * position to -1 and the span to 1×1 before a row is added. Saving, loading and folder tasks run
 * on new threads or on the shared single-thread executor, while the bulk update methods issue
 * blocking DBUtil queries on the caller's thread. Widget building and page adding cast the given
 * context or activity to MainActivity and use its widget host, listener registry and view pager.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.util.DBUtil;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers that convert desktop items between ViewItem and the stored DesktopItemRow, persist
 * them, and build widget views.
 */
public abstract class LauncherItemUtils {
    /**
     * One worker thread shared by runAsyncTask, so submitted FolderItemsTask jobs run one after
     * another in submit order rather than in parallel.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Each call starts a fresh thread for the ItemLoaderTask, so the task runs off the calling
     * thread and nothing orders two loads started back to back.
     */
    public static void startItemLoader(final int page, final ItemCallback callback, final Activity activity, final ArrayList<ViewItem> items) {
        new Thread(new ItemLoaderTask(page, callback, activity, items)).start();
    }

    /**
     * Pairs the rows stored for this page in folder "Desktop" with the views by list position, so
     * row i takes the fields of views.get(i). The loop stops at the shorter list: with 5 rows and
     * 3 views only rows 0–2 change, rows 3–4 keep their old values, and extra views get no new
     * row. The row id and the xL/yL/xP/yP coordinates are not copied, so each row keeps its own.
     */
    public static void updatePageItems(int page, ArrayList<ViewItem> views) {
        List<DesktopItemRow> iconList = FileExplorerApp.getDatabase().getViewItemDao().findInFolder(page, "Desktop");
        if (!iconList.isEmpty()) {
            for (int i = 0; i < iconList.size() && i < views.size(); i++) {
                // A missing color is computed first, so the row gets a derived color instead of a
                // blank one.
                ensureItemColor(views.get(i));
                iconList.get(i).userId = views.get(i).userId;
                iconList.get(i).pkg = views.get(i).pkg;
                iconList.get(i).label = views.get(i).label;
                iconList.get(i).rename = views.get(i).rename;
                iconList.get(i).type = views.get(i).type;
                iconList.get(i).useMask = views.get(i).useMask;
                iconList.get(i).widgetId = views.get(i).widgetId;
                iconList.get(i).widgetWidthDp = views.get(i).widgetWidthDp;
                iconList.get(i).widgetHeightDp = views.get(i).widgetHeightDp;
                iconList.get(i).parentFolder = views.get(i).parentFolder;
                iconList.get(i).useTheme = views.get(i).useTheme;
                iconList.get(i).themePackage = views.get(i).themePackage;
                iconList.get(i).themeResIdName = views.get(i).themeResIdName;
                iconList.get(i).url = views.get(i).url;
                iconList.get(i).resIdName = views.get(i).resIdName;
                iconList.get(i).time = views.get(i).time;
                iconList.get(i).infoName = views.get(i).infoName;
                iconList.get(i).notiCount = views.get(i).noti_count;
                iconList.get(i).folderIconIndex = views.get(i).folderIconIndex;
                iconList.get(i).isHidden = views.get(i).isHidden;
                iconList.get(i).isLocked = views.get(i).isLocked;
                iconList.get(i).isSystemWidget = views.get(i).isSystemWidget;
                iconList.get(i).isCurrentUser = views.get(i).isCurrentUser;
                iconList.get(i).color = views.get(i).color;
                iconList.get(i).spanX = views.get(i).spanX;
                iconList.get(i).spanY = views.get(i).spanY;
                iconList.get(i).colorPos = views.get(i).colorPos;
                iconList.get(i).pageNo = views.get(i).pageNo;
                iconList.get(i).isResizeEnabled = views.get(i).isResizeEnabled;

                // Each row is written on its own; a failed update is logged and the loop goes on,
                // so some rows can be written while others are not.
                try {
                    FileExplorerApp.getDatabase().getViewItemDao().update(iconList.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds one page while the stored count is below 5, so counts 0–4 grow to 1–5, and at 5 the
     * user only gets a toast. The new page's index equals the old count (3 pages means new index
     * 3), and that index is the key given to both first-time markers. The activity must be a
     * MainActivity; its pageCount, adapters and off-screen limit all move to the new count, so
     * every page is kept alive in the pager.
     */
    public static void addDesktopPage(Activity activity) {
        int pageCount = AdPolicy.getPageCount(activity);
        if (pageCount < 5) {
            AdPolicy.savePageCount(activity, pageCount + 1);
            AdPolicy.markPortraitFirstTime(activity, String.valueOf(pageCount));
            AdPolicy.markLandscapeFirstTime(activity, String.valueOf(pageCount));
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.pageCount = pageCount + 1;
            mainActivity.notifyAdapters();
            mainActivity.viewPager.setOffscreenPageLimit(pageCount + 1);
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.makeText(activity, R.string.max_desktop_pages, 1).show();
        }
    }

    /**
     * toDbItem stores pageNo as parentFolder and resets the position to -1; the row is then
     * written by an ItemAddTask on a new thread, so this returns before the write is done.
     */
    public static void saveItem(Activity activity, String pageNo, ViewItem iconToSave) {
        DesktopItemRow icon = toDbItem(pageNo, iconToSave);
        Thread saveCoordinate = new Thread(new ItemAddTask((byte) 3, icon, activity, false));
        saveCoordinate.start();
    }

    /**
     * A width of -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, which callers pass for both sides;
     * any other width is read as dp and both container and view get that size in pixels. Only the
     * width is tested, so width -2 makes the height wrap as well. Example: 142×65 dp on a 480 dpi
     * screen becomes 426×195 px.
     */
    public static LinearLayout wrapWithLayout(Context context, View view, int width, int height) {
        LinearLayout container = new LinearLayout(context);
        if (width != -2) {
            container.setLayoutParams(new LinearLayout.LayoutParams(dpToPx((float) width, context),
                    dpToPx((float) height, context)));
            view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx((float) width, context),
                    dpToPx((float) height, context)));
        } else {
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(view);
        return container;
    }

    /**
     * Only a null, empty or whitespace-only color is replaced; a set color is kept and a null item
     * is ignored. The color is computed with the application instance, not a passed context.
     */
    public static void ensureItemColor(ViewItem item) {
        if (item != null && (item.color == null || item.color.trim().isEmpty())) {
            item.color = IconColorUtils.getIconColor(FileExplorerApp.getInstance(), item);
        }
    }

    /**
     * True only for a system widget whose provider declares a configure activity and, on API 28
     * and up, also sets the reconfigurable feature flag. Built-in widgets, providers that cannot
     * be found, and providers without a configure activity all give false; below API 28 the
     * configure activity alone is enough.
     */
    public static boolean isSystemWidgetConfigured(MainActivity activity, ViewItem item) {
        if (item.isSystemWidget) {
            AppWidgetProviderInfo appWidgetProviderInfo = getWidgetProviderInfo(activity, item);
            if (appWidgetProviderInfo == null) {
                return false;
            }
            if (appWidgetProviderInfo.configure != null) {
                if (Build.VERSION.SDK_INT >= 28
                        && (appWidgetProviderInfo.widgetFeatures & AppWidgetProviderInfo.WIDGET_FEATURE_RECONFIGURABLE) == 0) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Scales by densityDpi / 160 and truncates toward zero. Example: 50 dp at 420 dpi gives 50 ×
     * 2.625 = 131.25, returned as 131.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Copies the stored row into a new ViewItem, including the id and the landscape and portrait
     * coordinates. color, colorPos, spanX and spanY are not copied, so the returned item keeps
     * ViewItem's own values for them.
     */
    public static ViewItem toViewItem(DesktopItemRow item2) {
        ViewItem result = new ViewItem();
        result.mID = item2.id;
        result.xL = item2.xL;
        result.yL = item2.yL;
        result.xP = item2.xP;
        result.yP = item2.yP;
        result.userId = item2.userId;
        result.pkg = item2.pkg;
        result.label = item2.label;
        result.rename = item2.rename;
        result.type = item2.type;
        result.useMask = item2.useMask;
        result.widgetId = item2.widgetId;
        result.widgetWidthDp = item2.widgetWidthDp;
        result.widgetHeightDp = item2.widgetHeightDp;
        result.parentFolder = item2.parentFolder;
        result.useTheme = item2.useTheme;
        result.themePackage = item2.themePackage;
        result.themeResIdName = item2.themeResIdName;
        result.url = item2.url;
        result.resIdName = item2.resIdName;
        result.time = item2.time;
        result.infoName = item2.infoName;
        result.noti_count = item2.notiCount;
        result.folderIconIndex = item2.folderIconIndex;
        result.isHidden = item2.isHidden;
        result.isLocked = item2.isLocked;
        result.isSystemWidget = item2.isSystemWidget;
        result.notiColor = item2.notiColor;
        result.isCurrentUser = item2.isCurrentUser;
        result.pageNo = item2.pageNo;
        result.isResizeEnabled = item2.isResizeEnabled;
        return result;
    }

    /**
     * Builds a folder item on the pager's current page with pkgName as its label, and passes it as
     * a one-item list to startItemLoader; the FolderAddCallback gets the HomeScreenView (the
     * folderName parameter), the item and the outer callback. Theme fields are set only when both
     * a theme package setting and a stored theme_folder_name exist; otherwise the folder uses the
     * plain filetype_dir resource unthemed.
     */
    public static void createFolder(Activity activity, HomeScreenView folderName, String pkgName, ItemCallback itemCallback) {
        ViewItem info = new ViewItem();
        info.useMask = false;
        info.type = "AppFolderIcon";
        MainActivity mainActivity = (MainActivity) activity;
        info.pageNo = mainActivity.viewPager.getCurrentItem();
        if (AdPolicy.getPackageNameSetting(activity) != null
                && PreferenceHelper.getPreferences(activity.getApplicationContext()).getString("theme_folder_name", null) != null) {
            info.themeResIdName = PreferenceHelper.getPreferences(activity.getApplicationContext()).getString("theme_folder_name", null);
            info.themePackage = AdPolicy.getPackageNameSetting(activity);
            info.resIdName = "filetype_dir";
            info.useTheme = true;
        } else {
            info.resIdName = "filetype_dir";
            info.useTheme = false;
        }
        info.label = pkgName;
        ArrayList<ViewItem> list = new ArrayList<>();
        list.add(info);
        startItemLoader(mainActivity.viewPager.getCurrentItem(), new FolderAddCallback(activity, folderName, info, itemCallback), activity, list);
    }

    /**
     * Renders the drawable into a square bitmap whose side comes from the grid_size_v13
     * preference: 0 gives 58 dp, 1 (the default) 55 dp, 2 50 dp, and any other value keeps 50 dp,
     * then dpToPx turns it into pixels. A drawable without a positive intrinsic width and height
     * is drawn into a 1×1 bitmap instead, and a null drawable returns null. ARGB_4444 keeps
     * transparency at reduced color depth.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        } else {
            int icon_size = 50;

            switch (PreferenceHelper.getPreferences(context.getApplicationContext()).getInt("grid_size_v13", 1)) {
                case 1:
                    icon_size = 55;
                    break;
                case 0:
                    icon_size = 58;
                    break;
                case 2:
                    icon_size = 50;
                    break;
            }
            Bitmap bitmap;
            icon_size = dpToPx(icon_size, context);
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            } else {
                bitmap = Bitmap.createBitmap(icon_size, icon_size, Bitmap.Config.ARGB_4444);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds equal the canvas, so the drawable is stretched to fill the whole bitmap
            // whatever its intrinsic size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }
    }

    /**
     * Loads a drawable by resource id from another installed package's resources, with no theme.
     * Any failure, such as a package that is not installed or an id it does not contain, is logged
     * and yields null.
     */
    public static Drawable getDrawableFromPackage(Context context, String pkg, int resId) {
        PackageManager packageManager = context.getPackageManager();

        try {
            Resources appResources = packageManager.getResourcesForApplication(pkg);
            ThreadLocal typedValues = DrawableLoader.typedValues;
            return appResources.getDrawable(resId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The task waits behind any task submitted earlier to the shared executor; the returned Future
     * is dropped, so an exception inside the task is not reported here.
     */
    public static void runAsyncTask(final int pageNo, AppOpener appOpener, Activity activity, String s) {
        FolderItemsTask task = new FolderItemsTask(pageNo, appOpener, activity, s);
        executor.submit(task);
    }

    /**
     * Builds the view for a desktop item. Built-in widgets are chosen by widgetId (watch faces from
     * 1900000000 up), and an unknown id falls back to the clock. System widgets go through the activity's widget host. Many
     * branches cast context to MainActivity or Activity, so context must be the MainActivity.
     */
    public static View createWidgetView(Context context, ViewItem iconInfo) {
        View widget = null;
        if (!iconInfo.isSystemWidget && iconInfo.widgetId >= 1900000000) {
            // Ids from 1900000000 up are watch faces: the face its url names, at its stored size.
            EmbeddedWidgetView face = new EmbeddedWidgetView(context);
            face.setInstance(InstanceParser.parse(iconInfo.url));
            // The url is parsed into the face's instance before wrapping, and the stored widget
            // size is applied in dp, unless the width is -2, which makes wrapWithLayout wrap both
            // sides.
            return wrapWithLayout(context, face, iconInfo.widgetWidthDp, iconInfo.widgetHeightDp);
        }
        if (!iconInfo.isSystemWidget) {
            // Fixed-size cases wrap at 142×65 dp, or 200×45 for 10006; the others pass
            // WRAP_CONTENT for both sides.
            switch (iconInfo.widgetId) {
                case 10001:
                    ClockWidgetHolder clockWidget = new ClockWidgetHolder(context);
                    widget = wrapWithLayout(context,
                            clockWidget.view, 142, 65);
                    break;
                case 10003:
                    StorageWidgetHolder storageWidgetDialogWrapper = new StorageWidgetHolder();
                    View shortcutWidget = LayoutInflater.from(context).inflate(R.layout.storage_widget, null, false);
                    storageWidgetDialogWrapper.view = shortcutWidget;
                    // The background comes from color_pos when set, used as an index into the
                    // activity's colorHexes; at -1 it falls back to taskbar_color with its first
                    // character cut off, so the default "#343434" becomes "343434".
                    int colorPos = PreferenceManager.getDefaultSharedPreferences(context).getInt("color_pos", -1);
                    if (colorPos != -1) {
                        shortcutWidget.findViewById(R.id.ll_bg)
                                .setBackground(((MainActivity) context).buildTranslucentBackground(((MainActivity) context).colorHexes[colorPos]));
                    } else {
                        shortcutWidget.findViewById(R.id.ll_bg)
                                .setBackground(((MainActivity) context).buildTranslucentBackground(PreferenceManager.getDefaultSharedPreferences(context).getString("taskbar_color", "#343434").substring(1)));
                    }
                    ((MainActivity) context).listenerRegistry.register(shortcutWidget, storageWidgetDialogWrapper);
                    // update is called once right after the holder is registered with the
                    // activity's listener registry, filling the view when it is created.
                    storageWidgetDialogWrapper.update();
                    widget = wrapWithLayout(context, shortcutWidget, 142, 65);
                    break;
                case 10002:
                    widget = wrapWithLayout(context,
                            (new BatteryListener(context)).view, 142, 65);
                    break;
                case 100011:
                    widget = wrapWithLayout(context,
                            registered(context, new MaterialBatteryWidget(context, (byte) 0)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 100015:
                    widget = wrapWithLayout(context,
                            registered(context, new MaterialBatteryWidget(context, (byte) 1)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 100016:
                    widget = wrapWithLayout(context,
                            registered(context, new MaterialBatteryWidget(context, (byte) 2)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 100017:
                    widget = wrapWithLayout(context,
                            registered(context, new MaterialBatteryWidget(context, (byte) 3)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 100018:
                    widget = wrapWithLayout(context,
                            registered(context, new MaterialBatteryWidget(context, (byte) 4)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 10005:
                    RamWidgetHolder ramDialogWrapper = new RamWidgetHolder();
                    View ramWidget = LayoutInflater.from(context).inflate(R.layout.ram_widget, null, false);
                    ramDialogWrapper.view = ramWidget;
                    // Same background rule as for 10003: colorHexes[color_pos] when set, otherwise
                    // taskbar_color without its leading '#'.
                    int colorPos1 = PreferenceManager.getDefaultSharedPreferences(context).getInt("color_pos", -1);
                    if (colorPos1 != -1) {
                        ramWidget.findViewById(R.id.ll_bg)
                                .setBackground(((MainActivity) context).buildTranslucentBackground(((MainActivity) context).colorHexes[colorPos1]));
                    } else {
                        ramWidget.findViewById(R.id.ll_bg)
                                .setBackground(((MainActivity) context).buildTranslucentBackground(PreferenceManager.getDefaultSharedPreferences(context).getString("taskbar_color", "#343434").substring(1)));
                    }
                    // Both text views are bound on the holder before update(context) is first
                    // called.
                    ramDialogWrapper.usedRamText = (TextView) ramWidget.findViewById(R.id.tv_usedRam);
                    ramDialogWrapper.totalRamText = (TextView) ramWidget.findViewById(R.id.tv_totalRam);
                    ((MainActivity) context).listenerRegistry.register(ramWidget, ramDialogWrapper);
                    ramDialogWrapper.update(context);
                    widget = wrapWithLayout(context, ramWidget, 142, 65);
                    break;
                case 10010:
                    widget = wrapWithLayout(context,
                            (new MaterialGaugeWidget(context, (byte) 1)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 10006:
                    SearchWidgetHolder calendarWidget = new SearchWidgetHolder(context);
                    widget = wrapWithLayout(context,
                            calendarWidget.view, 200, 45);
                    break;
                case 10007:
                    // When the activity already holds cleanupTaskA, its existing rootView is
                    // returned as is, with no new wrapper, so that one view instance is reused;
                    // otherwise a new MusicWidget is built and wrapped.
                    if (((MainActivity) context).cleanupTaskA == null) {
                        widget = wrapWithLayout(context,
                                (View) (new MusicWidget(context)).rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        widget = (View) (((MainActivity) context).cleanupTaskA.rootView);
                    }
                    break;
                case 10014:
                    // Same reuse rule, keyed on the activity's cleanupTaskB.
                    if (((MainActivity) context).cleanupTaskB == null) {
                        widget = wrapWithLayout(context,
                                (new MusicPlayerController(context)).rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        widget = (((MainActivity) context).cleanupTaskB.rootView);
                    }
                    break;
                case 100020:
                    // Same reuse rule, keyed on the activity's musicController.
                    if (((MainActivity) context).musicController == null) {
                        widget = wrapWithLayout(context,
                                (new MusicController(context)).rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        widget = (((MainActivity) context).musicController.rootView);
                    }
                    break;
                case 10008:
                    AnalogClockHolder adWidgetDialogWrapper = new AnalogClockHolder();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    adWidgetDialogWrapper.view = inflater.inflate(R.layout.analog_clock_layout, null, false);
                    // startClock is called only after the inflated layout is stored in the
                    // holder's view field.
                    adWidgetDialogWrapper.startClock(context);
                    widget = wrapWithLayout(context, adWidgetDialogWrapper.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 10013:
                    widget = wrapWithLayout(context,
                            (new AnalogClockHolder(context, (byte) 1)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 10009:
                    widget = wrapWithLayout(context, (new MaterialGaugeWidget(context, (byte) 0)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 100012:
                    widget = wrapWithLayout(context, (View) (new TaggedAdapter(context, (byte) 18)).value, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 100019:
                    widget = wrapWithLayout(context,
                            (new MaterialNotesWidget(context)).view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 10004:
                    widget = wrapWithLayout(context, (View) (new TypedHolder(context, (byte) 14)).primary, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The refresher is built with the wrapping LinearLayout from the line above,
                    // not the inner view, and is not stored here.
                    new WeatherWidgetRefresher(context, (ViewGroup) widget);
                    break;
                default:
                    ClockWidgetHolder clockWidget2 = new ClockWidgetHolder(context);
                    widget = wrapWithLayout(context,
                            clockWidget2.view, 142, 65);
                    break;
            }
        } else {
            // System widgets get a container sized in pixels from the stored dp size; the host
            // view added below fills it.
            LinearLayout widgetContainer = new LinearLayout(context);
            widgetContainer.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(iconInfo.widgetWidthDp, context),
                    dpToPx(iconInfo.widgetHeightDp, context)));
            MainActivity mainActivity = (MainActivity) context;
            int widgetId = iconInfo.widgetId;
            // The host is set up on demand when either the manager or the host is missing, since
            // both are used below.
            if (mainActivity.appWidgetManager == null || mainActivity.widgetHost == null) {
                mainActivity.initWidgetHost();
            }
            // An id the manager no longer knows gives null info, and the container is then
            // returned empty, without error text.
            AppWidgetProviderInfo widgetInfo = mainActivity.appWidgetManager.getAppWidgetInfo(widgetId);
            if (widgetInfo != null) {
                try {
                    Context widgetContext = mainActivity.getBaseContext();
                    // The created view is cast to LauncherWidgetHostView; any exception in this
                    // block, a failed cast included, is caught and the container shows red error
                    // text instead.
                    LauncherWidgetHostView widgetView = (LauncherWidgetHostView) mainActivity.widgetHost.createView(widgetContext, widgetId, widgetInfo);
                    widgetView.setAppWidget(widgetId, widgetInfo);
                    widgetView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    widgetView.setOnTouchListener(new WidgetTouchListener(mainActivity, (byte) 1));
                    widgetContainer.addView(widgetView);
                } catch (Exception e) {
                    TextView errorMessage = new TextView(mainActivity);
                    errorMessage.setText(mainActivity.getString(R.string.widget_error));
                    errorMessage.setTextColor(Color.RED);
                    errorMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    widgetContainer.addView(errorMessage);
                    e.printStackTrace();
                }
            }
            widget = widgetContainer;
        }
        return widget;
    }

    /**
     * Registers a battery widget with the activity's listeners, so the battery broadcasts reach it
     * while its view is on the window.
     */
    public static MaterialBatteryWidget registered(Context context, MaterialBatteryWidget widget) {
        ((MainActivity) context).listenerRegistry.register(widget.view, widget);
        return widget;
    }

    /**
     * Asks IconCache only for a system widget with a positive id and a non-null context and item;
     * any other input, or any exception from the lookup, gives null.
     */
    public static AppWidgetProviderInfo getWidgetProviderInfo(Context context, ViewItem iconInfo) {
        AppWidgetProviderInfo widgetProviderInfo = null;
        if (context != null && iconInfo != null && iconInfo.isSystemWidget && iconInfo.widgetId > 0) {
            try {
                widgetProviderInfo = IconCache.getAppWidgetInfo(context, iconInfo.widgetId);
            } catch (Exception e) {
            }
        }
        return widgetProviderInfo;
    }

    /**
     * Whether a stored app row can still open: for the current user the package is installed; for
     * another profile (userId ends in its serial number after the last '/') the profile exists and
     * is paused (quiet mode, so its icons stay) or still has a launcher activity for the package.
     * A userId that cannot be read counts as available.
     */
    public static boolean isUserAppAvailable(Context context, DesktopItemRow row) {
        if (row.isCurrentUser) {
            return LauncherUtils.isPackageInstalled(context, row.pkg);
        }
        try {
            // Example: a userId ending in "/10" parses to serial 10; with no '/' lastIndexOf gives
            // -1, so the whole string is parsed.
            long serialNumber = Long.parseLong(row.userId.substring(row.userId.lastIndexOf('/') + 1));
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            UserHandle userHandle = userManager.getUserForSerialNumber(serialNumber);
            if (userHandle == null) {
                return false;
            }
            // Quiet mode is checked first, so a paused profile counts as available without asking
            // LauncherApps for activities.
            return userManager.isQuietModeEnabled(userHandle) || !launcherApps.getActivityList(row.pkg, userHandle).isEmpty();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Items match only with equal types (a null stored type never matches) and the same
     * isCurrentUser flag. For an AppIcon with a package, the packages must be equal and then the
     * activity names in infoName are compared, a blank side being filled with the package's launch
     * activity class. Other types, and app icons without a package, match by label, and a null
     * stored label never matches.
     */
    public static boolean isSameItem(Context context, DesktopItemRow existingItem, ViewItem newItem) {
        if (existingItem.type != null && existingItem.type.equals(newItem.type)
                && existingItem.isCurrentUser == newItem.isCurrentUser) {
            if ("AppIcon".equals(newItem.type) && newItem.pkg != null && !newItem.pkg.isEmpty()) {
                if (!newItem.pkg.equals(existingItem.pkg)) {
                    return false;
                }
                String newInfoName = newItem.infoName == null ? "" : newItem.infoName;
                String existingInfoName = existingItem.infoName == null ? "" : existingItem.infoName;
                // Example: stored infoName "" and new ".Main": the stored side takes the launch
                // activity class, so they match only if it is ".Main". If the package has no
                // launch intent the stored side stays blank and the items count as the same.
                if (newInfoName.isEmpty() || existingInfoName.isEmpty()) {
                    String newActivityName = "";
                    try {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(newItem.pkg);
                        if (intent != null && intent.getComponent() != null) {
                            newActivityName = intent.getComponent().getClassName();
                        }
                    } catch (RuntimeException e) {
                    }
                    if (newInfoName.isEmpty()) newInfoName = newActivityName;
                    if (existingInfoName.isEmpty()) existingInfoName = newActivityName;
                    if (newInfoName.isEmpty() || existingInfoName.isEmpty()) return true;
                }
                return newInfoName.equals(existingInfoName);
            }
            return existingItem.label != null && existingItem.label.equals(newItem.label);
        }
        return false;
    }

    /**
     * Loads the rows for the package with a blocking query on the caller's thread and sets
     * isLocked on each, writing rows one at a time. When unlocking, rows whose parentFolder is
     * "Locked Apps" are not updated; the index of the last one seen is kept and that row is
     * deleted once the loop ends.
     */
    public static void setLockedState(final String pkg, final boolean isSystemApp, final boolean is_locked) {
        List<DesktopItemRow> iconList = (List<DesktopItemRow>) DBUtil.performBlocking(
                FileExplorerApp.getDatabase().getViewItemDao().database,
                true,
                false,
                new AppDataQuery(pkg, isSystemApp, (byte) 5)
        );

        if (iconList != null && !iconList.isEmpty()) {
            int folderIndex = -1;
            for (int i = 0; i < iconList.size(); i++) {
                if (iconList.get(i).parentFolder.equals("Locked Apps") && !is_locked) {
                    folderIndex = i;
                } else {
                    iconList.get(i).isLocked = is_locked;
                    try {
                        FileExplorerApp.getDatabase().getViewItemDao().update(iconList.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (folderIndex != -1) {
                try {
                    FileExplorerApp.getDatabase().getViewItemDao().delete(iconList.get(folderIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            toViewItem(iconList.get(0));
        }
    }

    /**
     * Activity.runOnUiThread runs the runnable at once when called on the UI thread and posts it
     * otherwise; a null activity drops it without running.
     */
    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Prepares a new row for insert: the item's own span is set to 1×1 before copying, so the
     * caller's ViewItem changes too, and all four coordinates are -1. The pageNo string goes into
     * parentFolder while the item's own parentFolder is not used, and the row gets no id here.
     */
    public static DesktopItemRow toDbItem(String pageNo, ViewItem addIcon) {
        ensureItemColor(addIcon);
        addIcon.spanX = 1;
        addIcon.spanY = 1;
        DesktopItemRow addedItem = new DesktopItemRow();
        addedItem.xL = -1;
        addedItem.yL = -1;
        addedItem.xP = -1;
        addedItem.yP = -1;
        addedItem.pkg = addIcon.pkg;
        addedItem.label = addIcon.label;
        addedItem.rename = addIcon.rename;
        addedItem.type = addIcon.type;
        addedItem.userId = addIcon.userId;
        addedItem.useMask = addIcon.useMask;
        addedItem.widgetId = addIcon.widgetId;
        addedItem.widgetWidthDp = addIcon.widgetWidthDp;
        addedItem.widgetHeightDp = addIcon.widgetHeightDp;
        addedItem.parentFolder = pageNo;
        addedItem.useTheme = addIcon.useTheme;
        addedItem.themePackage = addIcon.themePackage;
        addedItem.themeResIdName = addIcon.themeResIdName;
        addedItem.url = addIcon.url;
        addedItem.resIdName = addIcon.resIdName;
        addedItem.time = addIcon.time;
        addedItem.infoName = addIcon.infoName;
        addedItem.notiCount = addIcon.noti_count;
        addedItem.folderIconIndex = addIcon.folderIconIndex;
        addedItem.isHidden = addIcon.isHidden;
        addedItem.isLocked = addIcon.isLocked;
        addedItem.isSystemWidget = addIcon.isSystemWidget;
        addedItem.isCurrentUser = addIcon.isCurrentUser;
        addedItem.color = addIcon.color;
        addedItem.colorPos = addIcon.colorPos;
        addedItem.spanX = addIcon.spanX;
        addedItem.spanY = addIcon.spanY;
        addedItem.pageNo = addIcon.pageNo;
        addedItem.isResizeEnabled = addIcon.isResizeEnabled;
        return addedItem;
    }

    /**
     * First runs updateItemsInPages with gpu as its label and lastSave as its resId, then loads
     * the rows for folder through a blocking StringQuery and runs ItemUpdateQuery by id for each
     * row whose type equals lastSave. A non-null newpkg sets the first of the two flags and a null
     * one the second, the same choice updateItemsInPages makes.
     */
    public static void updateFolderItems(String this_pkgName, String newpkg, String folder, String gpu, String lastSave, int pageCount) {
        updateItemsInPages(this_pkgName, newpkg, gpu, lastSave, pageCount);
        List<DesktopItemRow> folderIcons = (List<DesktopItemRow>) DBUtil.performBlocking(
                FileExplorerApp.getDatabase().getViewItemDao().database,
                true,
                false,
                new StringQuery(folder, (byte) 22)
        );

        boolean isRename = (newpkg != null);
        for (int i = 0; i < folderIcons.size(); i++) {
            // equals is called on lastSave, so a row with a null type simply does not match.
            if (lastSave.equals(folderIcons.get(i).type)) {
                try {
                    DBUtil.performBlocking(
                            FileExplorerApp.getDatabase().getViewItemDao().database,
                            false,
                            true,
                            new ItemUpdateQuery(this_pkgName, newpkg, isRename, !isRename, folderIcons.get(i).id)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the row's content fields from the item and saves it, keeping the row's id,
     * coordinates and spans; userId is not copied here, unlike in updatePageItems. A failed update
     * is only logged.
     */
    public static void updateDbItem(DesktopItemRow item, ViewItem icon) {
        item.pkg = icon.pkg;
        item.label = icon.label;
        item.rename = icon.rename;
        item.type = icon.type;
        item.useMask = icon.useMask;
        item.widgetId = icon.widgetId;
        item.widgetWidthDp = icon.widgetWidthDp;
        item.widgetHeightDp = icon.widgetHeightDp;
        item.parentFolder = icon.parentFolder;
        item.useTheme = icon.useTheme;
        item.themePackage = icon.themePackage;
        item.themeResIdName = icon.themeResIdName;
        item.url = icon.url;
        item.resIdName = icon.resIdName;
        item.time = icon.time;
        item.infoName = icon.infoName;
        item.notiCount = icon.noti_count;
        item.folderIconIndex = icon.folderIconIndex;
        item.isHidden = icon.isHidden;
        item.isLocked = icon.isLocked;
        item.isSystemWidget = icon.isSystemWidget;
        item.isCurrentUser = icon.isCurrentUser;
        item.color = icon.color;
        item.colorPos = icon.colorPos;
        item.pageNo = icon.pageNo;
        item.isResizeEnabled = icon.isResizeEnabled;
        try {
            FileExplorerApp.getDatabase().getViewItemDao().update(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row with a blocking query and switches each to the given theme package and
     * resource name with one update per row; a failed row is logged and the rest still change.
     */
    public static void applyThemeToAll(final String themePackage, final String themeResId) {
        List<DesktopItemRow> allIcons = (List<DesktopItemRow>) DBUtil.performBlocking(
                FileExplorerApp.getDatabase().getViewItemDao().database,
                true,
                false,
                new AllItemsQuery((byte) 1)
        );
        if (!allIcons.isEmpty()) {
            for (int i = 0; i < allIcons.size(); i++) {
                allIcons.get(i).themePackage = themePackage;
                allIcons.get(i).themeResIdName = themeResId;
                allIcons.get(i).useTheme = true;
                try {
                    FileExplorerApp.getDatabase().getViewItemDao().update(allIcons.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For each page index from 0 to pageCount-1 this queries rows through ItemQueryTask with that
     * page, label and resId, then runs one ItemUpdateQuery per row by id. With pageCount 3, pages
     * 0, 1 and 2 are scanned; a count of 0 or less scans nothing. Every query blocks the calling
     * thread.
     */
    public static void updateItemsInPages(final String oldPkg, final String newPkg, String label, String resId, int pageCount) {
        for (int i = 0; i < pageCount; i++) {
            List<DesktopItemRow> pageIcons = (List<DesktopItemRow>) DBUtil.performBlocking(
                    FileExplorerApp.getDatabase().getViewItemDao().database,
                    true,
                    false,
                    new ItemQueryTask((byte) 0, i, label, resId)
            );

            for (int j = 0; j < pageIcons.size(); j++) {
                boolean isRename = (newPkg != null);
                try {
                    DBUtil.performBlocking(
                            FileExplorerApp.getDatabase().getViewItemDao().database,
                            false,
                            true,
                            new ItemUpdateQuery(oldPkg, newPkg, isRename, !isRename, pageIcons.get(j).id)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
