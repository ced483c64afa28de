/*
 * Copies one switch's new state into the config's flag for its icon code. The change stays in
 * memory until the dialog's OK saves it.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

/** A desktop icon's switch in the "Select desktop icons" dialog: its state becomes the icon's flag (code as in AdPolicyConfig). */
public final class ShortcutToggleListener implements View.OnClickListener {
    public final AdPolicyConfig config;
    public final ToggleButton toggle;
    public final byte code;

    public ShortcutToggleListener(AdPolicyConfig config, ToggleButton toggle, byte code) {
        this.config = config;
        this.toggle = toggle;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        // isChecked already gives the state after the tap, because the button toggles before this
        // listener runs.
        this.config.setEnabled(this.code, this.toggle.isChecked());
    }
}
