/*
 * A static helper holder that cannot be made into an instance.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.Triple;

/** Small list helpers. */
public final class KtHelpers {
    private KtHelpers() {
    }

    /** The prefetched item as a one-entry list: its index, key and the constraint it is laid out for. */
    public static List entryFor(PrefetchState state, Integer constraint, int index, Object key) {
        // singletonList gives a fixed one-entry list; index 3, key k and constraint 480 give [(3,
        // k, 480)].
        return Collections.singletonList(new Triple(Integer.valueOf(index), key, constraint));
    }
}
