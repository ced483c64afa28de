/*
 * Supplies one shared LifecycleCallback whose start and cancel calls do nothing.
 */
package unnamed;

/** Callback that does nothing. */
public final class NoOpCallback implements LifecycleCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void start() {
    }

    @Override
    public final void cancel() {
    }
}
