/*
 * A mutable slot for a platform ActionMode, so other code can finish it later.
 */
package unnamed;

import android.view.ActionMode;

/** Holds the floating action mode shown over a text selection (ActionTask3 kind 4 finishes it). */
public final class ActionModeHost {
    public ActionMode actionMode;
}
