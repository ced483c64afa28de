/*
 * Adds nothing to GenerationView beyond a constructor that passes the context through.
 */
package unnamed;

import android.content.Context;

/** A list board: an update of the current round applies while the round is on and idle (DispatchRunnable kind 11). */
public class ItemListView extends GenerationView {
    public ItemListView(Context context) {
        super(context);
    }
}
