/*
 * apply shows the switch as activated at full opacity when active, and half-transparent when not.
 */
package unnamed;

import android.view.View;

/** A switch shown on a view: on only while someone listens for it (listener); apply shows it. */
public final class ToggleState {
    public final View view;
    public Runnable listener;
    public boolean active;

    public ToggleState(View view) {
        this.view = view;
    }

    public final void apply() {
        view.setActivated(active);
        view.setAlpha(active ? 1.0f : 0.5f);
        // When active is true, apply runs listener, so listener must be set first.
        if (active) {
            listener.run();
        }
    }
}
