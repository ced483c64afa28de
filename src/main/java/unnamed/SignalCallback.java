/*
 * The two outcomes reported after the ads signal web view starts.
 */
package unnamed;

/** The ads signal web view started, or failed to. */
public interface SignalCallback {
    void onWebViewInitialized(Object result);

    void onInitFailed(Throwable error);
}
