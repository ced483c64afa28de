package unnamed;

/** Stand-in for the request queue the Google Mobile Ads SDK bundles (Volley's): a failed request's error. */
public class LoadError extends Exception {
    public LoadError(String message) {
        super(message);
    }
}
