/*
 * Tracks one activity across a relaunch. Start and destroy callbacks set flags for the watched
 * instance. A later pause with the remembered hash code then asks ActivityRelauncher, once, to
 * queue a stop.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being relaunched (ActionTask3 kind 1): when it is destroyed and then
 * paused without being started again, its stop is queued through ActivityRelauncher.
 */
public final class RelaunchCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;
    public final int recreatingHashCode;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RelaunchCallbacks(Activity activity) {
        this.activity = activity;
        // The hash code is kept because activity is cleared on destroy, yet onActivityPaused still
        // has to recognise that instance.
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every condition must hold: destroy seen, no stop queued yet, no start seen, and the same
        // hash code. queueStop runs last, and a false answer leaves the flags as they are, so a
        // later pause can try again.
        if (destroyed && !stopQueued && !started && activity.hashCode() == recreatingHashCode
                && ActivityRelauncher.queueStop(currentlyRecreatingToken, activity)) {
            stopQueued = true;
            // The token is dropped once used, and stopQueued keeps this from running a second
            // time.
            currentlyRecreatingToken = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            // The reference is dropped so the destroyed activity isn't held here.
            this.activity = null;
            destroyed = true;
        }
    }
}
