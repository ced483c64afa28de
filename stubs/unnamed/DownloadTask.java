package unnamed;

/** Stand-in for the Google Mobile Ads SDK's file download: nothing is downloaded; a failure is kept. */
public final class DownloadTask {
    public String failure;

    public final void fail(String reason) {
        failure = reason;
    }
}
