package unnamed;

/** A provider in the component graph: a single component, a set of them, or a deferred one. */
public interface ComponentHandle extends Provider {
}
