/*
 * One class serves two roles, chosen by constructor: built with the activity, it handles the start
 * menu's drag dismiss; built with a dialog, it handles that dialog's dismiss. Each role uses only
 * its own field, and the other field is null.
 */
package unnamed;

import android.content.DialogInterface;

import com.calroro.maclauncher.activity.MainActivity;

import desktop.CustomViews.DragDismissLayout;

/**
 * The start menu pulled down far enough, or flung down: it slides away (hidePanelAnimated). Kind
 * 7: the spin wheel dialog closed, so it is no longer the one AdIdProvider updates.
 */
public final class DismissListener implements DragDismissLayout.OnDragDismissListener, DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final Object dialog;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
        this.dialog = null;
    }

    public DismissListener(Object dialog, byte kind) {
        this.activity = null;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dismissed) {
        // The comparison is by identity: the shared reference is cleared only while it still
        // points at this dialog, so a newer spin dialog shown in the meantime is kept.
        if (AdIdProvider.getSpinDialog() == dialog) {
            AdIdProvider.spinDialogRef = null;
        }
    }

    @Override
    public final void onDragDismiss() {
        activity.hidePanelAnimated();
    }
}
