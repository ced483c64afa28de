package unnamed;

/**
 * Stand-in for Google Mobile Ads' ad request builder. It only gathers what a request would carry;
 * no request is sent.
 */
public final class AdConfig {
    public final byte kind;

    public AdConfig(byte kind) {
        this.kind = kind;
    }

    /** Extras the request would carry to the ad network. */
    public final android.os.Bundle extras = new android.os.Bundle();

    public final AdConfig withExtras(android.os.Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }
}
