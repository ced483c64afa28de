/*
 * Reads big-endian bit fields from a byte array, with the position counted in bits.
 */
package unnamed;

/** A cursor over the bits of a byte array, highest bit of each byte first. */
public final class BitReader {
    public final byte[] data;
    public final int limit;
    public int bitPosition;

    public BitReader(int limit, byte[] data) {
        this.limit = limit;
        this.data = data;
    }

    public final void setPosition(int bytePosition) {
        // Moves to a byte boundary; byte 3 is bit 24.
        bitPosition = bytePosition * 8;
    }

    public final void skipBits(int count) {
        bitPosition += count;
    }

    public final int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // bitPosition >> 3 picks the byte and 7 - (bitPosition & 7) picks the bit from the
            // top. At bit 10 that is byte 1, shifted right by 5.
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            // Bits build up most significant first; reading the three bits 1, 0, 1 gives 5.
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }
}
