package unnamed;

/** Stand-in for Media3's shared empty byte array (Util.EMPTY_BYTE_ARRAY). */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {}
}
