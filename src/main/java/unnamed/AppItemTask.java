/*
 * Builds an app's home item and, when an icon theme is loaded, swaps in the theme's icon. run
 * builds the item on the calling thread and passes it to callback on the UI thread.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;

import desktop.Entity.ViewItem;

/**
 * Kind 10: the home item of an app while an icon theme is set, run after AppIndexFinder kind 2
 * read the theme's entries: the item (current pager page) takes the theme's icon when an entry
 * names the app's package and activity, and goes to callback on the UI thread.
 */
public final class AppItemTask implements Runnable {
    public final byte kind;
    public final MainActivity activity;
    public final AppDetail app;
    public final ViewItemCallback callback;
    public final boolean flag;

    public AppItemTask(byte kind, MainActivity activity, AppDetail app, ViewItemCallback callback, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.app = app;
        this.callback = callback;
        this.flag = flag;
    }

    /** The app's item, with the theme's icon when the theme has one for it. */
    public static ViewItem buildItem(MainActivity activity, AppDetail app) {
        // The item is placed on the page the pager shows at build time.
        ViewItem item = new ViewItem(app.userId, app.label, app.rename, "AppIcon", app.pkg, app.activityInfoName, app.isHidden, app.isLocked, 0, app.isCurrentUser, activity.viewPager.getCurrentItem());
        // With no theme entries or no theme package there is nothing to match, so the app's own
        // icon stays.
        if (activity.themeItems == null || activity.appPackage == null) return item;
        // As in the icon preview, the last matching entry wins.
        int index = -1;
        // There is no break: with matches at positions 1 and 4, index ends as 4.
        for (int i = 0; i < activity.themeItems.size(); i++) {
            ThemeInfoEntity entry = (ThemeInfoEntity) activity.themeItems.get(i);
            if (entry.pkgName != null && entry.pkgName.equals(app.pkg) && entry.info != null && entry.info.equals(app.activityInfoName)) index = i;
        }
        if (index < 0) return item;
        try {
            // The theme's resources come from its own package, and loadThemeDrawable takes entry
            // index from them.
            Resources res = activity.getPackageManager().getResourcesForApplication(activity.appPackage);
            Drawable drawable = activity.loadThemeDrawable(index, res);
            BitmapDrawable icon = LauncherUtils.drawableToBitmapDrawable(activity, drawable, false);
            // A null conversion leaves the icon the constructor set.
            if (icon != null) item.icon = icon.getBitmap();
        } catch (Exception e) {
            // The theme lacks the drawable or is gone: the item keeps the app's own icon.
        }
        return item;
    }

    @Override
    public final void run() {
        ViewItem item = buildItem(activity, app);
        // Only the delivery moves to the UI thread; building, with its package lookups, stays on
        // the thread that runs the task.
        activity.runOnUiThread(() -> callback.onItemReady(item));
    }
}
