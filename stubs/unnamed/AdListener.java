package unnamed;

/** Stand-in for the ad listener (Google Mobile Ads AdListener): what a screen does when an ad loads or fails. */
public abstract class AdListener {
    /** The request had no ad to show (the code the stand-in always reports). */
    public static final int ERROR_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
