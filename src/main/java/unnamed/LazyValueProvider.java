/*
 * Creates a value on demand according to the byte tag fixed at construction, drawing on the shared
 * ResultRegistry.
 */
package unnamed;

public final class LazyValueProvider implements ValueFactory {
    public final byte id;
    public final ResultRegistry registry;

    public LazyValueProvider(final ResultRegistry registry, final byte id) {
        this.id = id;
        this.registry = registry;
    }

    @Override
    public final Object create() {
        final byte id = this.id;
        final ResultRegistry registry = this.registry;
        switch (id) {
            case 0: {
                // Tag 0 builds a new ResultValue and attaches it to the registry's target before
                // returning it.
                final ResultValue future = new ResultValue();
                registry.target().attach(future);
                return future;
            }
            // Every other tag returns a LazyValue wrapping a DeferredCall on the same registry
            // with tag 8.
            default: {
                return new LazyValue(new DeferredCall(registry, (byte) 8));
            }
        }
    }
}
