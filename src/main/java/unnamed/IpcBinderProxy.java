package unnamed;

import android.os.IBinder;

/** Binder proxy built on {@link BinderBase}. */
public final class IpcBinderProxy extends BinderBase {
    /**
     * Passes binder, descriptor and variant unchanged to BinderBase.
     */
    public IpcBinderProxy(IBinder binder, String descriptor, byte variant) {
        super(binder, descriptor, variant);
    }
}
