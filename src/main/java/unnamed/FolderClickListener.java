/*
 * Dispatches taps inside an open folder by kind; every kind treats folder as a HomeFolderView.
 */
package unnamed;

import android.view.View;

/**
 * Taps in an open home folder (HomeFolderView; FolderWindow is its second copy): kind 0 the dim
 * scrim around the window and kind 1 its close button close it; kind 2 an item of the folder
 * closes it and opens the item as a tap on the page would (ItemClickListener kind 1).
 */
public final class FolderClickListener implements View.OnClickListener {
    public final Object folder;
    public final byte kind;

    public FolderClickListener(Object folder, byte kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The cast runs before the switch, so folder must be a HomeFolderView whatever the kind.
        HomeFolderView folderView = (HomeFolderView) this.folder;
        switch (this.kind) {
            case 0:
            case 1:
                folderView.dismiss();
                return;
            case 2:
                // The folder closes first; the tapped view then goes to a new ItemClickListener of
                // kind 1 bound to the folder's home screen.
                folderView.dismiss();
                new ItemClickListener(folderView.homeScreen, (byte) 1).onClick(view);
                return;
            default:
                return;
        }
    }
}
