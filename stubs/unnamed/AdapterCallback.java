package unnamed;

/** Stand-in for Google Mobile Ads' mediation callback that carries the adapter holder it reports for. */
public final class AdapterCallback {
    public final Object target;

    public AdapterCallback(Object target) {
        this.target = target;
    }
}
