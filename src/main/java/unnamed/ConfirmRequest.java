/*
 * Holds one pending grid-size choice, shared by the picker's list listener and its OK handler.
 */
package unnamed;

/**
 * A grid size picked in a grid picker, waiting for confirmation (DialogClickListener2 kind 0): the
 * settings screen, the picker's tag, the picked size and the work to run once it is saved.
 */
public final class ConfirmRequest {
    public final Object owner;
    public final Object key;
    /**
     * Not final: each tap in the list overwrites it, so OK saves the last size picked.
     */
    public int value;
    public final Object target;

    public ConfirmRequest(Object owner, Object key, int value, Object target) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.target = target;
    }
}
