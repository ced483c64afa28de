package unnamed;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (an ad's shown, dismissed and failed
 * to show events). No ad shows here, so none of them is called.
 */
public abstract class s64 {
    public final byte kind;

    public s64(byte kind) {
        this.kind = kind;
    }

    /** The ad could not be shown. */
    public void A(AdError2 error) {
    }

    /** The ad is showing full screen. */
    public void B() {
    }

    /** The ad was closed. */
    public void z() {
    }
}
