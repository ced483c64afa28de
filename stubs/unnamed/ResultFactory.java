package unnamed;

/** Stand-in for a dependency-injection factory that builds its result on each call. */
public interface ResultFactory {
    Object createResult();
}
