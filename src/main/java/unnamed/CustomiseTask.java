/*
 * Captures the activity and the section name, so opening the section can be posted and done later
 * on that activity.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 1: a customise section asked for while the activity was away opens once it is back. */
public final class CustomiseTask implements Runnable {
    public final MainActivity activity;
    public final String section;
    public final byte kind;

    public CustomiseTask(MainActivity activity, String section, byte kind) {
        this.activity = activity;
        this.section = section;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.openCustomiseSection(this.section);
    }
}
