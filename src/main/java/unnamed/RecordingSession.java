/*
 * Holds a running recording's recorder and timing. elapsed counts from startedAt and takes out
 * pausedTotal, and while paused the clock stops at pausedAt.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/** A running voice recording: its recorder and file, when it started, and its paused time. */
public final class RecordingSession {
    public MediaRecorder recorder;
    public File file;
    public long startedAt;
    public boolean paused;
    public long pausedAt;
    public long pausedTotal;

    /** Milliseconds recorded so far, paused stretches left out. */
    public long elapsed() {
        long now = paused ? pausedAt : SystemClock.elapsedRealtime();
        // Example: started at 1000, paused 500 ms in all, now 4000 gives 2500; max keeps the
        // result from going negative.
        return Math.max(0L, now - startedAt - pausedTotal);
    }

    public void pause() {
        recorder.pause();
        paused = true;
        pausedAt = SystemClock.elapsedRealtime();
    }

    public void resume() {
        recorder.resume();
        // The pause's length is added only on resume, which is why elapsed reads pausedAt while
        // paused.
        pausedTotal += SystemClock.elapsedRealtime() - pausedAt;
        paused = false;
    }
}
