package unnamed;

import java.lang.ref.Reference;

/** Stand-in for a weak-reference table of a bundled library (its slots grow as entries arrive). */
public final class ReferenceTable {
    public Reference[] slots;

    public ReferenceTable(Reference[] slots) {
        this.slots = slots;
    }
}
