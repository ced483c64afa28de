/*
 * Holds one shared constant, ESC, an EscapeCode wrapping the byte 27.
 */
package unnamed;

public abstract class EscapeCodes {
    public static final EscapeCode ESC = new EscapeCode((byte) 27);
}
