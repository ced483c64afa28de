/*
 * run treats the source as a map keyed by work spec id and returns a new list of its keys, so
 * changing the list leaves the map untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/** A query over the work specs. Kind 11: every work spec id. */
public final class ThemeQuery {
    public final byte kind;

    public ThemeQuery(byte kind) {
        this.kind = kind;
    }

    public final Object run(Object source) {
        return new ArrayList<>(((Map<String, String>) source).keySet());
    }
}
