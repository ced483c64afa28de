/*
 * On dismiss the bar styling is applied again, but only while the activity is alive; once it is
 * finishing or destroyed, the window is left alone.
 */
package unnamed;

import android.content.DialogInterface;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 4: when the loading dialog goes, the window's bars are styled again (the dialog's window may have changed them). */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final byte kind;

    public DismissHandler(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updateStatusBarStyle();
        }
    }
}
