/*
 * Runs once the media scanner has processed the probe file. It deletes the probe, through the
 * DocumentFile when one was given and otherwise through the plain File. It then scans the same
 * path again so the index drops the entry. The second scan passes no listener, so nothing follows
 * it.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * The end of a folder refresh (TaskDispatcher 26): once the probe file made in the folder has
 * been scanned, the probe is deleted (through its document file on secondary storage) and its
 * path scanned again, so the media index sees the folder without the probe.
 */
public final class ScanCleanupListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DocumentFile document;
    public final File file;
    public final Activity activity;

    public ScanCleanupListener(DocumentFile document, File file, Activity activity) {
        this.document = document;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (this.document != null) {
            this.document.delete();
        } else {
            this.file.delete();
        }
        // The path is rescanned after the delete; a rescan of a missing file is what lets the
        // scanner remove it from the index.
        MediaScannerConnection.scanFile(this.activity, new String[]{this.file.toString()}, null, null);
    }
}
