/*
 * Two identical generic lookups that call findViewById on the root and cast the result to whatever
 * type the caller expects.
 */
package unnamed;

import android.view.View;

/**
 * View lookups of the screens' bindings: a view under a root by id, null when absent.
 */
public final class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findRequired(View root, int id) {
        // The cast is unchecked, so a wrong expected type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        return (T) root.findViewById(id);
    }
}
