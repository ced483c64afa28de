package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): listener of a failed request. */
public interface LoadErrorListener {
    void onError(LoadError error);
}
