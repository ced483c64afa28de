/*
 * Seek bar listener for a recording sheet. Only user drags act, moving the player and the time
 * label to the dragged position.
 */
package unnamed;

import android.widget.SeekBar;

/** Kind 5: dragging the recording's seek bar moves the playback there. */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RecorderSheet sheet;
    public final byte kind;

    public SeekListener(RecorderSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser skips progress set by code, so such updates don't turn into seeks; a null
        // player ignores drags.
        if (fromUser && sheet.player != null) {
            sheet.player.seekTo(progress);
            // The label is optional; a null positionText still seeks.
            if (sheet.positionText != null) {
                sheet.positionText.setText(RecorderSheet.formatTime(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
