package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the ads JavaScript session service: the measurement sessions a page's script starts
 * and finishes, by session id. Nothing is measured or sent.
 */
public final class SessionService {
    public final HashMap sessions = new HashMap();

    public final void startSession(String adSessionId) {
        if (!sessions.containsKey(adSessionId)) {
            sessions.put(adSessionId, new AdSession(adSessionId));
        }
    }
}
