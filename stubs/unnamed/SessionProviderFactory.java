package unnamed;

/** Stand-in for Firebase Sessions' session provider factory (kind 28): no session is sent. */
public final class SessionProviderFactory implements ValueProvider {
    public final ValueProvider session;
    public final ValueProvider adapter;
    public final ValueProvider defaults;
    public final byte kind;

    public SessionProviderFactory(ValueProvider session, ValueProvider adapter, ValueProvider defaults, byte kind) {
        this.session = session;
        this.adapter = adapter;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return this;
    }
}
