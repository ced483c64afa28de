package unnamed;

/** Stand-in for Google Mobile Ads' wrapper that hands a full-screen callback to the ad service. */
public final class FullScreenCallbackWrapper {
    public final s64 callback;

    public FullScreenCallbackWrapper(s64 callback) {
        this.callback = callback;
    }
}
