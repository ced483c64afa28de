/*
 * Handles folder access taps by kind: kind 1 opens the system downloads view, and every other kind
 * opens the folder picker at the current folder.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

/**
 * The file manager's folder access actions. Kind 1: a Downloads folder whose files other apps
 * saved opens in the system's downloads view. Kinds 0 (the empty folder's action) and 2 (the
 * banner's "allow this folder"): the system folder picker opens at the current folder so the user
 * can grant it.
 */
public final class FolderPermissionListener implements View.OnClickListener {
    /**
     * The request code given to the picker, so the picker's result can be matched.
     */
    public static final int REQUEST_FOLDER_ACCESS = 54;

    public final FileBrowserFragment fragment;
    public final byte kind;

    public FolderPermissionListener(FileBrowserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            try {
                fragment.activity.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(fragment.activity, R.string.fm_permission_not_available, Toast.LENGTH_LONG).show();
            }
            return;
        }
        // The picker starts from activeDir, or from LauncherUtils.baseDir when there is none, and
        // opens at the current folder's absolute path.
        LauncherUtils.openFolderPickerAt(fragment.activity, fragment.activeDir != null ? fragment.activeDir : LauncherUtils.baseDir, fragment.currentDir.getAbsolutePath(), REQUEST_FOLDER_ACCESS);
    }
}
