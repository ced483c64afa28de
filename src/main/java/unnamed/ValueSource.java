/*
 * resolve is the one method to implement; getValue only forwards to it.
 */
package unnamed;

/** Gives a value when asked (made or looked up at that time). */
public interface ValueSource {
    Object resolve();

    default Object getValue() {
        return resolve();
    }
}
