/*
 * Runnable that completes an AsyncCell with a result: it resolves the value and swaps it in only
 * while the cell still holds this task.
 */
package unnamed;

public final class ValueSetTask implements Runnable {

    public final AsyncCell owner;
    public final Result value;

    public ValueSetTask(AsyncCell owner, Result value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        AsyncCell cell = this.owner;
        // Only completes the owner while it is still waiting on this task.
        if (cell.value == this) {
            Object resolved = AsyncCell.resolveValue(this.value);
            // The compare-and-set fails if another writer replaced this task first, and in that
            // case complete is skipped.
            if (AsyncCell.HELPER.compareAndSetValue(cell, this, resolved)) {
                AsyncCell.complete(cell);
            }
        }
    }
}
