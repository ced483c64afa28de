/*
 * Passes every constructor argument unchanged to de2 and fills in its overrides with fixed values:
 * a cloud messaging service interface name, a start action string, a constant flag and a constant
 * number.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CloudMessagingClient extends de2 {
    public CloudMessagingClient(Context context, Looper looper, int i, pqa settings, le2 connectionCallbacks, me2 failureListener) {
        super(context, looper, i, settings, connectionCallbacks, failureListener);
    }

    @Override
    public final vu1[] f() {
        return t24.c;
    }

    @Override
    public final IInterface b(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        return localInterface instanceof sg9 ? (sg9) localInterface : new sg9(binder);
    }

    @Override
    public final String m() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String n() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean s() {
        return true;
    }

    @Override
    public final int i() {
        return 261200000;
    }
}
