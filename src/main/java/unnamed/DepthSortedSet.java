/*
 * Wraps a TreeSet ordered by node depth, so iteration goes from shallow to deep nodes.
 */
package unnamed;

import java.util.TreeSet;

/**
 * Layout nodes waiting for work, kept shallowest first (equal depths by identity), so parents are
 * handled before their children.
 */
public final class DepthSortedSet {
    /** Whether a node's depth is checked again when it leaves the set. */
    public static final boolean EXTRA_ASSERTIONS = false;
    public final boolean extraAssertions;
    /**
     * Depth is read at every comparison, so a node's depth should change only while the node is
     * out of the set. Otherwise the set cannot find the node again.
     */
    private final TreeSet<SortedNode> set = new TreeSet<>((a, b) -> {
        int byDepth = Integer.compare(a.getDepth(), b.getDepth());
        // A TreeSet drops an element that compares as 0 to one it already holds, so equal depths
        // are told apart by identity hash.
        return byDepth != 0 ? byDepth : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    });

    public DepthSortedSet(boolean extraAssertions) {
        this.extraAssertions = extraAssertions;
    }

    public final void add(SortedNode node) {
        set.add(node);
    }

    public final boolean remove(SortedNode node) {
        // Returns false when the node was not in the set.
        return set.remove(node);
    }

    @Override
    public String toString() {
        return set.toString();
    }
}
