/*
 * Shows whole seconds since start as text. start resets the clock and posts the first refresh.
 * pause records the moment, and resume moves startTime forward by the paused span and posts a new
 * refresh. Times come from elapsedRealtime, which keeps counting through deep sleep and ignores
 * wall-clock changes.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * A game's elapsed-time counter: whole seconds since start, updated once a second by
 * RefreshTask kind 13 while it runs, is not paused and stays attached.
 */
public final class ProgressView extends TextView {
    public boolean running;
    public boolean paused;
    public long startTime;
    /**
     * Set only by pause and read only by resume.
     */
    private long pausedAt;

    public ProgressView(Context context) {
        super(context);
    }

    public final long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    public final void setProgress(int seconds) {
        setText(String.valueOf(seconds));
    }

    public final void start() {
        running = true;
        paused = false;
        startTime = currentTime();
        setProgress(0);
        // The first refresh fires after one second, so the text shows 0 until then.
        postDelayed(new RefreshTask(this, (byte) 13), 1000L);
    }

    public final void pause() {
        if (running && !paused) {
            paused = true;
            pausedAt = currentTime();
        }
    }

    /** The paused time does not count; the chain ended on pause, so a fresh one is posted. */
    public final void resume() {
        if (running && paused) {
            paused = false;
            // For example, a clock started at 10 000 ms, paused at 15 000 and resumed at 20 000
            // gets startTime 15 000, so the count continues from 5 s.
            startTime += currentTime() - pausedAt;
            postDelayed(new RefreshTask(this, (byte) 13), 1000L);
        }
    }

    public final void stop() {
        running = false;
    }
}
