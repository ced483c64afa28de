/*
 * Works through a selection one file per callback. Each onComplete takes the first selected file,
 * drops it from the list and starts that file's operation with itself as callback. The chain
 * therefore runs until the list is empty. Then it unmarks every entry, leaves selection mode and
 * reloads the folder; for a paste it also clears the copy and cut flags.
 */
package unnamed;

import com.calroro.maclauncher.model.FileListEntry;

import java.io.File;

/**
 * What the file manager does once one file of a selection is done, by kind: 11 a deletion from
 * the recycle bin (the rest of the selection, already confirmed, goes the same way); 12 a paste
 * (the next selected file goes on the clipboard and is pasted too). When nothing is left the
 * folder reloads and selection ends.
 */
public final class ActionHolder implements OperationCallback {
    public final FileBrowserFragment fragment;
    public final byte kind;

    public ActionHolder(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        FileBrowserFragment fragment = this.fragment;
        if (fragment.selectedEntries != null && !fragment.selectedEntries.isEmpty()) {
            File next = fragment.getFirstSelectedFile();
            // Dropped before its operation starts, so each entry is handled once.
            fragment.selectedEntries.remove(0);
            // A null file ends the chain here and goes to the final cleanup, even if entries
            // remain.
            if (next != null) {
                if (kind == 11) {
                    // Each deletion runs on its own new thread.
                    new Thread(new OkClickListener(fragment, this, next)).start();
                } else {
                    // The clipboard is set to the file first, and the copy task then pastes it
                    // into the current folder.
                    LauncherUtils.setClipboard(next, LauncherUtils.getClipboardMode());
                    new FileCopyTask(fragment, LauncherUtils.getClipboardMode(), this).execute(new File[]{fragment.currentDir});
                }
                return;
            }
        }
        // Only a paste clears the pending copy and cut flags.
        if (kind != 11) {
            fragment.copyPending = false;
            fragment.cutPending = false;
        }
        if (fragment.adapter != null) {
            for (Object entry : fragment.adapter.items) {
                ((FileListEntry) entry).setIsSelected(false);
            }
            fragment.adapter.selecting = false;
        }
        fragment.reloadDirectory();
        fragment.updateToolbarVisibility();
    }
}
