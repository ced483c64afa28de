/*
 * Receives binder transactions for the ad loader interface and maps each op code to one of the
 * abstract AdLoaderInterface methods a subclass implements. Arguments are read from data in the
 * order the caller wrote them, then the method runs. The reply gets the no-exception header before
 * any return value.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdLoaderStub extends BaseBinderStub implements AdLoaderInterface {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final boolean dispatchTransact(int opCode, Parcel data, Parcel reply) {
        // Unknown codes return false, so the transaction is reported as unhandled.
        switch (opCode) {
            case 1:
                AdRequestData request = (AdRequestData) ParcelHelper.readTyped(data, AdRequestData.CREATOR);
                ParcelHelper.finishRead(data);
                loadAd(request);
                reply.writeNoException();
                return true;
            case 2:
                String adUnitId = getAdUnitId();
                reply.writeNoException();
                reply.writeString(adUnitId);
                return true;
            case 3:
                boolean isLoading = isLoading();
                reply.writeNoException();
                // The boolean travels as an int: 1 for true and 0 for false.
                int result = isLoading ? 1 : 0;
                ClassLoader classLoader = ParcelHelper.classLoader;
                reply.writeInt(result);
                return true;
            case 4:
                String mediationAdapterClassName = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(mediationAdapterClassName);
                return true;
            case 5:
                AdRequestData requestBundle = (AdRequestData) ParcelHelper.readTyped(data, AdRequestData.CREATOR);
                // The int follows the request in the parcel, so it must be read second, after the
                // typed request.
                int locationType = data.readInt();
                ParcelHelper.finishRead(data);
                loadAds(requestBundle, locationType);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
