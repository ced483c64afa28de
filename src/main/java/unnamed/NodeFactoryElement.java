/*
 * Element that creates NodeImpl2 nodes carrying its Handler2 source and, on update, writes that
 * source into an existing node; two elements are equal only when they share the same source
 * instance.
 */
package unnamed;

final class NodeFactoryElement extends NodeFactory {
   public final Handler2 source;

   public NodeFactoryElement(Handler2 source) {
      this.source = source;
   }

   @Override
   public final ElementNode createNode() {
      NodeImpl2 node = new NodeImpl2();
      node.source = this.source;
      return node;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof NodeFactoryElement)) {
         return false;
      }

      Handler2 otherSource = ((NodeFactoryElement)other).source;
      return this.source == otherSource;
   }

   /**
    * The node must be a NodeImpl2, as createNode produces.
    */
   @Override
   public final void updateNode(ElementNode node) {
      ((NodeImpl2)node).source = this.source;
   }

   @Override
   public final int hashCode() {
      return this.source.hashCode();
   }
}
