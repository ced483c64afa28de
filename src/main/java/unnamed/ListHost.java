/*
 * A GenerationView subclass that adds only a context constructor; its behaviour comes from the
 * parent.
 */
package unnamed;

import android.content.Context;

/** A list game's board: moves computed off the main thread apply while its round is still on (DispatchRunnable kind 2). */
public class ListHost extends GenerationView {
    public ListHost(Context context) {
        super(context);
    }
}
