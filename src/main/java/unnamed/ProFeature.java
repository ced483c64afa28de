package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The settings rows that only Pro opens. verify runs the row's action for a Pro user and shows the
 * Pro offer otherwise; showBadge shows a row's PRO badge while the user has no Pro.
 */
public enum ProFeature {
    LOCK_SCREEN("lock_screen"),
    SET_PIN("set_pin"),
    GESTURES("gestures"),
    PAGE_ANIMATION("page_animation"),
    PARTICLE_EFFECT("particle_effect"),
    MOTION_EFFECT("motion_effect"),
    DEPTH_EDITOR("depth_editor"),
    LOCK_FILE_MANAGER("lock_file_manager"),
    LAUNCHER_LOCK("launcher_lock");

    public final String key;

    ProFeature(String key) {
        this.key = key;
    }

    public final void verify(Activity activity, Runnable action) {
        if (NetworkUtils.isPro(activity)) {
            action.run();
        } else {
            new HomeTipTracker(activity, key).showTip();
        }
    }

    /** The badge view may be absent (its section not shown); then nothing happens. */
    public final void showBadge(View badge) {
        if (badge == null) {
            return;
        }
        badge.setVisibility(NetworkUtils.isPro(badge.getContext()) ? View.GONE : View.VISIBLE);
    }
}
