/*
 * Observer group over a listener set whose notifyObservers passes the NOTIFY action to the
 * inherited dispatch method.
 */
package unnamed;

import java.util.Set;

public final class ListenerNotifier extends ObserverGroup implements ObserverEvents {
    public ListenerNotifier(Set listeners) {
        super(listeners);
    }

    @Override
    public final void notifyObservers() {
        dispatch(ObserverActions.NOTIFY);
    }
}
