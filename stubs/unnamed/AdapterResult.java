package unnamed;

/** Stand-in for Google Mobile Ads' mediation load result: the listener that hears of the loaded ad. */
public final class AdapterResult {
    public final AdListener listener;

    public AdapterResult(AdListener listener) {
        this.listener = listener;
    }
}
