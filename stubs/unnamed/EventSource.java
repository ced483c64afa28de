package unnamed;

/** Stand-in for the Google Mobile Ads SDK's event source and its optional log. */
public final class EventSource {
    public EventLog logger;
}
