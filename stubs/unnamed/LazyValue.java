package unnamed;

/** Stand-in for dagger's Lazy: a value made on first use and kept. */
public interface LazyValue {
    Object obtain();
}
