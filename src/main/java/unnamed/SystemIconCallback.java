/*
 * Chains the adding of system icons: each result callback queues the call for the next index on
 * the UI thread, so icons are placed one after another.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

import java.util.ArrayList;

/** After one system icon of a list is placed (or refused), the next one in the list is added. */
public final class SystemIconCallback implements ShortcutCallback {
    public final MainActivity activity;
    public final ArrayList paths;
    public final int index;
    public final boolean shouldReset;

    public SystemIconCallback(MainActivity activity, ArrayList paths, int index, boolean shouldReset) {
        this.activity = activity;
        this.paths = paths;
        this.index = index;
        this.shouldReset = shouldReset;
    }

    @Override
    public final void onResult(boolean placed) {
        MainActivity activity = this.activity;
        // index + 1 moves along the same list, and shouldReset carries through unchanged to each
        // link.
        activity.runOnUiThread(() -> activity.addSystemIcons(this.index + 1, this.paths, this.shouldReset));
    }
}
