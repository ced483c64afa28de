/*
 * Callback handed a Result once the value a ProviderSlot waits for arrives.
 */
package unnamed;

/** Told once a ProviderSlot's value is provided. */
public interface ProviderCallback {
    void onProvided(Result result);
}
