/*
 * A tap reads the item at position from the adapter's list as Attributes. It then asks the
 * FileBrowserFragment held as the adapter's context to open that item's name.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.model.Attributes;

import java.util.ArrayList;

/** Kind 1: an entry of the "This PC" grid tapped opens that place in the file manager. */
public final class GridItemClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int position;
    public final byte kind;

    public GridItemClickListener(MultiTypeAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind is not checked here. The adapter's context must be a FileBrowserFragment, or the
        // cast throws.
        FileBrowserFragment fragment = (FileBrowserFragment) adapter.context;
        fragment.navigateQuickAccess(((Attributes) ((ArrayList) adapter.items).get(position)).name);
    }
}
