/*
 * Starts and stops the eye-rest timer, whose state lives in the panel's "start" preference: 0
 * means stopped, and any other value is the start time.
 */
package unnamed;

import android.view.View;

import com.calroro.maclauncher.tools.ToolActivity;

/** Kind 11: the eye-rest start/stop button; a running exercise keeps the screen on and ticks. */
public final class ToolClickListener implements View.OnClickListener {
    public final ToolPanel panel;
    public final byte kind;

    public ToolClickListener(ToolPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        boolean running = panel.prefs.getLong("start", 0L) > 0L;
        // Pending ticks are removed in both branches, so starting again never leaves two tickers
        // posted.
        panel.removeCallbacks(panel.ticker);
        if (running) {
            panel.prefs.edit().putLong("start", 0L).apply();
            ((ToolActivity) panel.getContext()).setTimerActive(false);
        } else {
            panel.prefs.edit().putLong("start", System.currentTimeMillis()).apply();
            ((ToolActivity) panel.getContext()).setTimerActive(true);
            // The first tick is posted at once, not after a delay.
            panel.post(panel.ticker);
        }
        panel.updateStartButton();
    }
}
