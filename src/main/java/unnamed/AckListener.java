/*
 * Receives the store's reply to acknowledging a purchase and only logs a warning, with the code
 * and debug message, when the reply is not OK.
 */
package unnamed;

import android.util.Log;

/**
 * Kind 9: the store's answer to acknowledging the premium subscription. An unacknowledged
 * purchase is refunded by the store, so a failure is logged; the next start acknowledges again.
 */
public final class AckListener implements AcknowledgePurchaseResponseListener {
    public final byte kind;

    public AckListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // Only a failure is reported; nothing here tries again.
        if (result.responseCode != BillingResult.OK) {
            Log.w("BillingClient", "premium_monthly not acknowledged: " + result.responseCode + " " + result.debugMessage);
        }
    }
}
