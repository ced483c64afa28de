/*
 * Sends a binder call: reportEvent writes the wrapped object as an interface, then a fixed string,
 * and transacts with code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdServiceProxy extends BinderProxy implements AdService {
    public AdServiceProxy(IBinder iBinder, String descriptor, byte b) {
        super(iBinder, descriptor, b);
    }

    public final void reportEvent(ObjectWrapper wrapper) {
        Parcel parcel = obtainParcel();
        ParcelWriter2.writeInterface(parcel, wrapper);
        parcel.writeString("GMA_SDK");
        transact(parcel, 2);
    }
}
