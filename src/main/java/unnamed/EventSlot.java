/*
 * Pairs an untyped target with a kind byte, so the target's class must match the kind that readers
 * switch on.
 */
package unnamed;

/** A handled event name: kind 0 consent settings (ConsentState), 1 device tiers (TierState), other npa (ToStringValue). */
public final class EventSlot {
    public final byte kind;
    public final Object target;

    public EventSlot(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
