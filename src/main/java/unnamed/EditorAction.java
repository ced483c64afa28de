/*
 * Posted on a delay by the editor's text watcher. Kind 0 calls saveDraft, and every other kind,
 * not only 4, refreshes the status and then the match count.
 */
package unnamed;

/** The text editor's delayed work after typing: kind 0 saves the draft, kind 4 updates the counts. */
public final class EditorAction implements Runnable {
    public final ToolPanel panel;
    public final byte kind;

    public EditorAction(ToolPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            panel.saveDraft();
        } else {
            panel.updateStatus();
            panel.updateMatchCount();
        }
    }
}
