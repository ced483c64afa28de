/*
 * Per-query cache of result lists. update stores a copy of the items under the query, replacing
 * any earlier entry, while holding the object's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The search results kept by query, each replaced when its search runs again (UiTask 15). */
public final class SearchIndex {
    public final HashMap<String, List> results = new HashMap<>();

    public final synchronized void update(String query, List items) {
        results.put(query, new ArrayList(items));
    }
}
