package unnamed;

/**
 * Single-method mapping from one long to another, usable as a lambda.
 */
public interface LongConverter {
    long convert(long value);
}
