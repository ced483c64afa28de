/*
 * Holds the Handler whose thread runs the session's callbacks, fixed at construction.
 */
package unnamed;

import android.os.Handler;

/** A session whose calls report back on its own thread (dispatcher). */
public final class ServiceSession {
    public final Handler dispatcher;

    public ServiceSession(Handler dispatcher) {
        this.dispatcher = dispatcher;
    }
}
