/*
 * Holds the single callback that receives each event's code and extras; the callback is fixed once
 * the dispatcher is built.
 */
package unnamed;

import android.os.Bundle;

/** Passes events with their extras (a Bundle) to a callback, on the thread the events are posted to. */
public final class BundleDispatcher {
    /** Told of each event: its code and extras. */
    public interface Callback {
        void onEvent(int event, Bundle extras);
    }

    public final Callback callback;

    public BundleDispatcher(Callback callback) {
        this.callback = callback;
    }
}
