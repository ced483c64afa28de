/*
 * Implementers receive every AppEvent through the single dispatchEvent call.
 */
package unnamed;

/** Gets the app's events (what the analytics and listeners are told). */
public interface DualEventListener {
    void dispatchEvent(AppEvent event);
}
