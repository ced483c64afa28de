/*
 * Focus listener for the widget picker's search field; gaining focus switches the picker into
 * search mode.
 */
package unnamed;

import android.view.View;

/** The widget picker's search field: taking focus starts search mode. */
public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final WidgetPickerDialog picker;
    public final byte kind;

    public SearchFocusListener(WidgetPickerDialog picker, byte kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Acts only on a focus gain while search mode is off, so repeated gains don't call
        // setSearchMode again; losing focus leaves the mode as it is.
        if (hasFocus && !picker.searchActive) picker.setSearchMode(true);
    }
}
