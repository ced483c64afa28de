/*
 * Plain mutable record of one slot request: two flags that other code sets, plus the callback to
 * run once the slot is granted.
 */
package unnamed;

/**
 * A request for a slot: pending until the slot is handed over (TaskDispatcher 6 clears it), then
 * callback is told unless the request was cancelled meanwhile.
 */
public final class SlotState {
    public boolean pending;
    public boolean cancelled;
    public final SlotCallback callback;

    public SlotState(SlotCallback callback) {
        this.callback = callback;
    }
}
