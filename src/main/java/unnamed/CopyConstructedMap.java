/*
 * Map of keyed extras that starts as a copy of another instance's entries.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CopyConstructedMap extends KeyedExtras {
    public CopyConstructedMap(int capacity) {
        // The capacity goes unused; the map copies the shared empty instance.
        this(EmptyKeyedExtras.INSTANCE);
    }

    public CopyConstructedMap(KeyedExtras bo) {
        super();
        bo.getClass();
        LinkedHashMap source = bo.entries;
        this.entries.putAll(source);
    }
}
