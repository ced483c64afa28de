/*
 * A click listener that forwards taps to the activity's back handling.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

/** A screen's close icon (kind 4: the colour picker): it goes back as the back gesture does. */
public final class ActivityClickListener implements View.OnClickListener {
    public final ComponentActivity activity;
    public final byte kind;

    public ActivityClickListener(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Goes through the OnBackPressedDispatcher, so any registered back callbacks run before
        // the default finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
