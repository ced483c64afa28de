/*
 * Wraps each event in a FlagFactory tagged 4 and passes it to the inherited dispatchToAll, for the
 * set given to the constructor.
 */
package unnamed;

import java.util.Set;

public final class EventSetHandler extends ListenerSetDispatcher implements EventHandler {
    @Override
    public final void dispatchEvent(EventData eventData) {
        dispatchToAll(new FlagFactory(eventData, (byte) 4));
    }

    public EventSetHandler(Set set) {
        super(set);
    }
}
