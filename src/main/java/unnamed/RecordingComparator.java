/*
 * Orders recording files by last-modified time, newest first, and breaks ties by name in ascending
 * order. Passing b before a to Long.compare is what reverses the time order.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Kind 0: recordings newest first (by last change, then name). */
public final class RecordingComparator implements Comparator<File> {
    public final byte kind;

    public RecordingComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        int byTime = Long.compare(b.lastModified(), a.lastModified());
        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
    }
}
