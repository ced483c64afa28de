/*
 * A posted callback that, if the activity is still alive, sets billingChecked and asks for the
 * billing products again.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Run when a Play account or purchase check answers: the check is recorded as done and the
 * products are asked for again, so an earlier purchase is found by the usual billing path.
 */
public final class PurchaseCallback implements Runnable {
    public final MainActivity activity;

    public PurchaseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A finishing or destroyed activity is left alone, so neither its billing state nor a new
        // query is touched after it closes.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.billingChecked = true;
        activity.queryBillingProducts();
    }
}
