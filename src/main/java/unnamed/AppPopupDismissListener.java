/*
 * Cleans up after a long-press popup closes: it clears the shared popup reference and stops the
 * anchor icon's animation.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * An app's long-press popup closed (AppLongClickListener): it is no longer the shown popup that a
 * drag out of the start menu closes, and its icon's press bounce stops.
 */
public final class AppPopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupWindow popupWindow;
    public final View anchor;
    public final Activity activity;

    public AppPopupDismissListener(PopupWindow popupWindow, View anchor, Activity activity) {
        this.popupWindow = popupWindow;
        this.anchor = anchor;
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // The reference is cleared only while it still points at this popup, so a newer popup
        // shown in the meantime stays tracked.
        if (LauncherUtils.popupRef != null && LauncherUtils.popupRef.get() == this.popupWindow) {
            LauncherUtils.popupRef = null;
        }
        this.anchor.clearAnimation();
    }
}
