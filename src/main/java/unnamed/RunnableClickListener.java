/*
 * Turns a click into a call of the stored Runnable on the thread that delivers the click. Neither
 * the view nor kind plays any part.
 */
package unnamed;

import android.view.View;

/**
 * A click listener that runs its action.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;
    public final byte kind;

    public RunnableClickListener(Runnable action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.run();
    }
}
