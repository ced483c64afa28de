/*
 * An immutable pair of a type code and its byte array; the array is kept by reference and not
 * copied.
 */
package unnamed;

/** One entry of a header list: its type and its raw bytes. */
public final class EntryHeader {
    public final int type;
    public final byte[] data;

    public EntryHeader(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
