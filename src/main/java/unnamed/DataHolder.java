/*
 * A plain holder; the array is stored as given, not copied.
 */
package unnamed;

/** Kind 20: the comment strings of a Vorbis comment header, in order. */
public final class DataHolder {
    public final String[] comments;
    public final byte kind;

    public DataHolder(String[] comments, byte kind) {
        this.comments = comments;
        this.kind = kind;
    }
}
