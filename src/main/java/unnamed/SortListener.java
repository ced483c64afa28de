/*
 * Runnable for one sort-popup row: maps its kind byte to a sort key and asks the fragment to
 * re-sort in the stored direction.
 */
package unnamed;

/**
 * A row of the file manager's sort popup (FileFragmentTask's default token): kind 2 sorts by
 * name, 3 by modified time, 4 by size, keeping the current direction (reverse: descending).
 */
public final class SortListener implements Runnable {
    public final FileBrowserFragment fragment;
    public final boolean reverse;
    public final byte kind;

    public SortListener(FileBrowserFragment fragment, boolean reverse, byte kind) {
        this.fragment = fragment;
        this.reverse = reverse;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 3 or 4 falls back to "name"; for example, kind 4 with reverse true
        // calls applySortOrder("size", true).
        fragment.applySortOrder(kind == 3 ? "mtime" : kind == 4 ? "size" : "name", reverse);
    }
}
