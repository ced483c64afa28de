/*
 * Calls the activity's brightness slider sync whenever the observed setting reports a change,
 * unless the activity is going away.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.calroro.maclauncher.activity.MainActivity;

/** Watches the system settings: a change (brightness set elsewhere) brings the control centre's slider up to date. */
public final class SettingsObserver extends ContentObserver {
    public final MainActivity activity;

    public SettingsObserver(MainActivity activity) {
        // A handler on the main looper makes onChange run on the main thread, where the slider can
        // be touched.
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        MainActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.syncBrightnessSlider();
        }
    }
}
