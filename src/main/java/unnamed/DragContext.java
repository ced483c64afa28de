/*
 * Plain holder that gives the drag code the activity and its home pages.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

import java.util.HashMap;

/** What a drag across the home pages shares: the activity and its pages by page number. */
public final class DragContext {

    public final MainActivity activity;
    /**
     * Keyed by page number; it starts empty and entries are added from outside.
     */
    public final HashMap<Integer, HomeScreenView> pages = new HashMap<>();

    public DragContext(MainActivity activity) {
        this.activity = activity;
    }
}
