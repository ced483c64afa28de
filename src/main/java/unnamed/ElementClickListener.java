/*
 * Each chip gets its own listener holding one int. onClick passes it to showElement when kind is 1
 * and to selectCategory for any other kind.
 */
package unnamed;

import android.view.View;

/**
 * The periodic table tool's chips: kind 0 a legend chip (value is its category), kind 1 a search
 * result (value is the element number, shown in the table).
 */
public final class ElementClickListener implements View.OnClickListener {
    public final PresetAdapter panel;
    public final int value;
    public final byte kind;

    public ElementClickListener(PresetAdapter panel, int value, byte kind) {
        this.panel = panel;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            this.panel.showElement(this.value);
        } else {
            this.panel.selectCategory(this.value);
        }
    }
}
