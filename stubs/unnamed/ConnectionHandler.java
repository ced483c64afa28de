package unnamed;

/** Stand-in for the Google Mobile Ads SDK's handler of an ad load's connection. */
public interface ConnectionHandler {
    void onLoadFailed(int errorCode);
}
