/*
 * Listens to the picker's bottom sheet and turns its hidden state into dismissSheet on the picker.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The widget picker's sheet: swiped down to hidden, the dialog goes away. */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final WidgetPickerDialog picker;
    public final byte kind;

    public SheetStateCallback(WidgetPickerDialog picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) picker.dismissSheet();
    }

    /**
     * Required by the callback type; slide progress needs no handling here.
     */
    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
