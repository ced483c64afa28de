/*
 * Builds home pages as the ViewPager asks for them and tracks the live ones in pages, keyed by
 * position. Each new page gets its own callbacks, menu and edit controllers before it is added,
 * then loads its contents asynchronously. destroyItem takes a page out of the map only if the map
 * still points at that same view. getItemPosition lets a shrinking page count drop the trailing
 * pages while the rest keep their places.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

import java.util.HashMap;

/**
 * The desktop's pages in the ViewPager: one HomeScreenView per page (activity.pageCount of them),
 * each loading its items from the database when it is made. pages holds the pages the pager has
 * now, by page number (the activity's screens, pageViews and getHomeScreen read it, and a drag
 * across the pages).
 */
public final class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final MainActivity activity;
    /** What a drag that leaves its page shares: these pages (the same map) and the activity. */
    public final DragContext dragContext;
    public final HashMap<Integer, HomeScreenView> pages;

    public PagerAdapter(MainActivity activity) {
        this.activity = activity;
        this.dragContext = new DragContext(activity);
        // This is the DragContext's own map, not a copy, so pages added or removed here are seen
        // by drags that cross pages.
        this.pages = dragContext.pages;
    }

    @Override
    public final int getCount() {
        return activity.pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        HomeScreenView page = new HomeScreenView(activity);
        // setPage gives the view its number, which getItemPosition reads back later.
        page.setPage(position);
        // A page drops its callbacks when it leaves the window, so each new page gets its own.
        page.setCallbacks(new HostAdapter(page));
        // Its long-press menus show on the page itself.
        page.setMenuController(new DesktopActionController(activity, page));
        // A dragged icon may go to the dock or, past a page edge, to another page.
        page.dragController.editController = new EditController(page, dragContext);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Put in the map before loading starts, so the page can be found by its number while its
        // items are still arriving.
        pages.put(position, page);
        page.loadPageAsync(activity, null);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // A newer page for the same position may already have replaced the entry. The identity
        // check keeps that newer page in the map.
        if (pages.get(position) == object) pages.remove(position);
    }

    /** The page the pager shows is the activity's homeScreen (isHomeScreenVisible, drops, placing). */
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        activity.homeScreen = (HomeScreenView) object;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** After a page is removed, the pages past the new count are dropped; the rest stay. */
    @Override
    public final int getItemPosition(Object object) {
        int page = ((HomeScreenView) object).getPage();
        // Example: with pages 0 to 4 and pageCount dropped to 4, page 4 answers POSITION_NONE and
        // is destroyed, while pages 0 to 3 answer their own numbers and stay.
        return page < getCount() ? page : POSITION_NONE;
    }
}
