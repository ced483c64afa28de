package unnamed;

/** Stand-in for Firebase Sessions' default settings provider: the library's defaults stay. */
public final class DefaultFactories implements ValueProvider {
    public static final DefaultFactories DEFAULT = new DefaultFactories();

    private DefaultFactories() {}

    @Override
    public final Object get() {
        return this;
    }
}
