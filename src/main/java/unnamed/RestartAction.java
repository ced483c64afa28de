/*
 * A click listener that asks the activity's update source to finish the pending update.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 1: the snackbar's restart button installs the downloaded update. */
public final class RestartAction implements View.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public RestartAction(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        UpdateSource source = this.activity.configHelper;
        // A null configHelper makes the click do nothing.
        if (source != null) {
            source.completeUpdate();
        }
    }
}
