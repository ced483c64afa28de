/*
 * Only holds the client that the report's answer is meant for; it has no methods of its own.
 */
package unnamed;

/** Waits for the answer to a play report of client; TaskRunnable 0 hands it over on the main thread. */
public final class PlaysRequestCallback {
    public final PlaysClient client;

    public PlaysRequestCallback(PlaysClient client) {
        this.client = client;
    }
}
