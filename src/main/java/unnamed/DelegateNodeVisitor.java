/*
 * Handles nodes carrying kind bit 16 during hit testing: it searches node chains for a pointer
 * node that intercepts out-of-bounds events or shares an event with its siblings, and forwards
 * dispatch to the parent element. Both searches use the same depth-first walk. It enters a
 * delegate node's delegate list and moves straight into a single matching child. Extra branches go
 * onto a NodeVector stack and are taken back with NodeVectors.pop. On a sharing match,
 * visitLocalDescendants also moves the hit result's index to its last entry.
 */
package unnamed;

/**
 * Visitor for pointer input nodes (kind bit 16) in a node's delegate chain.
 */
public final class DelegateNodeVisitor implements NodeVisitor {

    /** Kind bit of the nodes this visitor handles. */
    @Override
    public final int kindMask() {
        return 16;
    }

    /**
     * Walks the delegate chain from {@code start}, keeping branches on an
     * explicit stack.
     *
     * @return true if a pointer node in the chain accepts the event.
     */
    @Override
    public final boolean containsTypedNode(final ChainNode start) {
        NodeVector stack = null;
        ChainNode node = start;
        while (node != null) {
            // A pointer node ends the search with true if it intercepts out-of-bounds events;
            // otherwise the walk moves on to the next stacked branch.
            if (node instanceof PointerNode) {
                if (((PointerNode) node).interceptsOutOfBounds()) {
                    return true;
                }
            } else if ((node.kindSet & 16) != 0
                    && node instanceof DelegateNode) {
                // Counts the entries of this delegate list, linked through child, that carry bit
                // 16.
                var children = 0;
                var child = ((DelegateNode) node).delegate;
                while (child != null) {
                    if ((child.kindSet & 16) != 0) {
                        children++;
                        // The first match replaces node; on a second match node (now the first
                        // match) and the new child are both pushed and node is cleared. For a list
                        // A(16), B(0), C(16): A is taken, B skipped, then A and C are pushed.
                        if (children == 1) {
                            node = child;
                        } else {
                            if (stack == null) stack = new NodeVector(new ChainNode[16]);
                            var top = node;
                            if (top != null) {
                                stack.add(top);
                                node = null;
                            }
                            stack.add(child);
                        }
                    }
                    child = child.child;
                }
                // Exactly one match continues straight into it; zero or several matches fall
                // through to pop the next branch.
                if (children == 1) continue;
            }
            node = NodeVectors.pop(stack);
        }

        return false;
    }

    /** Forwards the hit test to {@code parent}. */
    @Override
    public final void dispatchNode(final LayoutElement parent, final long pointerInput, final HitResult event, final int bounds, final boolean visible) {
        parent.hitTest(pointerInput, event, bounds, visible);
    }

    /**
     * Walks the attached descendants of the head pointer node.
     *
     * @return true if a pointer node shares the event with its siblings.
     */
    @Override
    public final boolean visitLocalDescendants(final HitResult start, final LayoutElement typedNode) {
        // The element chain's outer object is cast to Coordinator, which is asked for the head
        // node matching mask(16).
        final Coordinator coordinator = (Coordinator) typedNode.chain.outer;
        final ChainNode node = coordinator.headNode(NodeKinds.mask(16));
        if (node != null && node.isAttached) {
            // Only an attached head is searched, and its inner node must be attached as well,
            // otherwise Failures.illegalState is called.
            if (!node.node.isAttached) Failures.illegalState("visitLocalDescendants called on an unattached node");
            ChainNode p = node.node;
            // childKindSet lets the whole descendant pass be skipped when nothing below carries
            // bit 16.
            if ((p.childKindSet & 16) != 0) {
                // Each node along the child links that carries bit 16 starts its own delegate
                // walk, the same walk as in containsTypedNode.
                while (p != null) {
                    if ((p.kindSet & 16) != 0) {
                        NodeVector stack = null;
                        ChainNode n = p;
                        while (n != null) {
                            if (n instanceof PointerNode) {
                                if (((PointerNode) n).sharesWithSiblings()) {
                                    // Points the index at the last recorded entry, e.g. 4 when
                                    // entries holds 5.
                                    start.index = start.entries.size - 1;
                                    return true;
                                }
                            } else if ((n.kindSet & 16) != 0
                                    && n instanceof DelegateNode) {
                                var children = 0;
                                var child = ((DelegateNode) n).delegate;
                                while (child != null) {
                                    if ((child.kindSet & 16) != 0) {
                                        children++;
                                        if (children == 1) {
                                            n = child;
                                        } else {
                                            if (stack == null)
                                                stack = new NodeVector(new ChainNode[16]);
                                            var top = n;
                                            if (top != null) {
                                                stack.add(top);
                                                n = null;
                                            }
                                            stack.add(child);
                                        }
                                    }
                                    child = child.child;
                                }
                                if (children == 1) continue;
                            }
                            n = NodeVectors.pop(stack);
                        }
                    }
                    p = p.child;
                }
            }
        }

        return false;
    }

    /** Children are always visited. */
    @Override
    public final boolean shouldVisit(final LayoutElement layoutNode) {
        return true;
    }
}
