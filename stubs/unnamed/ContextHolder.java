package unnamed;

/** Stand-in for a dependency-injection instance factory holding the application context. */
public final class ContextHolder {
    public final Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }
}
