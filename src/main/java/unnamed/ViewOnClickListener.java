/*
 * Keeps a weak handle to the last card popup so it can be closed on demand and then forgotten.
 */
package unnamed;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/** The card popup menu shown last (MenuHelper.showPopupMenu), held weakly so it can be closed. */
public final class ViewOnClickListener {
    public static WeakReference<PopupWindow> cMenuPopup;

    public static void dismissMenuPopup() {
        PopupWindow popup = cMenuPopup != null ? cMenuPopup.get() : null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The handle is cleared even when the popup was already collected or hidden, so a second
        // call finds nothing to close.
        cMenuPopup = null;
    }
}
