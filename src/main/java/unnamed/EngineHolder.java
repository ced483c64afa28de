/*
 * release is synchronized and clears the field before closing, so concurrent release calls close
 * one engine only once. A close failure is logged and not thrown.
 */
package unnamed;

/** Holds the script engine a request got (MultiRoleAdapter kind 16); release closes it and lets it go. */
public final class EngineHolder {
    public AutoCloseable engine;

    public final synchronized void release() {
        AutoCloseable held = engine;
        engine = null;
        if (held != null) {
            try {
                held.close();
            } catch (Exception e) {
                EngineLog.debug("engine close failed: " + e.getMessage());
            }
        }
    }
}
