/*
 * Holds one shared ByteBuffer2 constant, built once from the byte value 18.
 */
package unnamed;

public abstract class AnimationConstants {
    public static final ByteBuffer2 CONFIG = new ByteBuffer2((byte) 18);
}
