/*
 * Holds the activity that a later step answers and closes, fixed at construction.
 */
package unnamed;

import android.app.Activity;

/** A screen opened for a result (sign-in): ActionRunnable 7 answers RESULT_OK and closes it. */
public final class ResultActivityHolder {
    public final Activity activity;

    public ResultActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
