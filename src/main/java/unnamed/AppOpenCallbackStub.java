/*
 * Receives binder transactions and forwards them to the AdLoadListener stored as the delegate of
 * the wrapped DispatchCallback. Code 2 reports success, code 3 reports a failure with a message
 * read from the parcel, and code 4 reports an AdErrorParcel. onAdShown and onResult do the same
 * forwarding when they are called directly.
 */
package unnamed;

import android.os.Parcel;

public final class AppOpenCallbackStub extends BinderStub implements AppOpenCallback {
    public final DispatchCallback callbackHolder;

    public AppOpenCallbackStub(DispatchCallback baseCallback) {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
        this.callbackHolder = baseCallback;
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel data, Parcel reply) {
        if (transactionCode == 2) {
            onAdShown();
        } else if (transactionCode == 3) {
            String message = data.readString();
            ParcelReader.checkFullyRead(data);
            // The delegate is cast to AdLoadListener on each call, and failures from code 3 are
            // always reported with code 0.
            AdLoadListener baseCallback = (AdLoadListener) callbackHolder.delegate;
            baseCallback.reportFailure(0, message);
        } else {
            // Any code other than 2, 3 or 4 returns false before anything is written to the reply.
            // Handled codes end with writeNoException and return true.
            if (transactionCode != 4) {
                return false;
            }
            AdErrorParcel ad = (AdErrorParcel) ParcelReader.readTyped(data, AdErrorParcel.CREATOR);
            ParcelReader.checkFullyRead(data);
            onResult(ad);
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onAdShown() {
        ((AdLoadListener) callbackHolder.delegate).reportSuccess();
    }

    @Override
    public final void onResult(AdErrorParcel ad) {
        ((AdLoadListener) callbackHolder.delegate).reportError(ad);
    }
}
