/*
 * Implemented by a resource whose release is called when a task's run ends.
 */
package unnamed;

/** Something held while a task runs and given back after it (TaskDispatcher 20), even when the task throws. */
public interface Releasable {
    void release();
}
