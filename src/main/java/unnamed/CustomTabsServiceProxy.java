/*
 * Client-side binder proxy for ICustomTabsService: each method writes its arguments into a Parcel
 * from obtainParcel and passes it to sendTransaction with a fixed code, 1 for prewarm, 2 for
 * endSession and 3 for open. The receiving side reads fields in the same order, so reordering the
 * writes or changing a code breaks the exchange.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class CustomTabsServiceProxy extends BinderProxy implements ICustomTabsService {
    public CustomTabsServiceProxy(IBinder iBinder, String descriptor, byte variant) {
        super(iBinder, descriptor, variant);
    }

    @Override // unnamed.ICustomTabsService
    public final void endSession(SessionToken sessionToken, String sessionId) {
        Parcel parcel = obtainParcel();
        ParcelWriter2.writeInterface(parcel, sessionToken);
        parcel.writeString(sessionId);
        sendTransaction(parcel, 2);
    }

    @Override // unnamed.ICustomTabsService
    public final void open(SessionToken sessionToken, String sessionId, String target, Bundle bundle, boolean enabled, OpenCallback openCallback) {
        Parcel parcel = obtainParcel();
        ParcelWriter2.writeInterface(parcel, sessionToken);
        parcel.writeString(sessionId);
        parcel.writeString(target);
        ParcelWriter2.writeParcelable(parcel, bundle);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter2.writeInterface(parcel, openCallback);
        sendTransaction(parcel, 3);
    }

    @Override // unnamed.ICustomTabsService
    public final void prewarm(SessionToken sessionToken, List items, PrewarmCallback prewarmCallback) {
        Parcel parcel = obtainParcel();
        ParcelWriter2.writeInterface(parcel, sessionToken);
        // Written as a typed list, so every element must be Parcelable.
        parcel.writeTypedList(items);
        ParcelWriter2.writeInterface(parcel, prewarmCallback);
        sendTransaction(parcel, 1);
    }
}
