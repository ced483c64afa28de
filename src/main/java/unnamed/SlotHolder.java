/*
 * Holds one mutable Slot whose owner field records which request currently holds it.
 */
package unnamed;

/** The slot a SlotState waits for; its owner is the request holding it, null once released. */
public final class SlotHolder {
    public final Slot slot = new Slot();

    public static final class Slot {
        public Object owner;
    }
}
