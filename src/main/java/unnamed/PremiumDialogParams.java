package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;

/**
 * The premium features dialog's state that its "Pay now" button (ActionClickListener2 kind 5)
 * reads: the screen that opened it, the shown dialog and its offer countdown, the price's
 * currency and the store item (theme) the offer was opened for.
 */
public final class PremiumDialogParams {
    public final Activity activity;
    public Dialog dialog;
    public CountDownTimer timer;
    public String currency;
    public String itemId;
    public String itemName;

    public PremiumDialogParams(Activity activity) {
        this.activity = activity;
    }
}
