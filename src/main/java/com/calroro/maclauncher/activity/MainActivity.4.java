package com.calroro.maclauncher.activity;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.SizeF;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.panel.PanelGridView;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.rd.PageIndicatorView;
import com.themestime.mac.ui.launcher.R;

import desktop.CustomViews.CustomAppDrawerRecyclerView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.VideoWallpaperView;
import desktop.Entity.ViewItem;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import unnamed.Log2;
import unnamed.LauncherHost;
import unnamed.HostActivity;
import unnamed.HiddenApp;
import unnamed.AdPolicy;
import unnamed.LockedApp;
import unnamed.AppInfo;
import unnamed.ShortcutCallback;
import unnamed.LauncherCallbacks;
import unnamed.DaoTask;
import unnamed.LauncherListener;
import unnamed.ToastUtils;
import unnamed.PageCallbacks;
import unnamed.BasePagerAdapter;
import unnamed.PendingAppCallback;
import unnamed.TaskExecutor;
import unnamed.LauncherUtils;
import unnamed.ViewItemCallback;
import unnamed.QueryAction;
import unnamed.ActivityHolder;
import unnamed.DefaultAppDao;
import unnamed.BlurSupportChecker;
import unnamed.DefaultAppEntity;
import unnamed.AppIconResolver;
import unnamed.CellRect;
import unnamed.BlurDrawable;
import unnamed.AppIndexFinder;
import unnamed.ViewFactory;
import unnamed.MoveResultTask;
import unnamed.IconLoadTask;
import unnamed.NamedRunnable;
import unnamed.Analytics;
import unnamed.AppItemTask;

/**
 * Launcher host activity. A single static instance, plus the static widget id and provider info,
 * are shared with code that reaches this activity without a reference to it.
 */
public class MainActivity extends HostActivity implements View.OnClickListener, LauncherCallbacks, LauncherListener, PageCallbacks, SensorEventListener, LauncherHost {

    public DragDismissLayout dragDismissLayout;
    public TextView statusText;
    public AppCompatSeekBar brightnessSeekBar;
    public DragDismissLayout dismissLayout;
    public CustomViewPager viewPager;

    public RelativeLayout launcherLayout;
    public ActivityHolder homePagerAdapter;
    public CustomAppDrawerRecyclerView appDrawerList;
    public EditText searchEditText;
    public static boolean adFree;
    public SharedPreferences prefs;
    public final ArrayList folderTabs = new ArrayList();
    public boolean needsRefresh;
    public PageIndicatorView pageIndicator;
    public ScrollingPagerIndicator notificationPagerIndicator;
    public Bitmap backgroundBitmap;
    public String cachedLabel;
    public boolean isEditMode;
    public BlurDrawable blurDrawable;
    public boolean isAdFreeSetting;
    public int pageCount = 1;
    public Bitmap iconBackgroundBitmap;
    public String[] colorHexes;
    public boolean hasActiveWallpaper;
    public final ArrayList allApps3 = new ArrayList();
    public volatile ArrayList appList2 = new ArrayList();

    public boolean appsReloadRequired = false;
    public PopupWindow editPopup;
    public PanelGridView leftGridView;
    public PanelGridView panelGridView;
    public final HashMap appsByKey = new HashMap();
    public final ArrayList allApps2;
    public final ArrayList appList;
    public PanelTileView mobileDataTile;

    public static int pendingWidgetId2;
    public static AppWidgetProviderInfo widgetProviderInfo;
    public static MainActivity instance;

    public String currentTitle;
    public boolean needsLottieLoad;
    public boolean darkWallpaper;

    public VideoWallpaperView videoWallpaperView;
    public String appPackage;
    public SharedPreferences.Editor prefsEditor;

    public final ThreadPoolExecutor backgroundExecutor;

    public final ArrayList deferredItems;
    public volatile ArrayList hiddenAppKeys;
    public boolean isDragging;
    public Window window;
    public NotificationManager notificationManager;
    public AppWidgetManager appWidgetManager;
    public byte brightnessLevel;
    public LottieAnimationView[] animations;
    public volatile ArrayList loadedItems;
    public final ArrayList itemCache = new ArrayList();
    public List themeItems = new ArrayList();
    public int[] animationFrames;
    public int animationIndex;

    /**
     * With no appPackage, the item is built at once on the caller's thread for the current pager
     * page. Otherwise themeItems is cleared and the lookup runs on a new thread, which hands the
     * callback to the AppItemTask.
     */
    public final void deliverAppItem(AppDetail app, ViewItemCallback callback) {
        if (appPackage == null) {
            callback.onItemReady(new ViewItem(app.userId, app.label, app.rename, "AppIcon", app.pkg, app.activityInfoName, app.isHidden, app.isLocked, 0, app.isCurrentUser, this.viewPager.getCurrentItem()));
        } else {
            AppItemTask task = new AppItemTask((byte) 10, this, app, callback, false);
            this.themeItems.clear();
            new Thread(new AppIndexFinder(this, app, task, (byte) 2)).start();
        }
    }

    /**
     * Blur, pager alpha, brightnessLevel and the window background are restored only if a drag was
     * under way. The panel is always hidden (8 is View.GONE) and its offset and alpha reset, so it
     * next shows from rest.
     */
    public final void resetPanels() {
        if (this.isDragging) {
            this.isDragging = false;
            applyBlur(0);
            viewPager.setAlpha(1.0f);
            this.brightnessLevel = (byte) 0;
            if (this.blurDrawable != null) {
                this.blurDrawable = null;
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
        dismissLayout.setVisibility(8);
        setEditMode(false);
        dismissLayout.setTranslationY(0);
        dismissLayout.setAlpha(1);
    }

    /**
     * animationFrames must be at least as long as animations. With frames {a, b} and index 0,
     * frame b is ignored, while frame a sets animations[0] and moves the index to 1.
     */
    public final void advanceAnimation(int frame) {
        if (this.animations != null) {
            int index = this.animationIndex;
            // Only the next expected frame advances the sequence
            if (index < this.animations.length && this.animationFrames[index] == frame) {
                this.animationIndex = index + 1;
                LottieAnimationView[] animations = this.animations;
                animations[index].setAnimation(frame);
                loadLottieIcon();
            }
        }
    }

    /**
     * Every app goes into allApps3 and appsByKey, but into folderTabs only when not left out as
     * hidden. Matches compare package and isCurrentUser, so the same package in another profile is
     * a separate entry. hiddenAppKeys must not be null; a null or empty appList2 skips the lock
     * check.
     */
    public final void registerApp(AppDetail appDetail) {
        boolean reloadRequired = this.appsReloadRequired;
        ArrayList list = this.hiddenAppKeys;
        boolean hidden = false;
        if (reloadRequired) {
            // Hidden apps stay in the visible list but are flagged
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HiddenApp key = (HiddenApp) it.next();
                if (key.pkg.equals(appDetail.pkg) && key.isCurrentUser == appDetail.isCurrentUser) {
                    appDetail.isHidden = true;
                    break;
                }
            }
        } else {
            // Hidden apps are left out of the visible list
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                HiddenApp key2 = (HiddenApp) it.next();
                if (key2.pkg.equals(appDetail.pkg) && key2.isCurrentUser == appDetail.isCurrentUser) {
                    hidden = true;
                    break;
                }
            }
        }
        if (this.appList2 != null && !this.appList2.isEmpty()) {
            for (Object item : this.appList2) {
                LockedApp secKey = (LockedApp) item;
                if (secKey.pkg.equals(appDetail.pkg) && secKey.isCurrentUser == appDetail.isCurrentUser) {
                    appDetail.isLocked = true;
                    break;
                }
            }
        }
        if (!hidden) {
            this.folderTabs.add(appDetail);
        }
        this.allApps3.add(appDetail);
        // The key joins label, user id and package with no separator; a later app with an equal
        // key replaces the earlier one.
        this.appsByKey.put(appDetail.label + appDetail.userId + appDetail.pkg, appDetail);
        DefaultAppEntity chromeEntity = null;
        // The pending package is opened once when it registers, then cleared so later
        // registrations don't open it again.
        if (this.cachedLabel != null && this.cachedLabel.equals(appDetail.pkg)) {
            openAppDetail(appDetail, new PendingAppCallback(this));
            this.cachedLabel = null;
        }

        // Default roles are assigned only under this setting. The first matching branch wins, and
        // a later matching app replaces the earlier one: the role's row is removed, a new row is
        // inserted, and the prefs copy is overwritten.
        if (this.isAdFreeSetting) {
            if (appDetail.pkg.equals("com.android.chrome")) {
                ViewFactory.runInTransaction((AppDatabase_Impl) FileExplorerApp.getInstance().defaultAppDao().db, false, true, new QueryAction("chrome", (byte) 20));
                chromeEntity = new DefaultAppEntity();
                chromeEntity.set(appDetail.userId, "chrome", appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                this.prefsEditor.putString("chrome_pkg", appDetail.pkg);
                this.prefsEditor.putString("chrome_info", appDetail.activityInfoName);
                this.prefsEditor.apply();

            } else if (appDetail.pkg.contains("mms") || appDetail.pkg.contains("messaging")) {
                ViewFactory.runInTransaction((AppDatabase_Impl) FileExplorerApp.getInstance().defaultAppDao().db, false, true, new QueryAction("message", (byte) 20));
                chromeEntity = new DefaultAppEntity();
                chromeEntity.set(appDetail.userId, "message", appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                this.prefsEditor.putString("msg_pkg", appDetail.pkg);
                this.prefsEditor.putString("msg_info", appDetail.activityInfoName);
                this.prefsEditor.apply();

            } else if (appDetail.label.equalsIgnoreCase("phone") || appDetail.label.equalsIgnoreCase("dialler") || appDetail.activityInfoName.toLowerCase().contains("dialer") || appDetail.pkg.equalsIgnoreCase("dialer") || appDetail.activityInfoName.equalsIgnoreCase("dialler")) {
                ViewFactory.runInTransaction((AppDatabase_Impl) FileExplorerApp.getInstance().defaultAppDao().db, false, true, new QueryAction("call", (byte) 20));
                chromeEntity = new DefaultAppEntity();
                chromeEntity.set(appDetail.userId, "call", appDetail.pkg, appDetail.activityInfoName, appDetail.isLocked, appDetail.isCurrentUser);
                this.prefsEditor.putString("phone_pkg", appDetail.pkg);
                this.prefsEditor.putString("phone_info", appDetail.activityInfoName);
                this.prefsEditor.apply();
            }
            // A failed insert is only logged; the prefs already written are kept.
            if (chromeEntity != null) {
                try {
                    DefaultAppDao database = FileExplorerApp.getInstance().defaultAppDao();
                    DefaultAppEntity[] entities = {chromeEntity};
                    ViewFactory.runInTransaction((AppDatabase_Impl) database.db, false, true, new DaoTask(database, entities, (byte) 22));
                } catch (Exception error) {
                    Log2.logError("MainActivity", error);
                }
            }
            // Camera is checked outside the role chain, so it can be recorded alongside any of
            // them.
            if (appDetail.label.equalsIgnoreCase("camera")) {
                this.prefsEditor.putString("camera_pkg", appDetail.pkg);
                this.prefsEditor.apply();
            }
        }
    }

    /**
     * pageIndex must be a valid index into the adapter's pages. The count of items actually moved
     * goes to MoveResultTask along with which path was taken.
     */
    public final void moveItemsToPage(HomeScreenView homeScreenView, List list, int pageIndex, Runnable callback, boolean shouldMove) {
        HomeScreenView existingPage = this.homePagerAdapter != null ? (HomeScreenView) this.homePagerAdapter.pages.get(pageIndex) : null;
        // Items are moved one by one only when the target page has room for all of them
        boolean normalizedGrid = existingPage != null && existingPage.isLaidOut && existingPage.getFreeCellCount() >= list.size();
        int i = 0;
        for (int move = 0; move < list.size(); move++) {
            AppInfo source = (AppInfo) list.get(move);
            CellRect targetRect = source.cell;
            // Fallback path: each item is moved through BlurSupportChecker with the source page's
            // grid on both sides, and every item counts as moved.
            if (!normalizedGrid) {
                BlurSupportChecker.moveItem(this, source, pageIndex, targetRect, homeScreenView.getGrid(), null, homeScreenView.getPage(), targetRect, homeScreenView.getGrid(), null);
                i++;
            } else {
                AppInfo fromIcon = homeScreenView.removeItem(source);
                // An item not found on the source page is skipped and not counted.
                if (fromIcon != null) {
                    AppInfo toIcon = existingPage.addItemAt(targetRect, source);
                    if (toIcon != null || existingPage.getItems().contains(source)) {
                        // source.cell is read again after the add, while targetRect keeps the cell
                        // read before it; both are passed on.
                        BlurSupportChecker.moveItem(this, source, pageIndex, source.cell, existingPage.getGrid(), toIcon, homeScreenView.getPage(), targetRect, homeScreenView.getGrid(), fromIcon);
                        i++;
                    } else {
                        // The target refused the item, so it goes back to its old cell on the
                        // source page and is not counted.
                        homeScreenView.addItemAt(targetRect, source);
                    }
                }
            }
        }
        TaskExecutor.post(new MoveResultTask(this, shouldMove, i, pageIndex, callback, normalizedGrid, homeScreenView, (byte) 0));
    }

    /**
     * Does nothing without panels or when the mode is unchanged, so the edit event is logged once
     * per entry. Dragging is off while editing.
     */
    public final void setEditMode(boolean editMode) {
        if (this.leftGridView != null && this.isEditMode != editMode) {
            if (editMode) {
                Analytics.logEvent("panel_edit");
            }
            this.isEditMode = editMode;
            this.leftGridView.setEditing(editMode);
            this.panelGridView.setEditing(editMode);
            this.dismissLayout.setDragEnabled(!editMode);
            if (!editMode && this.editPopup != null) {
                this.editPopup.dismiss();
            }
            // Quick settings come back only when leaving edit mode with the panel visible (0 is
            // View.VISIBLE).
            toggleQuickSettings(!editMode && this.dismissLayout.getVisibility() == 0);
            refreshPanelVisibility();
        }
    }

    /**
     * widgetProviderInfo and pendingWidgetId2 must be set first. Each size is floored at 150 after
     * pxToDp, and max equals min, so the provider sees one fixed size: 120 becomes 150, while 200
     * stays 200.
     */
    public final void bindWidget() {
        boolean bound;

        MainActivity activity = instance;
        AppWidgetProviderInfo info = widgetProviderInfo;
        File baseDir = LauncherUtils.baseDir;
        int minWidthPx = Math.max(150, (int) LauncherUtils.pxToDp(info.minWidth, activity));
        int minHeightPx = Math.max(150, (int) LauncherUtils.pxToDp(info.minHeight, activity));
        Bundle bundle = new Bundle();
        bundle.putInt("appWidgetMinWidth", minWidthPx);
        bundle.putInt("appWidgetMinHeight", minHeightPx);
        bundle.putInt("appWidgetMaxWidth", minWidthPx);
        bundle.putInt("appWidgetMaxHeight", minHeightPx);
        // From API 31 the same single size is also given as the appWidgetSizes list.
        if (Build.VERSION.SDK_INT >= 31) {
            ArrayList list = new ArrayList(1);
            list.add(new SizeF(minWidthPx, minHeightPx));
            bundle.putParcelableArrayList("appWidgetSizes", list);
        }

        try {
            // A throwing bind is treated the same as a refused one and falls through to the user
            // prompt.
            bound = appWidgetManager.bindAppWidgetIdIfAllowed(
                    pendingWidgetId2,
                    widgetProviderInfo.getProfile(),
                    widgetProviderInfo.provider,
                    bundle
            );
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
            bound = false;
        }

        if (bound) {
            configureWidget();
            return;
        }

        // Binding was not allowed silently; ask the user for permission
        Intent bindIntent = new Intent("android.appwidget.action.APPWIDGET_BIND");
        bindIntent.putExtra("appWidgetId", pendingWidgetId2);
        bindIntent.putExtra("appWidgetProvider", widgetProviderInfo.provider);
        bindIntent.putExtra("appWidgetProviderProfile", widgetProviderInfo.getProfile());
        bindIntent.putExtra("appWidgetOptions", bundle);
        try {
            // The result returns with request code 50. If no activity can handle the intent, the
            // widget id is released and the user is told the device is unsupported.
            startActivityForResult(bindIntent, 50);
        } catch (Exception bindError) {
            Log2.logError("MainActivity", bindError);
            deleteWidgetHost(pendingWidgetId2);
            ToastUtils.makeText(instance, R.string.device_not_supported, 1).show();
        }
    }

    /**
     * Resets offset and alpha so the field shows from rest next time, and clears any query.
     */
    public final void hideSearchField() {
        dragDismissLayout.setVisibility(8);
        dragDismissLayout.setTranslationY(0);
        dragDismissLayout.setAlpha(1);
        if (this.searchEditText != null) {
            this.searchEditText.setText("");
        }
    }

    public final void notifyAdapters() {
        BasePagerAdapter adapter = this.homePagerAdapter;
        if (adapter != null) {
            // The pager's own observer is told first, then every registered observer
            synchronized (adapter) {
                DataSetObserver observer = adapter.viewPagerObserver;
                if (observer != null) {
                    observer.onChanged();
                }
            }
            adapter.dataSetObservable.notifyChanged();
        }
    }

    /**
     * darkWallpaper picks every background and colour here; if the layout has no search field,
     * only the list is themed.
     */
    public final void applySearchTheme() {
        boolean isDarkTheme = this.darkWallpaper;

        this.appDrawerList.setBackgroundResource(isDarkTheme ? R.drawable.black_bottom_rounded_bg : R.drawable.white_bottom_rounded_bg);

        EditText searchEditText = (EditText) findViewById(R.id.et_search);
        if (searchEditText != null) {
            searchEditText.setBackgroundResource(isDarkTheme ? R.drawable.mac_drawer_search_dark : R.drawable.white_rounded_bg_action_center);
            searchEditText.setTextColor(isDarkTheme ? -855305 : android.graphics.Color.BLACK);
            searchEditText.setHintTextColor(isDarkTheme ? -6776673 : -7434605);
        }
    }

    /**
     * Checks run in a fixed order. A system package is first remapped to a "SystemIcon" item, and
     * that type stops the recursion after one level. A non-null item is queued while the home
     * screen is hidden. A null item reports false. Once the executor is shut down, the item is
     * dropped and the callback is never called.
     */
    public final void loadAppIcon(ViewItem content, ShortcutCallback shortcutCallback) {
        if (content != null && AppIconResolver.isSystemPackage(content.pkg) && !"SystemIcon".equals(content.type)) {
            String replacementLabel = AppIconResolver.getSystemLabel(MainActivity.instance, content.pkg);
            ViewItem systemIcon = new ViewItem(replacementLabel == null ? content.label : replacementLabel, "SystemIcon", "", content.pkg, content.pageNo);
            loadAppIcon(systemIcon, shortcutCallback);
            return;
        }
        // The remove-ads entry is refused once ads are off or purchased, so it never reaches the
        // home screen.
        if (content != null && "computer.remove_ads".equals(content.pkg) && (adFree || AdPolicy.isPurchased(MainActivity.instance))) {
            if (shortcutCallback != null) {
                shortcutCallback.onResult(false);
            }
            return;
        }

        // Items requested while the home screen is not ready are loaded later
        if (content != null && !isHomeScreenVisible()) {
            // Queued items are replayed by flushPendingItems in the order they were added.
            synchronized (this.deferredItems) {
                this.deferredItems.add(new Pair(content, shortcutCallback));
            }
            return;
        }

        if (content == null) {
            if (shortcutCallback != null) {
                shortcutCallback.onResult(false);
            }
            return;
        }

        if (this.backgroundExecutor.isShutdown() || this.backgroundExecutor.isTerminated()) {
            return;
        }
        Executor executor = this.backgroundExecutor;
        IconLoadTask r = new IconLoadTask(this, content, shortcutCallback, (byte) 0);
        HashSet set = Log2.tags;
        executor.execute(new NamedRunnable(r, "MainActivity"));
    }

    /**
     * Does nothing while finishing, destroyed or with the home screen hidden, and the queue is
     * kept for the next call. The one-shot flags are cleared before their work runs.
     */
    public final void flushPendingItems() {
        if (!this.isFinishing() && !this.isDestroyed() && this.isHomeScreenVisible()) {
            if (this.needsRefresh) {
                this.needsRefresh = false;
                this.buildDockItems();
            }

            if (this.hasActiveWallpaper) {
                this.hasActiveWallpaper = false;
                this.scheduleInit();
            }

            ArrayList pending;
            // The queue is copied and cleared under its lock, and the items are replayed outside
            // it. An item whose load finds the home screen hidden again is queued anew.
            synchronized (this.deferredItems) {
                pending = new ArrayList(this.deferredItems);
                this.deferredItems.clear();
            }

            Iterator it = pending.iterator();

            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                this.loadAppIcon((ViewItem) pair.first, (ShortcutCallback) pair.second);
            }
            this.healLauncherIcons();
        }
    }
}
