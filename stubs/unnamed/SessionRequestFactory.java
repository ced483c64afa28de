package unnamed;

/** Stand-in for Firebase Sessions' request factory: its eight providers are kept; no request is sent. */
public final class SessionRequestFactory implements ValueProvider {
    public final ValueProvider[] providers;

    public SessionRequestFactory(ValueProvider name, ValueProvider session, ValueProvider context, ValueProvider adapter,
            ValueProvider defaults, ValueProvider settings, ValueProvider request, ValueProvider logger) {
        this.providers = new ValueProvider[] {name, session, context, adapter, defaults, settings, request, logger};
    }

    @Override
    public final Object get() {
        return this;
    }
}
