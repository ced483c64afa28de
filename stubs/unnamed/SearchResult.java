package unnamed;

/**
 * Stand-in for Media3's binary-search seeker result: type 0 (found; the offset to read from),
 * -1 (the target is before the window; its first timestamp), -2 (after it; its last timestamp),
 * -3 (no timestamp in the window).
 */
public final class SearchResult {
    public static final SearchResult NONE = new SearchResult(-3, -9223372036854775807L, -1L);
    public final int type;
    public final long timestamp;
    public final long offset;

    public SearchResult(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
