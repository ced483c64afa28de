/*
 * Holds an int narrowed to a byte, so 300 becomes 44.
 */
package unnamed;

public final class ByteValueHolder extends wr2 {
    public final byte value;

    public ByteValueHolder(int i) {
        this.value = (byte) i;
    }
}
