/*
 * When another exercise index is picked, stops the panel's ticker, stores the new mode with a zero
 * start time, clears the activity's timer flag and redraws the exercise; kind is stored but not
 * consulted.
 */
package unnamed;

import com.calroro.maclauncher.tools.ToolActivity;

import java.util.function.IntConsumer;

/** Kind 0: another eye-rest exercise chosen; a running one stops. */
public final class EyeModeListener implements IntConsumer {
    public final ToolPanel panel;
    public final byte kind;

    public EyeModeListener(ToolPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void accept(int index) {
        // The ticker is removed first so the old exercise stops ticking before the mode changes.
        panel.removeCallbacks(panel.ticker);
        panel.prefs.edit().putInt("mode", index).putLong("start", 0L).apply();
        ((ToolActivity) panel.getContext()).setTimerActive(false);
        panel.showExercise();
    }
}
