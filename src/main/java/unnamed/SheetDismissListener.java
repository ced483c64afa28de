/*
 * Cleans up after the picker dialog in one step, whatever the kind.
 */
package unnamed;

import android.content.DialogInterface;

/** The widget picker closed: the keyboard goes and its ad loader leaves the activity's lifecycle. */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {

    public final WidgetPickerDialog picker;
    public final byte kind;

    public SheetDismissListener(WidgetPickerDialog picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        picker.hideKeyboard();
        if (picker.adLoader != null) {
            // Removed before destroy, so the activity's later lifecycle events no longer reach the
            // destroyed loader.
            picker.mainActivity.getLifecycle().removeObserver(picker.adLoader);
            picker.adLoader.destroy();
        }
    }
}
