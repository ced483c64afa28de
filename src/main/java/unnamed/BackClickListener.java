/*
 * Routes a back-arrow tap into the activity's back dispatcher instead of finishing the activity
 * directly.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * A screen's back arrow: a tap goes the way of the back gesture, through the screen's back
 * dispatcher, so the screen's own back callback (result, closing reveal) runs. The kind names the
 * screen (3 choose action, 5 gesture settings, 6 launcher settings, 12 themes).
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object activity;
    public final byte kind;

    public BackClickListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
    }
}
