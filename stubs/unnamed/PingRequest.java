package unnamed;

/** Stand-in for the Google Mobile Ads SDK's buffered offline ping. */
public final class PingRequest {
    public final String queryId;
    public final String url;

    public PingRequest(String queryId, String url) {
        this.queryId = queryId;
        this.url = url;
    }
}
