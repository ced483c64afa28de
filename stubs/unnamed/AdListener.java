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

    /** A mediation adapter's failure as the remote listener hears it: the code reaches onAdFailedToLoad. */
    public void onAdFailedWithCode(int errorCode) throws android.os.RemoteException {
        onAdFailedToLoad(errorCode);
    }

    /** The failure's error and message forms; the code form already told onAdFailedToLoad. */
    public void onAdFailedWithError(AdError2 error) throws android.os.RemoteException {
    }

    public void onAdFailedWithMessage(int errorCode, String message) throws android.os.RemoteException {
    }
}
