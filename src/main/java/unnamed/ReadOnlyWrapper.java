/*
 * Wraps a WrappedSource by passing it to WrapperBase, adding no behaviour of its own.
 */
package unnamed;

public final class ReadOnlyWrapper extends WrapperBase {
    public ReadOnlyWrapper(WrappedSource source) {
        super(source);
    }
}
