/*
 * Pairs a PdfRenderer with the file descriptor it reads, so that close can hand both to
 * TaskRunnable kind 26 at the same moment.
 */
package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

/** An opened PDF (PdfPageView.open): its renderer and the file it reads, closed together. */
public final class PdfDocument {
    public final PdfRenderer renderer;
    public final ParcelFileDescriptor file;

    public PdfDocument(PdfRenderer renderer, ParcelFileDescriptor file) {
        this.renderer = renderer;
        this.file = file;
    }

    public final void close() {
        new TaskRunnable(renderer, file, (byte) 26).run();
    }
}
