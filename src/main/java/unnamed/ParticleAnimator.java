/*
 * Holds the playback state of a recorded tune: the flat event array, the start time on the uptime
 * clock, the index of the next event, and each key's voice. finish ends playback by releasing
 * every key still held and redrawing the keys.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A recorded tune played back on the keys (RefreshTask 25 runs each due event at its time):
 * events are flat triples (ms after startTime, key, 1 pressed / 0 released), eventCount of them.
 * A pressed key starts its tone on the mixer (its voice kept in colors) and is shown down on
 * particles; a released one fades unless paused (the sustain is held).
 */
public final class ParticleAnimator {
    public final ColorAnimator animator;
    public final ParticleView particles;
    public final ToneBank palette;
    public final int[] events;
    public final int eventCount;
    public final int[] colors;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long startTime;
    public int eventIndex;
    public boolean paused;
    public boolean playing = true;

    public ParticleAnimator(ColorAnimator animator, ParticleView particles, ToneBank palette, int[] events) {
        this.animator = animator;
        this.particles = particles;
        this.palette = palette;
        this.events = events;
        // Three ints per event, so 30 ints make 10 events; a trailing partial triple is ignored.
        this.eventCount = events.length / 3;
        // One voice slot per key, matching particles.counts index by index.
        this.colors = new int[particles.counts.length];
        this.startTime = SystemClock.uptimeMillis();
    }

    /** The tune is over: keys still down come up and their tones fade. */
    public final void finish() {
        playing = false;
        for (int key = 0; key < particles.counts.length; key++) {
            if (particles.counts[key] > 0) {
                animator.fadeTo(260.0f, colors[key]);
                // Setting the count to 0 rather than lowering it releases the key however many
                // notes were holding it.
                particles.counts[key] = 0;
            }
        }
        particles.invalidate();
    }
}
