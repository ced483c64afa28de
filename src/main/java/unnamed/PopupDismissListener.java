/*
 * Unregisters a global layout listener from the host view's tree observer once the popup closes,
 * so that listener no longer fires after dismissal.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/** Removes the layout listener from the owner's view tree when the popup is dismissed. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupOwner owner;
    public final LayoutChangeListener layoutListener;

    public PopupDismissListener(PopupOwner popupOwner, LayoutChangeListener layoutChangeListener) {
        owner = popupOwner;
        layoutListener = layoutChangeListener;
    }

    @Override
    public final void onDismiss() {
        // The observer is fetched at dismiss time because a view's observer can be replaced after
        // the listener was added.
        ViewTreeObserver treeObserver = owner.hostView.getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
