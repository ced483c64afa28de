package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Kind 1: the view closed by a shrinking circular reveal is hidden when the reveal ends. */
public final class RevealListener extends AnimatorListenerAdapter {
    public final View view;
    public final byte kind;

    public RevealListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
    }
}
