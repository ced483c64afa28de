/*
 * Shared state for the promoted app dialog. PromoDialogAction reads activity and status when
 * Install is pressed and sets dialog back to null once the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.firebase.AppStatusObj;

/**
 * The dialog that offers the promoted app of the app status answer (UiTask 1): the activity it is
 * shown over, the answer, and the dialog once built.
 */
public final class PromoAppDialog {
    public final MainActivity activity;
    public final AppStatusObj status;
    public Dialog dialog;

    public PromoAppDialog(MainActivity activity, AppStatusObj status) {
        this.activity = activity;
        this.status = status;
    }
}
