/*
 * A single-method sink that a subscription calls with each value it produces.
 */
package unnamed;

/** Where a subscription's values go. */
public interface Emitter {
    void emit(OptionalValue value);
}
