/*
 * Supplier interface; each call to obtain returns the provided instance as an Object.
 */
package unnamed;

/** Hands out an instance of what it provides (the injection framework's provider). */
public interface InstanceSource {
    Object obtain();
}
