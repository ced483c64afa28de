/*
 * Keeps the newest request's key, its JSON answer, an index and a cancel flag in public fields.
 * notifyResults calls the listener, and does nothing when the listener is null.
 */
package unnamed;

import org.json.JSONArray;

/**
 * Loads a list from the app's server: the newest request's key, its answer and the id it came
 * with; the listener is told when an answer for the newest request arrives.
 */
public final class ResponseLoader {
    public boolean cancelled;
    public String requestKey;
    public JSONArray responseArray;
    public int responseIndex;
    public final Runnable listener;

    public ResponseLoader(Runnable listener) {
        this.listener = listener;
    }

    public final void notifyResults() {
        if (listener != null) listener.run();
    }
}
