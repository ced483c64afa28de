/*
 * Modifier element that carries a layout id string into a LayoutIdNode. create builds a node
 * holding the id, and update writes the id into an existing node. Elements with equal ids are
 * equal and hash alike, and the id must not be null for either check.
 */
package unnamed;

final class LayoutIdElement extends ModifierNodeElement {
    public final String layoutId;

    public LayoutIdElement(String layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public final ModifierNode create() {
        LayoutIdNode node = new LayoutIdNode();
        node.layoutId = this.layoutId;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayoutIdElement)) {
            return false;
        }
        LayoutIdElement layoutIdElement = (LayoutIdElement) other;
        return this.layoutId.equals(layoutIdElement.layoutId);
    }

    @Override
    public final void update(ModifierNode node) {
        ((LayoutIdNode) node).layoutId = this.layoutId;
    }

    @Override
    public final int hashCode() {
        return this.layoutId.hashCode();
    }

    @Override
    public final String toString() {
        return "LayoutIdElement(layoutId=" + this.layoutId + ")";
    }
}
