/*
 * A static entry point that passes the id or tag straight to WorkDispatcher.cancel.
 */
package unnamed;

/** Cancels scheduled work by its id or tag. */
public final class WorkTagCanceller {
    private WorkTagCanceller() {
    }

    public static void cancelWorkByTag(WorkDispatcher dispatcher, String idOrTag) {
        dispatcher.cancel(idOrTag);
    }
}
