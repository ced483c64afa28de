/*
 * Builds a TargetNode that points at the held Mapper and later re-points existing nodes at it. Two
 * elements are equal only when they hold the same Mapper instance.
 */
package unnamed;

final class NodeElement extends ElementBase {
    public final Mapper mTarget;

    public NodeElement(final Mapper target) {
        this.mTarget = target;
    }

    @Override
    public final NodeBase create() {
        final TargetNode node = new TargetNode();
        node.target = this.mTarget;
        return node;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NodeElement)) {
            return false;
        }
        final Mapper target = ((NodeElement) o).mTarget;
        return this.mTarget == target;
    }

    /**
     * Casts without a check, so node must be a TargetNode, such as one made by create.
     */
    @Override
    public final void update(final NodeBase node) {
        ((TargetNode) node).target = this.mTarget;
    }

    @Override
    public final int hashCode() {
        return this.mTarget.hashCode();
    }
}
