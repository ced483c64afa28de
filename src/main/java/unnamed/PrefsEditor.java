/*
 * A LinkedHashMap keeps values in the order their keys were first set. set checks frozen first, so
 * a frozen editor throws IllegalStateException and stays unchanged. asMap returns a read-only
 * snapshot that later sets do not alter.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stored preference values being edited; once frozen (the edit is saved) they cannot change. */
public final class PrefsEditor {
    public final Map preferencesMap = new LinkedHashMap();
    public boolean frozen;

    /** A copy of the values as they are now. */
    public final Map asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap(preferencesMap));
    }

    public final void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    public final void set(PrefKey key, Object value) {
        checkNotFrozen();
        // Setting an existing key replaces its value but keeps the key's original position.
        preferencesMap.put(key, value);
    }
}
