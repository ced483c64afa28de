package unnamed;

/** Stand-in for Google Mobile Ads' mediation initialization failure, carrying the adapter's cause. */
public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
