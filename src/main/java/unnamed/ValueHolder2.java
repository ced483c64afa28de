/*
 * Immutable holder for one value of any type, possibly null.
 */
package unnamed;

public final class ValueHolder2 {
    public final Object value;

    public ValueHolder2(Object value) {
        this.value = value;
    }

}
