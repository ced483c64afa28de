/*
 * Holds one view, fixed at construction, so it can later be taken off its parent.
 */
package unnamed;

import android.view.View;

/** A view to take off its parent later (TaskRunnable2 12). */
public final class ViewRef {
    public final View view;

    public ViewRef(View view) {
        this.view = view;
    }
}
