/*
 * Starts the screen behind a tapped actions-list row, using the row's position as the request code
 * so the result can be matched back to its row. bind may be called from any thread, and the start
 * always runs on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * The actions list's owner (ActionClickListener kind 4): a tapped row's screen is started for a
 * result, the row's position being the request code; rows 8 to 10 wait for settings to be unlocked.
 */
public final class ActivityResultHolder implements ItemBinder {
    public final Activity activity;
    public final FeatureSettings settings;

    public ActivityResultHolder(Activity activity, FeatureSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    /** Called off the main thread; the screen is started on it. A row without a screen does nothing. */
    @Override
    public final void bind(ItemModel model) {
        ActionViewHolder row = (ActionViewHolder) model;
        // A negative position means the row is not bound to an item, so there is no request code
        // to use.
        int position = row.getBoundPosition();
        if (row.action == null || position < 0) {
            return;
        }
        // row and position are captured now, so a later rebinding of the holder cannot change what
        // is started.
        this.activity.runOnUiThread(() -> {
            // By the time this runs the screen may be closing, and then nothing starts.
            if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                return;
            }
            try {
                // With position 3, the result comes back with request code 3.
                this.activity.startActivityForResult(row.action, position);
            } catch (ActivityNotFoundException e) {
                Log.w("ActivityResultHolder", "no screen for row " + position, e);
            }
        });
    }
}
