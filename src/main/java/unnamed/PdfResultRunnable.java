/*
 * Runs on the main thread with the outcome of one open request. It compares the request number it
 * was created with against the host's current one and either hands the document to the host or
 * closes it.
 */
package unnamed;

import android.net.Uri;

/** A document opened for the PDF viewer (DeferredActionRunnable 3), shown if it answers the viewer's latest request; a stale one is closed. */
public final class PdfResultRunnable implements Runnable {
    public final PdfViewHost host;
    public final int requestId;
    public final PdfDocument document;
    public final Uri uri;
    public final int messageRes;
    public final String name;
    public final int flags;

    public PdfResultRunnable(PdfViewHost host, int requestId, PdfDocument document, Uri uri, int messageRes, String name, int flags) {
        this.host = host;
        this.requestId = requestId;
        this.document = document;
        this.uri = uri;
        this.messageRes = messageRes;
        this.name = name;
        this.flags = flags;
    }

    @Override
    public final void run() {
        // A newer request has replaced this one, so the document would belong to no one. It is
        // closed here, and the host's state is left untouched.
        if (requestId != host.requestId) {
            if (document != null) {
                document.close();
            }
            return;
        }
        // A null document still goes through here, so the host shows the message of messageRes in
        // place of the pages.
        host.show(document, uri, messageRes, name, flags);
    }
}
