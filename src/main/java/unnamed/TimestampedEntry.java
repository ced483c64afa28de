/*
 * Comparable holder of a raw item list, ordered by timestamp ascending via Long.compare; comparing
 * with any other type throws ClassCastException.
 */
package unnamed;

import java.util.ArrayList;

public final class TimestampedEntry implements Comparable {
    /**
     * Starts one above Long.MIN_VALUE, so an entry whose timestamp was never set sorts before
     * entries with ordinary timestamps.
     */
    public long timestamp = -9223372036854775807L;
    public final ArrayList items = new ArrayList();

    @Override
    public final int compareTo(Object obj) {
        return Long.compare(this.timestamp, ((TimestampedEntry) obj).timestamp);
    }
}
