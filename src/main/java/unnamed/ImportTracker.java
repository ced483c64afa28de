package unnamed;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The document scanner's pages: the picture files in its folder. Imports run in the background;
 * pendingCount counts those still running and onFinished is told as each one ends
 * (DispatchRunnable's default kind).
 */
public final class ImportTracker {
    public static int pendingCount;
    public static ImportCallback onFinished;

    public final File dir;
    public final ArrayList<File> pages = new ArrayList<>();

    public ImportTracker(File dir) {
        this.dir = dir;
        dir.mkdirs();
        refresh();
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Log.w("ImportTracker", "could not delete " + file.getName());
        }
    }

    /** The pages again from the folder, in name order. */
    public final void refresh() {
        pages.clear();
        File[] files = dir.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            pages.addAll(Arrays.asList(files));
        }
    }

    /** Every page is deleted. */
    public final void clear() {
        for (File page : pages) {
            deleteFile(page);
        }
        refresh();
    }
}
