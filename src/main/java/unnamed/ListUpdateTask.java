/*
 * A Runnable that delivers a loaded list on the main thread; kind picks the delivery.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Hands a loaded list on, on the main thread. Kind 1: a page's widget items to the listener its
 * DeferredAction (kind 6) holds as payload.
 */
public final class ListUpdateTask implements Runnable {
    public final Object owner;
    public final ArrayList list;
    public final byte kind;

    public ListUpdateTask(Object owner, ArrayList list, byte kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((WidgetItemsListener) ((DeferredAction) this.owner).payload).onWidgetItems(this.list);
                return;
            default:
                // Any other kind throws instead of doing nothing.
                throw new IllegalStateException("No task for kind " + this.kind);
        }
    }
}
