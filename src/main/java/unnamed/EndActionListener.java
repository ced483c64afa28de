/*
 * A Runnable run after an open folder's fade-out: kind 0 asks the folder's holder to remove it,
 * and any other kind does nothing.
 */
package unnamed;

/** Kind 0: an open folder (HomeFolderView) has faded out, so it leaves the page. */
public final class EndActionListener implements Runnable {
    public final HomeFolderView folder;
    public final byte kind;

    public EndActionListener(HomeFolderView folder, byte kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.folder.homeHolder.removeFolder(this.folder);
        }
    }
}
