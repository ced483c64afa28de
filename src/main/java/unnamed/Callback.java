/*
 * Single-method callback handed a PendingTask on completion.
 */
package unnamed;

public interface Callback {
    void onCompleted(PendingTask executionResult);
}
