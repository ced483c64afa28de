/*
 * Reacts to a banner's load result by showing the container that holds it, or emptying and hiding
 * it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A settings screen's banner outcome (kinds 0 choose action, 3 launcher settings): a banner that
 * fails to load takes its container off the screen; a loaded one shows it.
 */
public final class AdListenerImpl extends AdListener {
    public final Activity activity;
    public final ViewGroup container;
    public final byte kind;

    public AdListenerImpl(Activity activity, ViewGroup container, byte kind) {
        this.activity = activity;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // While the activity is finishing its views are going away anyway, so the container is
        // left as it is.
        if (activity.isFinishing()) {
            return;
        }
        // The failed banner's views are removed first, then GONE gives the container's space back
        // to the rest of the layout.
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
