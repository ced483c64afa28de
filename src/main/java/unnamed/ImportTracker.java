/*
 * An instance lists the picture files in one folder; the constructor creates the folder if needed
 * and then reads it. The static writeFiles works either from a folder or from an explicit list: it
 * decodes each picture, draws it scaled to fit and centred on its page, and writes the document
 * only when at least one page was made. The static counter and callback are shared by every
 * instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The document scanner's pages: the picture files in its folder, written out as one PDF by
 * FileOperationTask kind 1 (writeFiles). Imports run in the background;
 * pendingCount counts those still running and onFinished is told as each one ends
 * (DispatchRunnable's default kind).
 */
public final class ImportTracker {
    public static int pendingCount;
    public static ImportCallback onFinished;

    public final File dir;
    public final ArrayList<File> pages = new ArrayList<>();
    /** The main thread, where a write of the pages tells how it went (FileOperationTask kind 1). */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ImportTracker(File dir) {
        this.dir = dir;
        // A folder that already exists is kept as it is; refresh then reads whatever it holds, and
        // a null listing leaves pages empty.
        dir.mkdirs();
        refresh();
    }

    public static void deleteFile(File file) {
        // A null or missing file is skipped silently; only a delete that fails is logged, and then
        // by name only.
        if (file != null && file.exists() && !file.delete()) {
            Log.w("ImportTracker", "could not delete " + file.getName());
        }
    }

    /**
     * Writes the pictures (the folder's pages when none are given) into out as one PDF, a page
     * per picture: with fitA4 each is fitted, centred, into an A4 page (595 x 842 points), else
     * the page takes the picture's size. False when no picture could be read or the write failed.
     */
    public static boolean writeFiles(File dir, ArrayList files, boolean fitA4, OutputStream out) throws IOException {
        ArrayList<File> pictures = new ArrayList<>();
        // An explicit non-empty list is used in the order given, and its elements must be File
        // objects; otherwise the folder's files are taken in name order.
        if (files != null && !files.isEmpty()) {
            for (Object file : files) {
                pictures.add((File) file);
            }
        } else {
            // Only regular files are taken, so subfolders never become pages.
            File[] inDir = dir.listFiles(File::isFile);
            if (inDir != null) {
                Arrays.sort(inDir);
                pictures.addAll(Arrays.asList(inDir));
            }
        }
        PdfDocument pdf = new PdfDocument();
        try {
            int written = 0;
            for (File picture : pictures) {
                Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
                // Files that do not decode as images are skipped and do not count as pages.
                if (bitmap == null) {
                    continue;
                }
                int width = fitA4 ? 595 : bitmap.getWidth();
                int height = fitA4 ? 842 : bitmap.getHeight();
                // Page numbers count only the pages actually written, starting at 1.
                PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(width, height, written + 1).create());
                // The smaller ratio wins, e.g. a 1190 x 1684 picture on A4 gives min(0.5, 0.5) =
                // 0.5 and fills the page; without fitA4 the scale is 1 and both offsets are 0.
                float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                // Centring offsets: a 1000 x 1000 picture on A4 has scale 0.595, which gives left
                // 0 and top (842 - 595) / 2 = 123.5.
                float left = (width - bitmap.getWidth() * scale) / 2f;
                float top = (height - bitmap.getHeight() * scale) / 2f;
                page.getCanvas().drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale), null);
                pdf.finishPage(page);
                // Each bitmap is recycled once it is drawn, so only one decoded picture is held at
                // a time.
                bitmap.recycle();
                written++;
            }
            if (written == 0) {
                // When no picture could be read, nothing is written to out.
                return false;
            }
            pdf.writeTo(out);
            return true;
        } finally {
            // The document is closed on every path, including the early false return and
            // exceptions; out is left open for the caller.
            pdf.close();
        }
    }

    /** The pages again from the folder, in name order. */
    public final void refresh() {
        pages.clear();
        File[] files = dir.listFiles(File::isFile);
        if (files != null) {
            // File sorts by path name, so the pages follow the order of file names in the folder.
            Arrays.sort(files);
            pages.addAll(Arrays.asList(files));
        }
    }

    /** Every page is deleted. */
    public final void clear() {
        // deleteFile only logs a failure, so one file that cannot be deleted does not stop the
        // rest; refresh then lists whatever remains.
        for (File page : pages) {
            deleteFile(page);
        }
        refresh();
    }
}
