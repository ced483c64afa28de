/*
 * Builds the metronome layout in code and runs playback on two threads. startPlayback resets the
 * shared tracker and starts a writer thread holding it, while the UI follows through an
 * animation-frame task. tracker.running is the shared switch, cleared by the button, by
 * stopPlayback and on detaching. Failures on the audio thread come back through onStopped, which
 * posts to the UI thread.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.themestime.mac.ui.launcher.R;

/**
 * The metronome tool: the beat light and the bar's beats over a start/stop button. Playing runs
 * the click writer (TaskRunnable 21) on its own thread and follows it each frame (RefreshTask 14);
 * when the audio output fails the writer stops and TaggedTaskRunnable 8 says so.
 */
public final class MetronomeView extends LinearLayout {
    public final PlaybackTracker tracker = new PlaybackTracker();
    public final PlayIndicatorView playIndicator;
    public final ProgressIndicatorView progressView;
    public final Button button;
    public long lastPosition = -1L;

    public MetronomeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 96 dp in pixels for the beat light: at density 2.0 that is 192 px, and the beat row
        // below gets a third of it, 64 px.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        this.playIndicator = new PlayIndicatorView(context);
        addView(this.playIndicator, new LayoutParams(size, size));
        this.progressView = new ProgressIndicatorView(context);
        addView(this.progressView, new LayoutParams(LayoutParams.MATCH_PARENT, size / 3));
        this.button = new Button(context);
        this.button.setText(R.string.play);
        this.button.setOnClickListener(v -> {
            if (this.tracker.running) {
                stopPlayback();
            } else {
                startPlayback();
            }
        });
        addView(this.button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final void startPlayback() {
        // The reset holds tracker.frames, so it cannot interleave with other code holding that
        // lock.
        synchronized (this.tracker.frames) {
            this.tracker.writeCount = 0L;
        }
        // One mark per beat of the bar.
        this.progressView.count = this.tracker.beatsPerBar;
        // Set before the thread starts; Thread.start makes this write visible to the new thread.
        this.tracker.running = true;
        this.button.setText(R.string.pause);
        new Thread(new TaskRunnable(this.tracker, (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE), this), "Metronome").start();
        postOnAnimation(new RefreshTask(this, (byte) 14));
    }

    public final void stopPlayback() {
        this.tracker.running = false;
        this.button.setText(R.string.play);
        // Darkens the light and clears the beat marks right away.
        resetPlayback();
    }

    /** No note is sounding: the light goes dark and no beat is marked. */
    public final void resetPlayback() {
        this.lastPosition = -1L;
        this.playIndicator.progress = 0f;
        this.playIndicator.invalidate();
        this.progressView.activeBar = -1;
        this.progressView.invalidate();
    }

    /** Called on the audio thread when the output could not be opened or failed. */
    public final void onStopped() {
        post(new TaggedTaskRunnable(this, (byte) 8));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window clears the running flag, the same switch stopPlayback uses.
        this.tracker.running = false;
        super.onDetachedFromWindow();
    }
}
