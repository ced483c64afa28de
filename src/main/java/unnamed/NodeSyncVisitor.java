/*
 * Traversal mapper that copies a provided value between value nodes. Mode 0 pushes the owner's
 * provided value into each visited node, and any other mode pulls a visited node's provided value
 * into the owner.
 */
package unnamed;

public final class NodeSyncVisitor implements Mapper {
    public final byte mode;
    public final ValueNode owner;

    public NodeSyncVisitor(ValueNode x, byte b) {
        this.mode = b;
        this.owner = x;
    }

    @Override
    public final Object apply(Object node) {
        byte mode = this.mode;
        ValueNode owner = this.owner;
        TraversableNode item = (TraversableNode) node;
        switch (mode) {
            case 0: {
                item.getClass();
                ValueNode target = (ValueNode) item;
                NodeValue tp = owner.providedValue;
                // Nodes already holding an equal value are left alone, so they do not get
                // onValueChanged.
                if (!ToastUtils.areEqual(target.currentValue, tp)) {
                    target.currentValue = tp;
                    target.onValueChanged();
                }
                // The visited node's subtree is skipped while traversal goes on to the next node.
                return TraversalAction.SkipSubtreeAndContinueTraversal;
            }
            default: {
                item.getClass();
                owner.currentValue = ((ValueNode) item).providedValue;
                return Boolean.FALSE;
            }
        }
    }
}
