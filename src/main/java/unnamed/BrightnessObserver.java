/*
 * Runs when the observed brightness settings change and asks MainActivity to move its brightness
 * bar to match. The handler it is built with chooses the thread onChange runs on.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Watches the system brightness settings, so the control center's bar follows changes made
 * elsewhere (the system panel, automatic brightness).
 */
public final class BrightnessObserver extends ContentObserver {
    public final MainActivity activity;
    public final byte kind;

    public BrightnessObserver(MainActivity activity, Handler handler, byte kind) {
        super(handler);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Notifications can still arrive after the activity is finishing or destroyed, when its
        // views should no longer be updated.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.activity.syncBrightnessSlider();
    }
}
