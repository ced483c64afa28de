package unnamed;

/** Stand-in for the AdMob AdRequest: built from its builder; it carries no targeting. */
public final class AdRequest {
    public final AdRequestBuilder builder;

    public AdRequest(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
