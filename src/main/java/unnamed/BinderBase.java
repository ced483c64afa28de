/*
 * Base for service proxies. It keeps the remote binder and its interface descriptor, and hands the
 * binder to IInterface callers through asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** A service's binder and the interface name every call on it starts with. */
public class BinderBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderBase(IBinder binder, String descriptor, byte apiVersion) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
