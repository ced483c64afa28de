package unnamed;

import android.app.Activity;

/**
 * Stand-in for Play's in-app update manager. No store is reached: no update is ever reported, so
 * observers are never called, and completing an update does nothing.
 */
public final class UpdateSource {
    public final UpdateSource getUpdateInfo() {
        return this;
    }

    public final UpdateSource addOnSuccessListener(Activity activity, UpdateObserver observer) {
        return this;
    }

    public final void completeUpdate() {
    }
}
