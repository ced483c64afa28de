/*
 * Acts as both click and dismiss listener, with kind choosing the button's behaviour. A kind-1
 * click opens the store page of the first app in the status answer, falling back to a web page
 * when nothing handles the market scheme. Every click then dismisses the dialog, and the dismissal
 * clears the holder's reference.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calroro.maclauncher.model.firebase.App;

/**
 * The promoted app dialog's buttons and its end (UiTask 1). Kind 0 (Cancel) closes it; kind 1
 * (Install) opens the app's store page, in the store app or else on the web, and closes it. Once
 * closed the holder lets go of the dialog.
 */
public final class PromoDialogAction implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final PromoAppDialog holder;
    public final byte kind;

    public PromoDialogAction(PromoAppDialog holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            // Expects the answer to list at least one app, and only the first one is offered.
            App app = holder.status.appObj.app.get(0);
            try {
                holder.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.pkg)));
            } catch (ActivityNotFoundException e) {
                holder.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.pkg)));
            }
        }
        // Runs for both kinds. When this object is also the dialog's dismiss listener, dismissing
        // it leads to onDismiss clearing holder.dialog.
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        holder.dialog = null;
    }
}
