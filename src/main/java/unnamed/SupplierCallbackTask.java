/*
 * Runs a Callable once and reports its value to onSuccess, or any Throwable it throws to
 * onFailure, unless the shared AtomicBoolean is already set. Both kinds follow this same path.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SupplierCallbackTask implements Runnable {
    public final byte kind;
    public final AtomicBoolean cancelled;
    public final ResultCallback callback;
    public final Callable supplier;

    public SupplierCallbackTask(AtomicBoolean cancelled, ResultCallback callback, Callable supplier, byte kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.callback = callback;
        this.supplier = supplier;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case (byte) 0:
                // The flag is read once, before the call, so setting it while the supplier runs
                // does not stop the callback. An exception thrown by onSuccess is also caught and
                // passed to onFailure.
                if (!this.cancelled.get()) {
                    try {
                        this.callback.onSuccess(this.supplier.call());
                    } catch (Throwable e) {
                        this.callback.onFailure(e);
                    }
                }
                return;
            default:
                if (!this.cancelled.get()) {
                    try {
                        this.callback.onSuccess(this.supplier.call());
                    } catch (Throwable e) {
                        this.callback.onFailure(e);
                    }
                }
                return;
        }
    }
}
