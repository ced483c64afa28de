/*
 * Keeps one home page's widget views in step with its items. bindItems drops views whose items
 * have left, builds views for new widget items, sizes and positions them, and adds them to the
 * page. placeAt changes an item's pixel position and moveWidget also saves it; every change ends
 * in a page layout request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calroro.maclauncher.home.HomeScreenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The floating widgets of one home page: builds each widget item's view (LauncherItemUtils
 * createWidgetView), keeps it in views by item and places it at the item's pixel position. The
 * page lays a widget view out from the DesktopItem in its tag.
 */
public final class WidgetHost {

    public final HomeScreenView homeView;
    public final Context context;
    /** Widget views by their DesktopItem. */
    public final HashMap<DesktopItem, View> views = new HashMap<>();
    /** Default dp size (width, height) of the built-in widgets by size key, for "Reset size". */
    public final HashMap<String, int[]> defaultSizes = new HashMap<>();

    public WidgetHost(HomeScreenView homeView) {
        this.homeView = homeView;
        this.context = homeView.getContext();
    }

    /**
     * Shows the widgets among items: views of widgets no longer listed are released, new ones are
     * built and added; a widget without a position gets the first free slot and is saved there.
     */
    public final void bindItems(List<DesktopItem> items) {
        // For example, with views held for A and B and items [B, C], gone ends as [A]. A's view is
        // taken off the page, and only C is built below.
        ArrayList<DesktopItem> gone = new ArrayList<>(views.keySet());
        for (int i = 0; i < items.size(); i++) gone.remove(items.get(i));
        for (int i = 0; i < gone.size(); i++) releaseView(views.remove(gone.get(i)));
        Activity activity = homeView.getHostActivity();
        // Without a host activity, stale views are still released but no new ones are built.
        if (activity == null) return;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            // Only special-type items count as widgets here. Items that already have a view are
            // skipped, so repeated binds never add them twice.
            if (!HashHelper.isSpecialType(item.type) || views.containsKey(item)) continue;
            View view = LauncherItemUtils.createWidgetView(activity, item.toViewItem());
            if (view == null) continue;
            // A view can have only one parent, so it is detached before addView below.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view.setTag(item);
            // A missing size is measured once: 300 px measured at density 2.0 gives 150 dp, and
            // rounding never goes below 1 dp.
            if (item.widthDp <= 0 || item.heightDp <= 0) {
                float d = context.getResources().getDisplayMetrics().density;
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                item.widthDp = Math.max(1, Math.round(view.getMeasuredWidth() / d));
                item.heightDp = Math.max(1, Math.round(view.getMeasuredHeight() / d));
                // The measured size is the widget's default, for a later "Reset size".
                if (!item.pinned) defaultSizes.put(String.valueOf(item.slot), new int[]{item.widthDp, item.heightDp});
            }
            // An item without pixel bounds takes the first free slot for its size and is saved
            // there. When findFreeSlot gives null, the item stays unplaced and is still added.
            if (!item.hasPixelBounds()) {
                int[] slot = homeView.findFreeSlot(item.widthDp, item.heightDp);
                if (slot != null) moveWidget(item, slot[0], slot[1]);
            }
            views.put(item, view);
            homeView.addView(view);
        }
        homeView.requestLayout();
    }

    /** Moves the widget to x, y (page pixels). */
    public final void placeAt(DesktopItem item, int x, int y) {
        item.pixelX = x;
        item.pixelY = y;
        View view = views.get(item);
        if (view != null) {
            // Translation is reset, so the view's place comes only from pixelX and pixelY on the
            // next layout.
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
        homeView.requestLayout();
    }

    /** Moves the widget and saves its new position. */
    public final void moveWidget(DesktopItem item, int x, int y) {
        placeAt(item, x, y);
        // The position is set first and then saved, so the stored item holds the new coordinates.
        FullScreenContentCallback.persistItem(homeView, item);
    }

    /** Lays the view out again at the item's size; saved when persist is set. */
    public final void layoutWidgetView(DesktopItem item, View view, boolean persist) {
        // The new size must already be on the item; this only asks the view and the page to lay
        // out again.
        view.requestLayout();
        homeView.requestLayout();
        if (persist) FullScreenContentCallback.persistItem(homeView, item);
    }

    public final View getView(DesktopItem item) {
        return views.get(item);
    }

    /** Takes the view off its parent. */
    public final void releaseView(View view) {
        // A null or unparented view is ignored.
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
