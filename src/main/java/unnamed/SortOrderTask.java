/*
 * Runnable that re-sorts the fragment by the key it captured, in the direction opposite to the
 * captured one.
 */
package unnamed;

/**
 * The sort popup's Reverse row (kind 2): the current sort key is kept and the direction turned
 * over (reverse: the order was descending, so it becomes ascending). UiTask there was a name
 * clash with the home screen's task of that name.
 */
public final class SortOrderTask implements Runnable {
    public final byte kind;
    public final FileBrowserFragment fragment;
    public final String sortKey;
    public final boolean reverse;

    public SortOrderTask(byte kind, FileBrowserFragment fragment, String sortKey, boolean reverse) {
        this.kind = kind;
        this.fragment = fragment;
        this.sortKey = sortKey;
        this.reverse = reverse;
    }

    @Override
    public final void run() {
        // Flips the captured flag, not the fragment's live state: a task built with ("name",
        // false) always asks for ("name", true), however often it runs.
        fragment.applySortOrder(sortKey, !reverse);
    }
}
