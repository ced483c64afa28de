/*
 * Unlike the library's TransportContext, this stub holds no extras, so equality ignores them.
 */
package unnamed;

/** Stand-in for a data transport TransportContext: the backend name and the events' priority. */
public final class EventContext {
    public final String backendName;
    public final EventPriority priority;

    public EventContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public final EventContext withPriority(EventPriority p) {
        return new EventContext(backendName, p);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventContext && ((EventContext) o).backendName.equals(backendName)
                && ((EventContext) o).priority == priority;
    }

    @Override
    public int hashCode() {
        return backendName.hashCode() * 31 + priority.hashCode();
    }
}
