/*
 * Runs cleanup when an action-mode bar's fade ends. Only the end callback does any work, and it
 * treats owner as a TypedHolder wrapping the AppDelegate whatever the kind is.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * The end of a fade, told apart by kind. Kind 2: an action mode bar faded out after its mode was
 * destroyed (owner: the TypedHolder whose primary is the AppDelegate); the bar is hidden, its popup
 * dismissed (or its parent's insets asked again), its mode killed and the fade forgotten.
 */
public final class FadeEndListener implements ViewPropertyAnimatorListener {
    public final Object owner;
    public final byte kind;

    public FadeEndListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Casts without checking kind, so whoever registers this listener must give it a
        // TypedHolder whose primary is an AppDelegate.
        AppDelegate delegate = (AppDelegate) ((TypedHolder) owner).primary;
        delegate.modeView.setVisibility(View.GONE);
        if (delegate.modePopup != null) {
            delegate.modePopup.dismiss();
        } else if (delegate.modeView.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) delegate.modeView.getParent());
        }
        delegate.modeView.killMode();
        // Unhooks this listener from the finished animator before the delegate drops its reference
        // to the fade.
        if (delegate.fadeAnimation != null) {
            delegate.fadeAnimation.setListener(null);
        }
        delegate.fadeAnimation = null;
        // Insets are requested again on the sub-decor now that the bar is GONE and takes no layout
        // space.
        if (delegate.subDecor != null) {
            ViewCompat.requestApplyInsets(delegate.subDecor);
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
