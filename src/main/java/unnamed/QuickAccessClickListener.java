/*
 * An item click listener for the file browser's quick access list. It looks up the tapped position
 * in entries and passes that QuickAccess's name to the fragment's navigateQuickAccess.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.calroro.maclauncher.model.QuickAccess;

import java.util.ArrayList;

/** A tap on a row of the file browser's quick access list opens that place. */
public final class QuickAccessClickListener implements AdapterView.OnItemClickListener {
    public final FileBrowserFragment fragment;
    public final ArrayList entries;

    public QuickAccessClickListener(FileBrowserFragment fragment, ArrayList entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // entries must be in the same order as the list's rows, or a tap opens the wrong place.
        fragment.navigateQuickAccess(((QuickAccess) entries.get(position)).name);
    }
}
