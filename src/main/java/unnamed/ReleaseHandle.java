/*
 * Single-method handle whose release gives back what a running task held.
 */
package unnamed;

/** Something held while a task runs, given back afterwards. */
public interface ReleaseHandle {
    void release();
}
