/*
 * Walks the app's external files folders and keeps only those on removable storage. Each one is
 * cut back to its volume root and paired with the first persisted tree grant whose full path
 * equals that root, in a LocalFileSource.
 */
package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The removable storage volumes (SD cards, USB drives) found through the app's external files
 * folders, each with the document tree the user granted for it (null when none) and whether that
 * grant is read-only.
 */
public final class StorageVolumes {
    private StorageVolumes() {
    }

    public static List getVolumes(Context context) {
        ArrayList<LocalFileSource> volumes = new ArrayList<>();
        List<UriPermission> grants = context.getContentResolver().getPersistedUriPermissions();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)) {
                continue;
            }
            // Keeps everything before the first "/Android", so
            // /storage/card/Android/data/app/files gives /storage/card.
            String path = dir.getPath().split("/Android")[0];
            Uri treeUri = null;
            // With no matching grant, the volume is recorded with a null tree and as read-only.
            boolean readOnly = true;
            for (UriPermission grant : grants) {
                // Grants for single documents are skipped; only tree grants can match a volume.
                if (!DocumentsContract.isTreeUri(grant.getUri())) {
                    continue;
                }
                if (path.equals(DocumentPathUtil.getFullPath(context, grant.getUri()))) {
                    treeUri = grant.getUri();
                    readOnly = !grant.isWritePermission();
                    break;
                }
            }
            volumes.add(new LocalFileSource(treeUri, path, readOnly));
        }
        return volumes;
    }
}
