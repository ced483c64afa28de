package unnamed;

/** Stand-in for Firebase Sessions' binding of context, executor and clock providers: no service is bound. */
public final class ServiceBinding implements ValueProvider {
    public final ValueProvider context;
    public final ValueProvider executor;
    public final ValueProvider clock;
    public final byte kind;

    public ServiceBinding(ValueProvider context, ValueProvider executor, ValueProvider clock, byte kind) {
        this.context = context;
        this.executor = executor;
        this.clock = clock;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return this;
    }
}
