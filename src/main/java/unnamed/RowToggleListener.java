/*
 * Forwards a tap anywhere on a dialog row to that row's toggle button, so the switch flips and its
 * own listener runs exactly as if the switch itself had been tapped.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

/** A row of the "Select desktop icons" dialog: a tap anywhere on it flips its switch (row code = its place in the list). */
public final class RowToggleListener implements View.OnClickListener {
    public final ToggleButton toggle;
    public final byte row;

    public RowToggleListener(ToggleButton toggle, byte row) {
        this.toggle = toggle;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // performClick toggles the switch and runs its own listener, which records the flag.
        this.toggle.performClick();
    }
}
