/*
 * A lookup key pairing a contract with the single-or-set flag, usable in hash maps.
 */
package unnamed;

/** A contract looked up in the dependency graph, as a single provider or a set of providers. */
public final class ComponentKey {
    public final ComponentName2 contract;
    public final boolean multiple;

    public ComponentKey(ComponentName2 contract, boolean multiple) {
        this.contract = contract;
        this.multiple = multiple;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return multiple == other.multiple && contract.equals(other.contract);
    }

    @Override
    public final int hashCode() {
        // Doubling keeps the two keys of one contract apart: a contract hash of 5 gives 10 for
        // single and 11 for set.
        return contract.hashCode() * 2 + (multiple ? 1 : 0);
    }
}
