/*
 * Cancellation flag for a long operation; cancel sets it while holding this object's monitor, and
 * nothing here clears it.
 */
package unnamed;

/** A long file operation's state: set cancelled (under its own lock) to stop a copy at the next file. */
public final class ReadyState {
    public boolean cancelled;

    public final synchronized void cancel() {
        this.cancelled = true;
    }
}
