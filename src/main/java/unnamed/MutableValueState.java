/*
 * Holds one value that any code can read and replace; there is no synchronisation.
 */
package unnamed;

/**
 * A readable value holder that can also be written; an animation keeps its current value in one.
 */
public final class MutableValueState implements ReadableState {

    public Object value;

    public MutableValueState(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        // Used only for display and debugging; it is built from the value's own toString.
        return "MutableValueState(value=" + this.value + ")";
    }
}
