/*
 * Click listener that closes the detail panel the picker owns; it keeps no state of its own beyond
 * the picker.
 */
package unnamed;

import android.view.View;

/** Closes the widget picker's detail panel (its close button and the dim behind it). */
public final class DetailCloseListener implements View.OnClickListener {

    public final WidgetPickerDialog picker;

    public DetailCloseListener(WidgetPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.detailPanel.close();
    }
}
