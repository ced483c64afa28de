/*
 * A holder whose public value callers read and replace directly.
 */
package unnamed;

/** A reference to a screen's view model (its value). */
public final class ViewModelRef {
    public Object value;

    public ViewModelRef(Object value) {
        this.value = value;
    }
}
