/*
 * A single no-argument task that can be queued to run later.
 */
package unnamed;

/** Work queued to run later on a handler (ActionTask3 kind 0 runs it). */
public interface PendingWork {
    void execute();
}
