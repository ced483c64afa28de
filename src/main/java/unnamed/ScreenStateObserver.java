/*
 * Receives broadcasts and, only for the screen-off action, asks the home activity to unregister
 * its sensor listener. Every other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calroro.maclauncher.activity.MainActivity;

/** Hears the screen going off: the tilt sensor behind the moving wallpaper stops so it does not run in the dark. */
public final class ScreenStateObserver extends BroadcastReceiver {
    public final MainActivity activity;

    public ScreenStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Comparing from the constant means a broadcast with a null action simply fails the test.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            this.activity.unregisterSensorListener();
        }
    }
}
