/*
 * Stores a single kind tag, fixed at construction.
 */
package unnamed;

/** The platform helper used before API 28, by kind. */
public final class CompatHelper {
    public final byte kind;

    public CompatHelper(byte kind) {
        this.kind = kind;
    }
}
