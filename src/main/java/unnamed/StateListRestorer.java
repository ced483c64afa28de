/*
 * Immutable pair of a saved list and a kind byte; the list reference itself is stored, not copied.
 */
package unnamed;

import java.util.List;

/** The saved list a state was restored from, kept for the parts restored later (kind 0: a scroll position's list). */
public final class StateListRestorer {
    public final List saved;
    public final byte kind;

    public StateListRestorer(List saved, byte kind) {
        this.saved = saved;
        this.kind = kind;
    }
}
