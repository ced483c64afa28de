/*
 * Client-side binder proxy that asks a remote service for an offline-utilities object.
 * fetchOfflineUtils writes two binders and an int into a request parcel and runs transaction 1. It
 * then turns the returned binder into an interface, using the same-process object when one exists.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BinderProxy implements OfflineUtilsCreator {
    public OfflineUtilsProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    public final OfflineUtils fetchOfflineUtils(ObjectHandle handle, ServiceCallback callback) {
        Parcel request = obtainRequest();
        ParcelWriter2.writeBinder(request, handle);
        ParcelWriter2.writeBinder(request, callback);
        request.writeInt(262180000);
        Parcel reply = transactAndRead(request, 1);
        IBinder strongBinder = reply.readStrongBinder();
        OfflineUtils offlineUtils = null;
        // A null binder gives a null result; in both cases the reply is recycled before returning.
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            // queryLocalInterface returns the object itself when the service lives in this
            // process; otherwise calls go through a new binder proxy.
            if (localInterface instanceof OfflineUtils) {
                offlineUtils = (OfflineUtils) localInterface;
            } else {
                offlineUtils = new OfflineUtilsBinderProxy(strongBinder);
            }
        }
        reply.recycle();
        return offlineUtils;
    }
}
