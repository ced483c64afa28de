/*
 * Three lookups by ComponentKey: getComponent and getComponentOrThrow return a handle, and
 * resolveComponent returns a ComponentResult.
 */
package unnamed;

/** The component graph's lookups: a component's provider by its key, as a value or deferred. */
public interface ComponentContainer {
    ComponentHandle getComponent(ComponentKey key);

    ComponentResult resolveComponent(ComponentKey key);

    ComponentHandle getComponentOrThrow(ComponentKey key);
}
