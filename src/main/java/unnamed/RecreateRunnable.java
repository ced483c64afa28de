/*
 * Lifecycle observer that recreates a MainActivity at its next resume, then stops observing.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 4: a recreate asked for while the activity was not resumed runs once it resumes, once. */
public final class RecreateRunnable implements DefaultLifecycleObserver {
    public final MainActivity activity;
    public final byte kind;

    public RecreateRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // It removes itself first, so it acts once even if this lifecycle resumes again later.
        owner.getLifecycle().removeObserver(this);
        MainActivity activity = this.activity;
        activity.customiseAllowed = false;
        // customiseAllowed is cleared either way, but a finishing or destroyed activity is not
        // recreated.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.recreate();
        }
    }
}
