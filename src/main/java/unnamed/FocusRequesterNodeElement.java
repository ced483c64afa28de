/*
 * Wraps a FocusRequestHandle so that a FocusRequestNode can be created with it or moved over to
 * it, keeping each handle's nodes collection in step with the node's current requester.
 */
package unnamed;

/**
 * Element that creates and updates a {@link FocusRequestNode}.
 */
final class FocusRequesterNodeElement extends NodeElement {
    public final FocusRequestHandle requester;

    public FocusRequesterNodeElement(FocusRequestHandle requester) {
        this.requester = requester;
    }

    @Override
    public final ElementNode create() {
        FocusRequestNode node = new FocusRequestNode();
        node.requester = requester;
        return node;
    }

    @Override
    public final void update(ElementNode element) {
        FocusRequestNode node = (FocusRequestNode) element;
        // The node must leave its old handle's nodes before joining the new one, or the old handle
        // would keep a reference to it.
        node.requester.nodes.remove(node);
        node.requester = requester;
        node.requester.nodes.add(node);
    }

    @Override
    public final int hashCode() {
        return requester.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode depend only on the requester handle.
        return (this == other) || (other instanceof FocusRequesterNodeElement
                && Equality.areEqual(requester, ((FocusRequesterNodeElement) other).requester));
    }

    @Override
    public final String toString() {
        return "FocusRequesterElement(focusRequester=" + requester + ")";
    }
}
