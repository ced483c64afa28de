/*
 * A single no-argument callback, run once the awaited work is done.
 */
package unnamed;

/** Told when a placement or folder creation the activity was asked for has finished. */
public interface CompletionListener {
    void onComplete();
}
