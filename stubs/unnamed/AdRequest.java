package unnamed;

/** Stand-in for the AdMob AdRequest: built from its builder; it carries no targeting. */
public final class AdRequest {
    public final AdRequestBuilder builder;
    /** When the ad it loads was created (a full-screen ad stamps it). */
    public long creationTimeMillis;

    public AdRequest(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
