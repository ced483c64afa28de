package unnamed;

/** A node visited in a tree traversal. */
public interface TraversalNode {
}
