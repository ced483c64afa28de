/*
 * Client-side binder proxy for a rewarded-ad callback interface. Each call marshals its arguments
 * into a parcel and sends it with a fixed transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends BinderProxy implements RewardedCallbackInterface {
    public RewardedCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback", (byte) 4);
    }

    @Override
    public final void onAdClosed() {
        // The ad-closed call sends an empty parcel with code 2. The reward call writes the item
        // and uses code 4.
        transact(obtainParcel(), 2);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Parcel parcel = obtainParcel();
        ParcelWriter2.writeParcelable(parcel, rewardItem);
        transact(parcel, 4);
    }
}
