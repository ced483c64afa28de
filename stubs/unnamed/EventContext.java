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
}
