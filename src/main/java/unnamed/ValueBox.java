/*
 * A mutable holder whose value can be replaced in place; ValueUnwrapper follows chains of them.
 */
package unnamed;

/** A box holding one value. */
public final class ValueBox {
    public Object value;

    public ValueBox(Object value) {
        this.value = value;
    }
}
