package unnamed;

/** Stand-in for Media3's peek of a big-endian int in a byte array without moving any position. */
public final class BytePeek {
    private BytePeek() {}

    public static int readInt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
