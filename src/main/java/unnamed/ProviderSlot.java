/*
 * value holds the shared UNSET marker until something is provided, so a provided null can be told
 * apart from nothing yet.
 */
package unnamed;

/** A value provided once later (DispatchTask2 kind 5); pending is told when it comes. */
public final class ProviderSlot {
    public static final Object UNSET = new Object();

    public Object value = UNSET;
    public ProviderCallback pending;

    public ProviderSlot(ProviderCallback pending) {
        this.pending = pending;
    }
}
