/*
 * Deferred call that asks the activity to add the web widget for the url at the given dp size.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 0: once room is made on the home screen, the web widget of the url is added at its dp size. */
public final class WidgetPlacementTask implements Runnable {
    public final MainActivity activity;
    public final String url;
    public final int[] sizeDp;
    public final byte kind;

    public WidgetPlacementTask(MainActivity activity, String url, int[] sizeDp, byte kind) {
        this.activity = activity;
        this.url = url;
        this.sizeDp = sizeDp;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // sizeDp is handed on as the same array reference.
        this.activity.addWidget(this.url, this.sizeDp, false);
    }
}
