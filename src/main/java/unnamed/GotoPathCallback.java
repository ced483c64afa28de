/*
 * openPath checks a typed path and, when it names a readable folder under a storage root, points
 * the fragment at that folder. kind is stored but not read here.
 */
package unnamed;

import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

import java.io.File;

/**
 * The go-to-path dialog's answer (kind 11): a readable folder typed in the address bar opens,
 * under the storage root it belongs to; anything else is refused with a toast.
 */
public final class GotoPathCallback {
    public final FileBrowserFragment fragment;
    public final byte kind;

    public GotoPathCallback(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public final void openPath(String path) {
        FileBrowserFragment fragment = this.fragment;
        File folder = new File(path);
        // An empty path skips the root lookup and is refused. Otherwise the absolute path picks
        // the root.
        File root = path.isEmpty() ? null : fragment.getFolderForPath(folder.getAbsolutePath());
        if (root == null || !folder.isDirectory() || LauncherUtils.isInaccessibleFile(folder)) {
            // No toast is shown when the activity is gone or going.
            if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
                ToastUtils.makeText(fragment.activity, R.string.fm_path_not_found, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The selection is cleared before the listing changes, then the root, title, address bar
        // and listing follow the new folder.
        fragment.clearSelection();
        fragment.activeDir = root;
        fragment.titleView.setText(folder.getName());
        fragment.pathInput.setText(folder.getAbsolutePath());
        fragment.loadDirectory(folder, null);
    }
}
