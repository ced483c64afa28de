/*
 * Value wrapper for a raw map; equality and hash both come from the map, so a ParamSet works as a
 * hash key only while its map stays unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A set of named parameters; two sets are equal when they hold the same keys with equal values. */
public final class ParamSet {
    public static final ParamSet EMPTY = new ParamSet(new HashMap());

    public final Map values;

    public ParamSet(Map values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParamSet && ((ParamSet) o).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "ParamSet" + values;
    }
}
