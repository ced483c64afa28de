/*
 * Implements both scanner callbacks as empty methods. kind is stored, but no callback reads it, so
 * both kinds behave the same.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * The media scanner's client for the file manager's scans: kind 0, the pasted files; kind 1, one
 * changed file. Nothing waits on the answer; the scan only brings the media index up to date.
 */
public final class ScanCompletedListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public final byte kind;

    public ScanCompletedListener(byte kind) {
        this.kind = kind;
    }

    /**
     * Because this does nothing, any caller that connects with this client must request the scan
     * itself.
     */
    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
