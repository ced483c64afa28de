/*
 * Click listener whose target type depends on kind: 7 copies the switch's checked state into the
 * config, 8 passes a row tap on to the switch.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

/**
 * The apps and games row of the "Select desktop icons" dialog. Kind 7: its switch (target the
 * dialog's AdPolicyConfig) records the flag. Kind 8: the row (target the switch) flips the switch.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 7:
                ((AdPolicyConfig) this.target).appsGamesEnabled = ((ToggleButton) v).isChecked();
                return;
            case 8:
                ((ToggleButton) this.target).performClick();
                return;
            default:
                // Any other kind fails at once with its number in the message.
                throw new IllegalStateException("No action for kind " + this.kind);
        }
    }
}
