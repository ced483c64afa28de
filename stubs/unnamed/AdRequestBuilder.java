package unnamed;

/** Stand-in for the AdMob AdRequest.Builder: no extras or keywords are set. */
public final class AdRequestBuilder {
    public final byte kind;

    public AdRequestBuilder(byte kind) {
        this.kind = kind;
    }
}
