/*
 * Reads a byte array in order, moving `position` forward by what each call consumes. Strings take
 * an explicit length and charset. Nothing checks bounds: reading past the end throws an index
 * exception, while skipBytes and setPosition can move the cursor outside the array and make
 * bytesLeft negative.
 */
package unnamed;

import java.nio.charset.Charset;

/** A cursor over a byte array for parsing headers: unsigned bytes, little-endian ints, strings. */
public final class ByteReader {
    public final byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public int bytesLeft() {
        return data.length - position;
    }

    public int readUnsignedByte() {
        // The mask gives 0..255, where a plain byte read would give a negative value for bytes of
        // 0x80 and above.
        return data[position++] & 0xFF;
    }

    /** Four bytes, lowest first, as an unsigned value. */
    public long readUnsignedIntLe() {
        // Built in a long so the top byte cannot turn the value negative. Example: bytes 01 02 00
        // 00 give 513, and FF FF FF FF give 4294967295. The position moves only after all four
        // reads succeed.
        long value = (data[position] & 0xFFL) | (data[position + 1] & 0xFFL) << 8
                | (data[position + 2] & 0xFFL) << 16 | (data[position + 3] & 0xFFL) << 24;
        position += 4;
        return value;
    }

    public String readString(int length, Charset charset) {
        String value = new String(data, position, length, charset);
        position += length;
        return value;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
