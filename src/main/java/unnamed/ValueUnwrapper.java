/*
 * Peels nested ValueBox layers, then resolves a ValueSource once.
 */
package unnamed;

/** Takes a value out of the holders it may be wrapped in. */
public final class ValueUnwrapper {
    private ValueUnwrapper() {
    }

    public static Object unwrap(Object value) {
        while (value instanceof ValueBox) {
            value = ((ValueBox) value).value;
        }
        // Resolves only once, so a ValueSource that yields a ValueBox comes back still boxed.
        return value instanceof ValueSource ? ((ValueSource) value).resolve() : value;
    }
}
