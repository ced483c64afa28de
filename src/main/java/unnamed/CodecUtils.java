/*
 * Holds one shared empty byte array, so callers need not allocate their own.
 */
package unnamed;

/** Shared constants of the media code. */
public final class CodecUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private CodecUtils() {
    }
}
