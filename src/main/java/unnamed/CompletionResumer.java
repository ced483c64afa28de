/*
 * Completion handler that ignores the throwable it receives and resumes the held callback with the
 * unit value; isOnCancelling reports false.
 */
package unnamed;

public final class CompletionResumer extends CompletionNode {
    public final ItemBinder callback;

    public CompletionResumer(ItemBinder callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable th) {
        this.callback.resumeWith(UnitValue.INSTANCE);
    }
}
