/*
 * Updates the recorder sheet every 100 ms from the static active recording session and from the
 * sheet's player, then re-posts itself on the sheet's handler.
 */
package unnamed;

/**
 * Kind 0: the recorder's tick, ten times a second while the sheet is set up: the time and the
 * input level while recording, the position of the recording that plays.
 */
public final class TimerTick implements Runnable {
    public final RecorderSheet sheet;
    public final byte kind;

    public TimerTick(RecorderSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecordingSession session = RecorderSheet.activeRecorder;
        if (session != null) {
            sheet.timeText.setText(RecorderSheet.formatTime(session.elapsed()));
            int level = 0;
            // A paused session adds level 0, so the waveform keeps moving; a failed amplitude read
            // also counts as 0.
            if (!session.paused) {
                try {
                    level = session.recorder.getMaxAmplitude();
                } catch (RuntimeException e) {
                    level = 0;
                }
            }
            // getMaxAmplitude peaks at 32767, so dividing by it scales the level to the range 0 to
            // 1.
            sheet.waveformView.addLevel(level / 32767f);
        }
        if (sheet.player != null && sheet.seekBar != null) {
            int position = sheet.player.getCurrentPosition();
            sheet.seekBar.setProgress(position);
            if (sheet.positionText != null) {
                sheet.positionText.setText(RecorderSheet.formatTime(position));
            }
        }
        // The task always re-posts itself, so the loop ends only when the task is removed from the
        // handler.
        sheet.handler.postDelayed(this, 100L);
    }
}
