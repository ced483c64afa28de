/*
 * Builds the storage root list from scratch on each refresh and publishes it in one volatile
 * write, so readers see the old list or the new one, never one half-built.
 */
package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.os.Environment;

import com.calroro.maclauncher.FileExplorerApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The storage places the file manager lists: the device's storage and each folder tree the user granted. */
public final class StorageRoots {
    public static volatile List<String> roots = new ArrayList<>();

    public static void refresh() {
        Context context = FileExplorerApp.instance;
        ArrayList<String> found = new ArrayList<>();
        // The primary external storage always comes first, even when there is no context.
        found.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            for (File dir : dirs) {
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                int cut = path.indexOf("/Android/data/");
                // Trims an app folder such as /storage/card/Android/data/app/files back to
                // /storage/card. A path without /Android/data/, or with it at index 0, is kept
                // whole.
                String root = cut > 0 ? path.substring(0, cut) : path;
                // Duplicates, such as the primary root found a second time, are skipped.
                if (!found.contains(root)) found.add(root);
            }
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                // Granted trees are added as URI strings, not as file paths.
                String uri = permission.getUri().toString();
                if (!found.contains(uri)) found.add(uri);
            }
        }
        roots = found;
    }
}
