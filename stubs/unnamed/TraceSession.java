package unnamed;

import java.util.LinkedHashMap;

/** Stand-in for the Google Mobile Ads SDK's trace of one ad load: named marks with their times, kept in memory only. */
public final class TraceSession {
    public final LinkedHashMap<String, Long> marks = new LinkedHashMap<>();

    public final synchronized void mark(String name, long timeMillis) {
        marks.put(name, timeMillis);
    }
}
