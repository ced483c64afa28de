package unnamed;

/** Stand-in for Google Mobile Ads' load callback of a full-screen ad: told of a failed load. */
public abstract class AdLoadCallback {
    public void onFailure(AdError2 error) {
    }
}
