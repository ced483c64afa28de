/*
 * Bundles a Uri, a path string with a File built from it at construction, and a read-only flag,
 * all fixed once set.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public final class LocalFileSource {
    public final Uri uri;
    public final String path;
    public final File file;
    public final boolean readOnly;

    public LocalFileSource(Uri uri, String path, boolean readOnly) {
        this.uri = uri;
        this.path = path;
        this.file = new File(path);
        this.readOnly = readOnly;
    }
}
