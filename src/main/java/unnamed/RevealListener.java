/*
 * Hides a view when an animation ends. For kind 2 with an activity set, it also finishes that
 * activity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

/**
 * Kind 1: the view closed by a shrinking circular reveal is hidden when the reveal ends. Kind 2
 * (with an activity): a screen's back reveal; the screen closes, without a window animation, once
 * its view is hidden.
 */
public final class RevealListener extends AnimatorListenerAdapter {
    public final View view;
    public final byte kind;
    public Activity activity;

    public RevealListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    /**
     * This constructor always sets kind 2. The other constructor leaves activity null, so its
     * kinds only hide the view.
     */
    public RevealListener(View view, Activity activity) {
        this(view, (byte) 2);
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        // The isFinishing check avoids finishing again if the end callback fires after the screen
        // has already started closing.
        if (this.kind == 2 && this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
