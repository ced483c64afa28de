/*
 * run walks the list in place. It sets each item's page and fills any missing icon through iconOf,
 * then posts one ItemEvent carrying the same list to the callback on the UI thread. The items are
 * changed, not copied, so the callback sees the updated objects.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import desktop.Entity.ViewItem;

import java.util.ArrayList;

/**
 * Makes items ready for a desktop page: each one gets the page and, when it has none yet, its icon
 * (a folder's picture by resIdName, else the app's icon), sized like the desktop icons. The
 * callback then gets them on the main thread.
 */
public final class ItemLoaderTask implements Runnable {
    public final int page;
    public final ItemCallback callback;
    public final Activity activity;
    public final ArrayList<ViewItem> items;

    public ItemLoaderTask(int page, ItemCallback callback, Activity activity, ArrayList<ViewItem> items) {
        this.page = page;
        this.callback = callback;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.items.size(); i++) {
            ViewItem item = this.items.get(i);
            item.pageNo = this.page;
            // An item that already has an icon keeps it. When iconOf finds nothing, null is passed
            // to drawableToBitmap.
            if (item.icon == null) {
                item.icon = LauncherItemUtils.drawableToBitmap(this.activity, iconOf(item));
            }
        }
        LauncherItemUtils.runOnUiThread(this.activity, () -> this.callback.handleEvent(new ItemEvent(this.page, this.items)));
    }

    private Drawable iconOf(ViewItem item) {
        if (item.resIdName != null) {
            int id = this.activity.getResources().getIdentifier(item.resIdName, "drawable", this.activity.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the package's icon is
            // tried next.
            if (id != 0) {
                return this.activity.getDrawable(id);
            }
        }
        if (item.pkg != null) {
            try {
                return this.activity.getPackageManager().getApplicationIcon(item.pkg);
            } catch (Exception e) {
                // A package that is not installed ends up here, and the item gets no drawable from
                // it.
                e.printStackTrace();
            }
        }
        return null;
    }
}
