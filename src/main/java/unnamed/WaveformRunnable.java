/*
 * One Runnable for two unrelated jobs, selected by kind. Kind 23 hands a finished recording to its
 * recorder; every other kind retries waiting for a home page.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 11: one more try, 250 ms later, to run the callback once the home page at the index is ready.
 * Kind 23: the sound recorder's take is over; it is kept and drawn (AudioRecorder.finish).
 */
public final class WaveformRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final ReadyCallback callback;
    /**
     * The number of tries made so far; the rerun passes one more than this.
     */
    public final int retry;
    public final byte kind;
    /** Kind 23: the sound recorder, its take's buffer and the samples recorded into it. */
    public final AudioRecorder recorder;
    public final short[] buffer;
    public final int recorded;

    public WaveformRunnable(MainActivity activity, int index, ReadyCallback callback, int retry, byte kind) {
        this.activity = activity;
        this.index = index;
        this.callback = callback;
        this.retry = retry;
        this.kind = kind;
        this.recorder = null;
        this.buffer = null;
        this.recorded = 0;
    }

    /** Kind 23: a take of recorded samples at sampleRate (index) is over (TaskRunnable3 kind 16). */
    public WaveformRunnable(AudioRecorder recorder, short[] buffer, int recorded, int sampleRate, byte kind) {
        this.activity = null;
        this.callback = null;
        this.recorder = recorder;
        this.buffer = buffer;
        this.recorded = recorded;
        this.retry = 0;
        // For kind 23, the index field carries the sample rate.
        this.index = sampleRate;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 23 takes the retry path, which needs activity and callback to be
        // set.
        if (this.kind == 23) {
            this.recorder.finish(this.buffer, this.recorded, this.index);
            return;
        }
        this.activity.runWhenHomeReady(this.index, this.callback, this.retry + 1);
    }
}
