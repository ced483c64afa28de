/*
 * One untyped getter, called again for each value wanted.
 */
package unnamed;

/** Provides a value on each call. */
public interface ValueProvider {
    Object get();
}
