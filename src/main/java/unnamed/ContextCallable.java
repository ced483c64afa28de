/*
 * Defers a context lookup until call(), which asks the owner's handler for a primary or secondary
 * value depending on the mode byte given at construction.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {
    public final byte mode;
    public final ContextTaskOwner owner;
    public final Context context;

    public ContextCallable(ContextTaskOwner contextTaskOwner, Context context, byte b) {
        this.mode = b;
        this.owner = contextTaskOwner;
        this.context = context;
    }

    @Override
    public final Object call() {
        byte b = this.mode;
        Context context = this.context;
        ContextTaskOwner contextTaskOwner = this.owner;
        // Only mode 0 selects the primary value; every other byte, such as 1 or 7, falls to the
        // secondary lookup without any error.
        switch (b) {
            case 0:
                return contextTaskOwner.handler.getPrimaryValue(context);
            default:
                return contextTaskOwner.handler.getSecondaryValue(context);
        }
    }
}
