package unnamed;

/** Stand-in for Firebase Sessions' session factory: no session is sent; its providers are kept. */
public final class SessionFactory implements ValueProvider {
    public final ValueProvider[] providers;

    public SessionFactory(ValueProvider context, ValueProvider contextProvider, ValueProvider config, ValueProvider binding,
            ValueProvider adapter, ValueProvider defaults) {
        this.providers = new ValueProvider[] {context, contextProvider, config, binding, adapter, defaults};
    }

    @Override
    public final Object get() {
        return this;
    }
}
