package unnamed;

/** Stand-in for the Google Mobile Ads SDK's event batch dispatcher. */
public final class ResultDispatcher {
    /** The batch is handed to its callback; nothing is uploaded. */
    public static void dispatch(DispatchItem item, RequestDetails request, DispatchCallback callback) {
        callback.onDispatched(item);
    }
}
