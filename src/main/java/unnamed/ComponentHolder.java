/*
 * Collects the member providers' values into a fresh set on each get.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The providers registered for a set key; get answers the set of their components. */
public final class ComponentHolder implements ComponentHandle {
    public Object error;
    public Set members;

    @Override
    public final Object get() {
        HashSet values = new HashSet();
        // Every member must be a Provider; equal values from two members collapse into one entry.
        for (Object member : members) {
            values.add(((Provider) member).get());
        }
        return values;
    }
}
