/*
 * Tree node that keeps child parts in insertion order; add appends without checks, so nulls and
 * duplicates are kept.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Styles gathered for a text region, in the order their keys were given; a key with no style
 * adds null, which the reader skips.
 */
public final class SelectionTree {
    public final ArrayList<SelectionTree> parts = new ArrayList<>();

    public final void add(SelectionTree part) {
        parts.add(part);
    }
}
