/*
 * Interface giving a node's attachment state and its tree depth, used for ordering.
 */
package unnamed;

/** A layout node that can wait in a DepthSortedSet: attached or not, and its depth in the tree. */
public interface SortedNode {
    boolean isAttached();

    int getDepth();
}
