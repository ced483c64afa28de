/*
 * Finds the backup folder among the app's persisted tree grants by matching folder names;
 * BackupStore reads and writes backup files through the result on API 30 and later.
 */
package unnamed;

import android.app.Activity;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

/**
 * The backup folder as the user granted it through the folder picker (API 30+): the persisted
 * document tree whose folder carries the backup folder's name, or null when none was granted.
 */
public final class BackupStorage {
    public static DocumentFile getBackupMarker(Activity activity) {
        // Only the backup directory's last path component is compared, so any granted tree with
        // that name matches.
        String expectedName = LauncherUtils.getBackupDir(activity).getName();
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            Uri uri = permission.getUri();
            // Read-only grants and single-document URIs are skipped, because backups have to be
            // written into a folder tree.
            if (!permission.isWritePermission() || !DocumentsContract.isTreeUri(uri)) {
                continue;
            }
            DocumentFile tree = DocumentFile.fromTreeUri(activity, uri);
            // The first writable tree with a matching name that still exists wins; a folder
            // deleted after it was granted is passed over.
            if (tree != null && expectedName.equals(tree.getName()) && tree.exists()) {
                return tree;
            }
        }
        return null;
    }
}
