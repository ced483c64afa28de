/*
 * Drives the recorder through the static RecorderSheet.activeRecorder, which is non-null exactly
 * while a recording is running. Both kinds read it once at the start of each click and act on that
 * value.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * The recorder's buttons: kind 0 pauses or resumes the recording, kind 1 starts one (asking for
 * the microphone first) or stops the running one.
 */
public final class ControlListener implements View.OnClickListener {
    public final RecorderSheet sheet;
    public final byte kind;

    public ControlListener(RecorderSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        RecordingSession session = RecorderSheet.activeRecorder;
        if (kind == 0) {
            if (session == null) {
                return;
            }
            // The controls are refreshed whether or not the recorder accepted the toggle, so they
            // always match its actual paused state.
            try {
                if (session.paused) {
                    session.resume();
                } else {
                    session.pause();
                }
            } catch (IllegalStateException e) {
                // the recorder refused: the state stays as it was
            }
            sheet.updateControls();
            return;
        }
        // Kind 1 with a running session stops it instead of starting another.
        if (session != null) {
            sheet.stopRecording();
            return;
        }
        Activity activity = (Activity) sheet.getContext();
        // Without the microphone permission, request code 93 is sent and nothing starts on this
        // click.
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 93);
            return;
        }
        // Starting is handed to the sheet's tagged task 26, which runs immediately on the clicking
        // thread.
        new TaggedTaskRunnable(sheet, (byte) 26).run();
    }
}
