/*
 * Nothing is stored between calls: each findRect scans the page's items and measures the matching
 * view afresh.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.calroro.maclauncher.home.HomeScreenView;

/** Where a page's items are on screen, by name: a folder window opens from its folder icon. */
public final class ItemPositionCache {
    public final HomeScreenView page;

    public ItemPositionCache(HomeScreenView page) {
        this.page = page;
    }

    /** The screen bounds of the item named label; null when no such item is shown. */
    public final Rect findRect(String label) {
        if (label == null) return null;
        for (int i = 0; i < page.items.size(); i++) {
            DesktopItem item = page.items.get(i);
            // Only the first item with that name counts; a later item with the same name is never
            // reached.
            if (label.equals(item.name)) {
                View view = page.getViewFor(item);
                if (view == null) return null;
                int[] location = new int[2];
                // location gets the view's top-left x then y on screen, and the Rect spans the
                // view's own width and height from there.
                view.getLocationOnScreen(location);
                return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            }
        }
        return null;
    }
}
