/*
 * Pairs a view, wrapped in an Owner, with an index. Both are fixed at construction.
 */
package unnamed;

import android.view.View;

/** A screen's view waiting for its position tag (DispatchTask2 kind 10): the owner's view and the position. */
public final class ScreenItem {
    public final Owner owner;
    public final int index;

    public ScreenItem(View view, int index) {
        this.owner = new Owner(view);
        this.index = index;
    }

    public static final class Owner {
        public final View view;

        public Owner(View view) {
            this.view = view;
        }
    }
}
