/*
 * Main-thread follow-up to a background Pro check. A true flag shows the loader's feature dialog,
 * and a false flag shows an offer built from the loader's tag.
 */
package unnamed;

import android.app.Activity;

/**
 * A screen's answer on the main thread once a background check is done. Kind 3: the Pro check of
 * a feature (TaskDispatcher 1): a subscriber gets the feature's dialog (the PIN set-up), anyone
 * else the Pro offer for it.
 */
public final class ActivityFlagTask implements Runnable {
    public final byte kind;
    public final Activity activity;
    public final NetworkLoader loader;
    public final boolean flag;

    public ActivityFlagTask(byte kind, Activity activity, NetworkLoader loader, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.loader = loader;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The check finished off the main thread and the screen may have closed since, so nothing
        // is shown then.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        // The flag carries the check's result. Only true opens the feature itself.
        if (this.flag) {
            this.loader.show();
        } else {
            new HomeTipTracker(this.activity, this.loader.tag).showTip();
        }
    }
}
