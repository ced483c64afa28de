/*
 * Steps through the colours one at a time on the given view. The counter is a one-element array
 * shared with whoever shows the first colour, so its value survives between taps.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The screen colour test (kind 2, ClickDispatcher 21): each tap fills the screen with the next
 * colour; after the last one the dialog closes and the user says whether every colour filled the
 * screen evenly.
 */
public final class ColorTestListener implements View.OnClickListener {
    public final HardwareTestPanel panel;
    public final int[] colorIndex;
    public final int[] colors;
    public final Dialog dialog;
    public final TextView result;
    public final View view;
    public final byte kind;

    public ColorTestListener(HardwareTestPanel panel, int[] colorIndex, int[] colors, Dialog dialog, TextView result, View view, byte kind) {
        this.panel = panel;
        this.colorIndex = colorIndex;
        this.colors = colors;
        this.dialog = dialog;
        this.result = result;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Incremented before the check. With 3 colours and the counter at 0, the first two taps
        // show colours 1 and 2, and the third tap closes the dialog and asks.
        colorIndex[0]++;
        if (colorIndex[0] < colors.length) {
            view.setBackgroundColor(colors[colorIndex[0]]);
            return;
        }
        dialog.dismiss();
        panel.ask(R.string.tool_hw_screen_ask, result);
    }
}
