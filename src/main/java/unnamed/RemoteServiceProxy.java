/*
 * IInterface backed by a binder; the binder, descriptor and marker go straight to BinderBase.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceProxy extends BinderBase implements IInterface {
    public RemoteServiceProxy(IBinder binder, String descriptor, byte marker) {
        super(binder, descriptor, marker);
    }
}
