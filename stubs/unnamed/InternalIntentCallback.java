package unnamed;

/** Stand-in for the Google Mobile Ads SDK's background work after the web view starts. */
public final class InternalIntentCallback implements Runnable {
    public final Object target;
    public final byte kind;

    public InternalIntentCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 22 would prefetch ad pages; there is nothing to prefetch. */
    @Override
    public void run() {
    }
}
