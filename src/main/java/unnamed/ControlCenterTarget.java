/*
 * Pairs a context with an activity-result launcher, so whoever opens the catalogue can start it
 * and receive its result through the same holder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** Where the control center catalogue opens from: a context and its result launcher. */
public final class ControlCenterTarget {
    public final Context context;
    public final ActivityResultLauncher<Intent> launcher;

    public ControlCenterTarget(Context context, ActivityResultLauncher<Intent> launcher) {
        this.context = context;
        this.launcher = launcher;
    }
}
