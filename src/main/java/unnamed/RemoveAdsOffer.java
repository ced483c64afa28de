/*
 * Carries what the remove-ads dialog needs. Answer serves as both the dialog's button listener and
 * its dismiss listener. Every button dismisses the dialog, and only the Yes kind also starts the
 * purchase. Every dismissal, by button or otherwise, writes showRemoveAdDialog false through the
 * shared editor.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The offer to remove ads, made once after an interstitial closed on the home screen (CallbackTask
 * kind 0): its title and message, and the preferences where "showRemoveAdDialog" is kept.
 */
public final class RemoveAdsOffer {
    public final MainActivity activity;
    public final String title;
    public final String message;
    public final SharedPreferences.Editor editor;

    public RemoveAdsOffer(MainActivity activity, String title, String message, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.editor = editor;
    }

    /**
     * The offer's answers: kind 1 (Yes) starts the Pro purchase that removes ads, kind 0 (No)
     * closes it; kind 8 is its dismiss listener, after which the offer is not made again.
     */
    public static final class Answer implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        public final RemoveAdsOffer offer;
        public final byte kind;

        public Answer(RemoveAdsOffer offer, byte kind) {
            this.offer = offer;
            this.kind = kind;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Dismissing triggers onDismiss, so the flag is saved whichever button is pressed.
            dialog.dismiss();
            // No purchase is started for an activity that is already finishing.
            if (this.kind == 1 && !this.offer.activity.isFinishing()) {
                this.offer.activity.handlePurchaseRequest(HomeTipTracker.PRO_PRODUCT);
            }
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // The shared editor is applied on every dismiss, so any other edits pending on it are
            // written too.
            this.offer.editor.putBoolean("showRemoveAdDialog", false).apply();
        }
    }
}
