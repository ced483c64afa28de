package unnamed;

/** Stand-in for dagger's Preconditions: a provided value must not be null. */
public final class GestureRunner {
    private GestureRunner() {}

    public static Object ensureNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
