/*
 * Per-context flag record: started stays false until some caller sets it, and nothing here resets
 * it.
 */
package unnamed;

import android.content.Context;

/**
 * Lets the start-up task (MultiTask 10) start the baseline-profile write (StartupTask 1) once per
 * activity: started is set before the task is posted.
 */
public final class StartupGate {
    public final Context context;
    public boolean started;

    public StartupGate(Context context) {
        this.context = context;
    }
}
