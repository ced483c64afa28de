package unnamed;

/**
 * Stand-in for Google Mobile Ads' signal (query info) callback: told why no signals were made.
 */
public abstract class AdLoadListener {
    public void onFailure(String message) {
    }
}
