/*
 * Listener that finishes an animated view transition. When the animator ends, it ends the view's
 * transition in the container, restores the operation's layer type when hasLayer is set, and
 * signals completion through the callback. It then logs the end at verbose level if that level is
 * enabled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

public final class TransitionEndListener
extends AnimatorListenerAdapter {
    public final TransitionContainer transition;
    public final View view;
    public final boolean hasLayer;
    public final SpecialEffectsOperation operation;
    public final CompletionCallback completionCallback;

    public TransitionEndListener(TransitionContainer transition, View view, boolean hasLayer, SpecialEffectsOperation operation, CompletionCallback completionCallback) {
        this.transition = transition;
        this.view = view;
        this.hasLayer = hasLayer;
        this.operation = operation;
        this.completionCallback = completionCallback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.transition.container.endViewTransition(this.view);
        // When hasLayer is false this step is skipped, and the view keeps whatever layer type it
        // currently has.
        if (this.hasLayer) {
            int layerType = this.operation.layerType;
            ViewStateUtils.setLayerType(this.view, layerType);
        }
        this.completionCallback.complete();
        if (LauncherHolder.isLoggable(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
