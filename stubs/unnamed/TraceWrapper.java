package unnamed;

/** Stand-in for the Firebase ComponentMonitor's traced factory: the factory it wraps. */
public final class TraceWrapper {
    /** A component factory: builds the component from its container. */
    public interface Factory {
        Object invoke(RequestContext container);
    }

    public final Factory delegate;

    public TraceWrapper(Factory delegate) {
        this.delegate = delegate;
    }
}
