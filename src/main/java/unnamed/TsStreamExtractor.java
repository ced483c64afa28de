package unnamed;

import android.util.SparseArray;

/** A transport stream's readers by packet id; the program association table (id 0) adds one per program table. */
public final class TsStreamExtractor {
    public final SparseArray readers = new SparseArray();
}
