/*
 * Exposes one value that callers poll whenever they need its current state.
 */
package unnamed;

/**
 * A value that can be read at any time (an animation's current value).
 */
public interface ReadableState {
    Object getValue();
}
