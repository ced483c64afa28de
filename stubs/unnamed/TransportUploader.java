package unnamed;

/**
 * Stand-in for the data transport runtime's Uploader (TransportRuntime.getInstance().getUploader()).
 * There is no transport backend here, so an upload sends nothing and the context's events stay
 * in the EventStore.
 */
public final class TransportUploader {
    public static final TransportUploader instance = new TransportUploader();

    public static TransportUploader getInstance() {
        return instance;
    }

    /** logAndUpdateState: the context's events, attempt number attempt; nothing is reached. */
    public final void upload(EventContext context, int attempt) {
    }
}
