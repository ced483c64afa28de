package unnamed;

/**
 * A node that resolves to another node.
 */
public abstract class ResolvableNode extends TreeNode {
  /**
   * Returns the node this one resolves to.
   */
  public abstract TreeNode unwrap();
}
