/*
 * Immutable wrapper that carries one ProvidedInstance to whoever asked for it.
 */
package unnamed;

/** A provided value wrapped for the one who asked for it. */
public final class InstanceWrapper {
    public final ProvidedInstance instance;

    public InstanceWrapper(ProvidedInstance instance) {
        this.instance = instance;
    }
}
