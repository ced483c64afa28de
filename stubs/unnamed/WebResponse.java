package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): a web request's error answer. */
public class WebResponse extends Exception {
    public WebResponse(String message) {
        super(message);
    }
}
