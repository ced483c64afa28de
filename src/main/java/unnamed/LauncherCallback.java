/*
 * A lifecycle observer that undoes registrations on the activity's destroy. It unregisters the
 * configuration watcher from the application context and the optional receiver from the activity,
 * then removes itself.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Undoes the home screen's registrations on the application context when the activity is
 * destroyed: the configuration watcher, and on debuggable builds the customise receiver (null
 * otherwise).
 */
public final class LauncherCallback implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public final Context appContext;
    public final ConfigurationWatcher watcher;
    public final LauncherEventReceiver receiver;

    public LauncherCallback(MainActivity activity, Context appContext, ConfigurationWatcher watcher, LauncherEventReceiver receiver) {
        this.activity = activity;
        this.appContext = appContext;
        this.watcher = watcher;
        this.receiver = receiver;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The watcher is unregistered from the application context, which outlives the activity.
        appContext.unregisterComponentCallbacks(watcher);
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.w("MainActivity", "customise receiver was not registered");
            }
        }
        // Removing itself keeps the lifecycle from holding this observer after destroy.
        owner.getLifecycle().removeObserver(this);
    }
}
