package unnamed;

/** Stand-in for a data transport PersistedEvent: its row id, context and event. */
public final class PersistedEvent {
    public final long id;
    public final EventContext context;
    public final StoredEvent event;

    public PersistedEvent(long id, EventContext context, StoredEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
