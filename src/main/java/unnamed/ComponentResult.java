/*
 * A ComponentHandle whose get forwards to a replaceable delegate.
 */
package unnamed;

/**
 * A deferred component: the handler waiting for it and the provider that answers it (an empty one
 * until a component for the key is registered).
 */
public final class ComponentResult implements ComponentHandle {
    /** The handler of a deferred component nobody waits for. */
    public static final Object EMPTY_VALUE = new Object();
    /** The provider of a deferred component not yet registered. */
    public static final ComponentHandle EMPTY_ERROR = new EmptyComponent((byte) 0);

    public Object handler;
    /**
     * Volatile, so a delegate swapped in on one thread is the one get uses on another.
     */
    public volatile ComponentHandle delegate;

    public ComponentResult(Object handler, ComponentHandle delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // Whatever delegate is current at the time of the call answers.
        return delegate.get();
    }
}
