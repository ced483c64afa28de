/*
 * Holds one shared MultiTypeHandler, built with the byte argument 4.
 */
package unnamed;

public abstract class ConstantsHolder2 {
    public static final MultiTypeHandler DEFAULT = new MultiTypeHandler((byte) 4);
}
