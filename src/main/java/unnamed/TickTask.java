/*
 * Runs periodic work chosen by a kind byte, posted on a view or handler. Kind 28 re-posts itself
 * every second on the tool panel until the eye-rest countdown reaches zero or is not running.
 */
package unnamed;

import android.content.SharedPreferences;

import com.calroro.maclauncher.tools.ToolActivity;

import java.time.LocalDate;

/**
 * Tickers posted on a view or handler, by kind. Kind 28: the eye-rest exercise's second tick:
 * the view redraws each second while the exercise runs; when its time is up the day's count goes
 * up by one and the exercise stops.
 */
public final class TickTask implements Runnable {
    public final Object target;
    public final byte kind;

    public TickTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28: {
                ToolPanel panel = (ToolPanel) target;
                int left = panel.secondsLeft();
                // A negative count ends the loop without re-posting.
                if (left < 0) {
                    return;
                }
                if (left == 0) {
                    SharedPreferences prefs = panel.prefs;
                    // The day's counter is stored under "d" plus the day key, and the increment
                    // and the reset of "start" are written in one edit.
                    String key = "d" + ButtonFactory.dayKey(LocalDate.now());
                    prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).putLong("start", 0L).apply();
                    ((ToolActivity) panel.getContext()).setTimerActive(false);
                    panel.showExercise();
                    return;
                }
                ((EyeRestView) panel.host).invalidate();
                // Re-posts this same task, so a single chain keeps counting until the count
                // reaches zero.
                panel.postDelayed(this, 1000L);
                return;
            }
            default:
        }
    }
}
