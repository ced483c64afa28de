package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): listener of a web request's error. */
public interface WebResponseListener {
    void onResponse(WebResponse response);
}
