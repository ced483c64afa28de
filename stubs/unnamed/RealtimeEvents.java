package unnamed;

import java.util.ArrayList;

/** Stand-in for the Remote Config realtime listeners: each event goes to every registered listener. */
public final class RealtimeEvents {
    public interface Listener {
        void onEvent(int type, Object value);
    }

    public final ArrayList<Listener> listeners = new ArrayList<>();

    public final synchronized void dispatch(int type, Object value) {
        for (Listener l : new ArrayList<>(listeners)) l.onEvent(type, value);
    }
}
