package unnamed;

/** Stand-in for Google Mobile Ads' listener the ad service answers a load through; it is never called. */
public final class RemoteAdListener {
    public final AdLoadCallback callback;
    public final Object ad;

    public RemoteAdListener(AdLoadCallback callback, Object ad) {
        this.callback = callback;
        this.ad = ad;
    }
}
