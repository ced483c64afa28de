/*
 * Registers a device-id change listener on a Context, with callbacks delivered through an executor
 * wrapping a handler made for the owner's looper. Only a weak reference to the context is kept, so
 * holding this object does not keep the context alive.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class DeviceIdListenerHolder {
    public final WeakReference contextRef;
    public final PlayerCore owner;
    public final DeviceIdListener listener;

    public DeviceIdListenerHolder(PlayerCore owner, Context context) {
        this.owner = owner;
        this.contextRef = new WeakReference(context);
        this.listener = new DeviceIdListener(this);
        MessageHandler handler = owner.handlerFactory.createHandler(owner.looper, null);
        context.registerDeviceIdChangeListener(new MultiExecutor(handler, (byte) 2), this.listener);
    }

    /**
     * Does nothing once the context has been garbage collected, because the weak reference then
     * returns null.
     */
    public final void unregisterListener() {
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            context.unregisterDeviceIdChangeListener(this.listener);
        }
    }
}
