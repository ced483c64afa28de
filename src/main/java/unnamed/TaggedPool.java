/*
 * Holds only a kind byte that tells pools apart.
 */
package unnamed;

/** A pool of reusable objects, told apart by kind (TypedHolder kind 13 keeps one beside its list). */
public final class TaggedPool {
    public final byte kind;

    public TaggedPool(byte kind) {
        this.kind = kind;
    }
}
