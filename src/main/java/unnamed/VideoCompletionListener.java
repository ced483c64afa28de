/*
 * One callback, notifyComplete, with no arguments or result.
 */
package unnamed;

/** Told when a video ad has played to its end. */
public interface VideoCompletionListener {
    void notifyComplete();
}
