/*
 * Contract for a subscription: matches tests a value, and apply supplies what to emit.
 */
package unnamed;

/** A subscription's test of a value, and what it emits when the test passes. */
public interface Filter {
    boolean matches(Object value);

    Object apply();
}
