/*
 * Wraps one untyped value, fixed at construction, for later delivery.
 */
package unnamed;

/** A result on its way to a ResultRegistry callback. */
public final class ResultBox {
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }
}
