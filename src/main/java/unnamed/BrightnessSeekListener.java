/*
 * Writes the system brightness from the control center's bar while the user drags it. It works
 * with MainActivity.syncBrightnessSlider, which sets the bar from the stored value.
 */
package unnamed;

import android.provider.Settings;
import android.widget.SeekBar;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The control center's brightness bar. Dragging it writes the screen brightness; the bar is on a
 * square-root scale (see MainActivity.syncBrightnessSlider), so the value written is the square of
 * the bar's position: progress 128 of 255 writes 64. Without WRITE_SETTINGS the permission screen
 * opens once per drag, with request code 32, and nothing is written.
 */
public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public BrightnessSeekListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Checked at the start of each drag, so the permission screen opens at most once per drag,
        // not on every step.
        if (!Settings.System.canWrite(this.activity)) {
            LauncherUtils.openWriteSettings(this.activity, 32);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes, such as the sync from MainActivity, are not written back,
        // so the two directions do not feed each other.
        if (!fromUser || !Settings.System.canWrite(this.activity)) {
            return;
        }
        float position = progress / 255.0f;
        try {
            // The square gives finer steps at the dim end. The ends map exactly: 0 writes 0, and
            // 255 writes 255.
            Settings.System.putInt(this.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.round(position * position * 255.0f));
        } catch (Exception e) {
            // A failed write is only reported; the bar keeps the dragged position even though the
            // brightness did not change.
            Log2.report("BrightnessSeekListener", e);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
