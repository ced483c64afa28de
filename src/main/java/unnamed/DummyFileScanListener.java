/*
 * The placeholder is deleted only after its own scan finishes, so the folder is indexed first; the
 * second scan then tells the index the file is gone.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * A new folder is made known to the media index through a placeholder file inside it: once the
 * placeholder is scanned it is deleted, and the deletion scanned in turn.
 */
public final class DummyFileScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public final Activity activity;
    public final File dummy;

    public DummyFileScanListener(Activity activity, File dummy) {
        this.activity = activity;
        this.dummy = dummy;
    }

    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // If deletion fails no rescan is made; the rescan passes no callback, so this listener
        // handles only the first scan.
        if (this.dummy.delete()) {
            MediaScannerConnection.scanFile(this.activity, new String[] { this.dummy.toString() }, null, null);
        }
    }
}
