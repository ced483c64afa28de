/*
 * A handle whose get returns Collections.emptySet(), an immutable shared set, whatever kind it was
 * built with, so nothing is allocated per call.
 */
package unnamed;

import java.util.Collections;

/** Kind 0: the provider of a key nothing registers: an empty set of components. */
public final class EmptyComponent implements ComponentHandle {
    public final byte kind;

    public EmptyComponent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
