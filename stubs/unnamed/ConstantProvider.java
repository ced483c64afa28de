package unnamed;

/** Stand-in for dagger's InstanceFactory: a provider of one fixed instance. */
public final class ConstantProvider implements ValueProvider {
    public final Object instance;

    private ConstantProvider(Object instance) {
        this.instance = instance;
    }

    public static ConstantProvider of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ConstantProvider(instance);
    }

    public static ConstantProvider ofNullable(Object instance) {
        return new ConstantProvider(instance);
    }

    @Override
    public final Object get() {
        return instance;
    }
}
