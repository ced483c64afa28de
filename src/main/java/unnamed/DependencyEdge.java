/*
 * An immutable record that pairs a component name with integer type and injection codes, with no
 * logic of its own.
 */
package unnamed;

/**
 * A component's dependency in the bundled component registry (Firebase components' Dependency):
 * the contract, its kind (2: a set of all providers) and how it is injected (0: directly).
 */
public final class DependencyEdge {
    public final ComponentName2 component;
    /**
     * Compared against 2 to tell a set-of-providers dependency from a single one.
     */
    public final int type;
    public final int injection;

    public DependencyEdge(ComponentName2 component, int type, int injection) {
        this.component = component;
        this.type = type;
        this.injection = injection;
    }
}
