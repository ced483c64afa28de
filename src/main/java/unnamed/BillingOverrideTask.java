/*
 * Holds an owner object and a one-byte type code and uses them in two ways: as a view action that
 * hands the code to a bottom-sheet behavior, or as a billing request sent to an override service.
 * Each method casts the owner to the type it needs, so a task works only with the method that fits
 * its owner. The billing path maps the code to an operation name and sends it, with the app's
 * package name and a listener wrapping the caller's callback, in a one-way binder call. Any
 * failure logs an event and reports 0 to the callback at once.
 */
package unnamed;

import android.os.Parcel;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BillingOverrideTask implements ViewAction {
    public final Object owner;
    public final byte type;

    public BillingOverrideTask(int type, Object owner) {
        this.owner = owner;
        this.type = (byte) type;
    }

    @Override
    public boolean perform(View view) {
        ((BottomSheetBehavior) this.owner).L(this.type);
        return true;
    }

    public String fetchBillingOverride(OverrideCallback callback) {
        BillingTracker tracker = (BillingTracker) this.owner;
        byte type = this.type;
        try {
            if (tracker.overrideService == null) {
                // A missing service throws here, which the catch below turns into a logged event
                // and a callback result of 0.
                throw null;
            }
            OverrideService service = tracker.overrideService;
            String packageName = tracker.context.getPackageName();
            // Maps codes 2 to 6 to named operations, e.g. 4 gives "CONSUME_ASYNC"; any other code
            // falls back to "QUERY_PRODUCT_DETAILS_ASYNC".
            String method = type != 2
                    ? type != 3
                    ? type != 4
                    ? type != 5
                    ? type != 6
                    ? "QUERY_PRODUCT_DETAILS_ASYNC"
                    : "START_CONNECTION"
                    : "IS_FEATURE_SUPPORTED"
                    : "CONSUME_ASYNC"
                    : "ACKNOWLEDGE_PURCHASE"
                    : "LAUNCH_BILLING_FLOW";
            OverrideResultListener listener = new OverrideResultListener(callback);
            StubProxy binder = (OverrideServiceProxy) service;
            Parcel parcel = binder.obtainData();
            parcel.writeString(packageName);
            parcel.writeString(method);
            int flags = ParcelSupport.token;
            parcel.writeStrongBinder(listener);
            try {
                // Flag 1 makes this a one-way binder call, so there is no reply parcel and the
                // result comes back through the listener.
                binder.remote.transact(1, parcel, null, 1);
            } finally {
                // The data parcel is recycled even if the transaction throws.
                parcel.recycle();
            }
        } catch (Exception e) {
            tracker.logBillingEvent(95, 28, BillingResults.internalError);
            BillingLog.warn("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            callback.onResult(0);
        }
        // The same label is returned whether or not the request was sent.
        return "billingOverrideService.getBillingOverride";
    }
}
