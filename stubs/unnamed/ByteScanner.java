package unnamed;

/**
 * Stand-in for Media3's ParsableByteArray: a byte array read from position up to limit, big-endian.
 */
public final class ByteScanner {
    public byte[] data = ByteArrays.EMPTY;
    public int position;
    public int limit;

    /** Reads data from position to its end. */
    public final void wrap(int position, byte[] data) {
        this.data = data;
        this.limit = data.length;
        this.position = position;
    }

    /** Makes room for limit bytes (reusing the array when it is big enough) and reads from 0. */
    public final void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public final int bytesLeft() {
        return limit - position;
    }

    public final void skipBytes(int count) {
        setPosition(position + count);
    }

    public final void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        int value = (data[position] & 0xFF) << 8 | (data[position + 1] & 0xFF);
        position += 2;
        return value;
    }
}
