/*
 * An immutable description of one component registration: the interface names it provides, the
 * dependency edges it needs, and whether other registrations may provide the same interfaces.
 * toString shows only the provided interfaces.
 */
package unnamed;

import java.util.Set;

/**
 * A component registration of the bundled component registry (Firebase components' Component):
 * the contracts it provides, its dependencies, and whether several providers may share a
 * contract.
 */
public final class ProviderInfo {
    public final Set<ComponentName2> providedInterfaces;
    public final Set<DependencyEdge> dependencies;
    public final boolean allowsMultiple;

    public ProviderInfo(Set<ComponentName2> providedInterfaces, Set<DependencyEdge> dependencies, boolean allowsMultiple) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.allowsMultiple = allowsMultiple;
    }

    @Override
    public final String toString() {
        return "Component<" + providedInterfaces + ">";
    }
}
