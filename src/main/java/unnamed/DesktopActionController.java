/*
 * Keeps at most one menu view on the home page. Adding a menu first dismisses the old one,
 * showMenu places the new one once it is laid out, and dismiss detaches it. Menus are children of
 * the home screen view, so all positions are in its coordinates. anchor is the only shared state.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

/**
 * Shows a home page's long-press menus on the page: one at a time (anchor), beside the pressed
 * item or where the caller puts it. A touch outside the anchor dismisses it (HomeScreenView).
 */
public final class DesktopActionController {

    public final MainActivity activity;
    public final HomeScreenView homeScreen;
    /** The menu shown, or null. */
    public View anchor;
    /** The folder open over the page, as the page sees it. */
    public HomeFolderView openFolder;

    public DesktopActionController(MainActivity activity, HomeScreenView homeScreen) {
        this.activity = activity;
        this.homeScreen = homeScreen;
    }

    /** The view the menus are added to, in whose coordinates they are placed. */
    public final ViewGroup getContainerView() {
        return homeScreen;
    }

    /** Shows view as the menu; the caller places it. */
    public final void addMenuView(View view) {
        // Any previous menu is removed first, so anchor stays the only menu on the page.
        dismiss();
        anchor = view;
        // A view can have only one parent, and addView throws for a view that already has one, so
        // the menu is detached from any old parent first.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        getContainerView().addView(view);
    }

    /**
     * Shows menuView for the item at itemRect (page coordinates): below the item when it fits,
     * else above it, kept inside the page; click and longClick handle presses on the menu.
     */
    public final void showMenu(View menuView, View.OnClickListener click, View.OnLongClickListener longClick, Rect itemRect) {
        addMenuView(menuView);
        if (click != null) menuView.setOnClickListener(click);
        if (longClick != null) menuView.setOnLongClickListener(longClick);
        ViewGroup container = getContainerView();
        // INVISIBLE, unlike GONE, still measures and lays out the menu, so its size is known
        // before it is first drawn.
        menuView.setVisibility(View.INVISIBLE);
        UiHelper.runWhenLaidOut(menuView, () -> {
            int w = menuView.getWidth(), h = menuView.getHeight();
            // The menu is centred on the item and then clamped to the page. A 200 px menu over an
            // item centred at 50 on a 1080 px page gets x = max(0, min(-50, 880)) = 0.
            int x = Math.max(0, Math.min(itemRect.centerX() - w / 2, container.getWidth() - w));
            // The menu goes below the item when the item's bottom plus the menu's height fits.
            // Otherwise it goes above the item, and the clamp to 0 below can make a tall menu
            // cover the item.
            int y = itemRect.bottom + h <= container.getHeight() ? itemRect.bottom : itemRect.top - h;
            menuView.setX(x);
            menuView.setY(Math.max(0, y));
            menuView.setVisibility(View.VISIBLE);
        });
    }

    /** Closes the menu shown; sub-menus are part of it. */
    public final void hideSubMenus() {
        dismiss();
    }

    public final void dismiss() {
        View shown = anchor;
        // anchor is cleared before the view is removed, so the field never points at a detached
        // menu.
        anchor = null;
        if (shown != null && shown.getParent() instanceof ViewGroup) ((ViewGroup) shown.getParent()).removeView(shown);
    }

    /** Ties menuView to item and shows the item's name in the menu's title, if it has one. */
    public static void bindView(DesktopItem item, View menuView) {
        // The item is stored as a tag keyed by the title's id, so it can be read back from the
        // menu view with getTag of that id.
        menuView.setTag(R.id.item_lable, item);
        View title = menuView.findViewById(R.id.item_lable);
        // A missing title view or a null name leaves the title as it was inflated.
        if (title instanceof TextView && item.name != null) ((TextView) title).setText(item.name);
    }
}
