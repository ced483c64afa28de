/*
 * Sets the music stream's volume from the control center's bar while the user drags it; the start
 * and end of a touch need no work.
 */
package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * The control center's volume bar: its range is the music stream's, and dragging it sets that
 * stream's volume without showing the system volume panel.
 */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final AudioManager audioManager;

    public VolumeSeekListener(MainActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as a setProgress call, report fromUser as false and are
        // skipped, so only a user's drag writes the volume.
        if (!fromUser) {
            return;
        }
        try {
            // Progress is passed on unchanged as the stream's volume index, and flag 0 asks for no
            // volume panel and no sound.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } catch (SecurityException e) {
            // Do Not Disturb may refuse volume changes.
            Log2.report("VolumeSeekListener", e);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
