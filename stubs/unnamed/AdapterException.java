package unnamed;

/** Stand-in for Google Mobile Ads' wrapper of what a mediation adapter threw. */
public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
