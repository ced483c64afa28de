package unnamed;

/** A node that reads values provided down the tree. */
public interface LocalConsumer {
    /** The value provided for key where this node sits, or the key's default. */
    Object currentValueOf(LocalKey key);
}
