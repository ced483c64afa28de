package unnamed;

/** Stand-in for Firebase Sessions' provider adapter (kind 13): hands on what the wrapped provider gives. */
public final class ProviderAdapter implements ValueProvider {
    public final ValueProvider source;
    public final byte kind;

    public ProviderAdapter(ValueProvider source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return source.get();
    }
}
