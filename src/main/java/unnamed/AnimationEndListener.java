/*
 * Waits for an animator to finish, then applies the activity's stored brightnessLevel through
 * applyBlur.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 8: the blur animation ended, so the blur settles on the stored level (none drops the blur background). */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final byte kind;

    public AnimationEndListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The level is read when the animation ends, not when the listener was made, so a change
        // made during the animation is the one applied.
        this.activity.applyBlur(this.activity.brightnessLevel);
    }
}
