/*
 * Holds an optional document folder; a null folder selects the plain backup directory.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

/**
 * Where a backup's files are committed: the backup folder the user granted (API 30 and later,
 * a document tree), or null for the plain backup directory of older releases.
 */
public final class FileMarker {
    public final DocumentFile folder;

    public FileMarker(DocumentFile folder) {
        this.folder = folder;
    }
}
