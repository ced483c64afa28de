/*
 * A mutable holder whose VideoCompletionListener stays null until set.
 */
package unnamed;

/** A native video ad's listeners; the completion listener is optional. */
public final class VideoAdHolder {
    public VideoCompletionListener completionListener;
}
