package unnamed;

/** Stand-in for dagger's DoubleCheck: the factory's value is made once, on first get, and kept. */
public final class CachedProvider implements ValueProvider {
    public final Object factory;
    private Object value;
    private boolean made;

    private CachedProvider(Object factory) {
        this.factory = factory;
    }

    public static CachedProvider wrap(Object factory) {
        return factory instanceof CachedProvider ? (CachedProvider) factory : new CachedProvider(factory);
    }

    @Override
    public final synchronized Object get() {
        if (!made) {
            // A non-provider factory becomes the value itself; dagger would require a provider.
            value = factory instanceof ValueProvider ? ((ValueProvider) factory).get() : factory;
            made = true;
        }
        return value;
    }
}
