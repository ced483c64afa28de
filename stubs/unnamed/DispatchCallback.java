package unnamed;

/** Stand-in for the Google Mobile Ads SDK's receiver of a dispatched event batch. */
public interface DispatchCallback {
    void onDispatched(DispatchItem item);
}
