/*
 * Passes the binder, interface name and API version straight to BinderBase's constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends BinderBase implements ActivityHook {

    public BinderProxy(IBinder proxy, String interfaceName, byte apiVersion) {
        super(proxy, interfaceName, apiVersion);
    }
}
