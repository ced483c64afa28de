package unnamed;

/**
 * Stand-in for Media3's MPEG program stream pack-header reader: the system clock reference (SCR)
 * of the pack header the scanner stands in, after its start code.
 */
public final class ScrReader {
    private ScrReader() {}

    /** The 33-bit SCR base, or -9223372036854775807L (no time) when the bytes are short or a marker bit is wrong. The position does not move. */
    public static long readScr(ByteScanner scanner) {
        if (scanner.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[9];
        System.arraycopy(scanner.data, scanner.position, b, 0, 9);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04 || (b[5] & 0x01) != 0x01
                || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return ((b[0] & 0x38L) >> 3) << 30 | (b[0] & 0x03L) << 28 | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15 | (b[2] & 0x03L) << 13 | (b[3] & 0xFFL) << 5 | (b[4] & 0xF8L) >> 3;
    }
}
