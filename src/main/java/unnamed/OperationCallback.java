/*
 * A single completion hook with no result; OkClickListener calls it on the main thread.
 */
package unnamed;

/** Told by a file manager copy, move or delete (FileCopyTask, OkClickListener) that it has finished. */
public interface OperationCallback {
    void onComplete();
}
