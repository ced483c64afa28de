/*
 * Single callback that receives the PlaysRequest result of a server call.
 */
package unnamed;

/** Told, on the main thread, the outcome of a call to the app's server (TaskRunnable 23/24). */
public interface LookupListener {
    void onResult(PlaysRequest result);
}
