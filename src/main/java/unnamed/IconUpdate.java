/*
 * A runnable bound to one activity; running it first refreshes the home screens and then notifies
 * the activity's adapters, in that order.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 2: the theme's icon parts changed, so every home page and the pager redraw their icons. */
public final class IconUpdate implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public IconUpdate(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.refreshHomeScreens();
        this.activity.notifyAdapters();
    }
}
