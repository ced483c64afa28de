/*
 * One callback, disconnect, that ends the wait for an app's unlock.
 */
package unnamed;

/** Waits for an app to be unlocked; told to stop once RefreshTask 5 has shown it unlocked. */
public interface UnlockListener {
    void disconnect();
}
