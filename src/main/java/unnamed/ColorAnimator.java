/*
 * Keeps parallel per-voice arrays indexed 0 to 23: a voice's samples, its read position, gain,
 * fade step and start delay. animateColor claims a slot and resets its state, and fadeTo sets a
 * per-frame gain decrement. Both hold the voices array's lock while writing.
 */
package unnamed;

import com.calroro.maclauncher.tools.SignalGenerator;

/**
 * A small mixer's voice table: up to 24 sampled sounds (16-bit mono at sampleRate) played at
 * once, each with its gain, start delay in frames and fade step. TaggedTaskRunnable 19 is the
 * mixing loop that reads it while running; RefreshTask 25 starts and fades voices.
 */
public final class ColorAnimator {
    public final int sampleRate;
    public volatile boolean running;
    /**
     * A null entry marks a free voice.
     */
    public final short[][] voices = new short[24][];
    public final int[] positions = new int[24];
    public final float[] gains = new float[24];
    public final float[] fadeSteps = new float[24];
    public final int[] delays = new int[24];
    /** A steady tone mixed under the voices while set; null mixes the voices alone. */
    public volatile SignalGenerator generator;

    public ColorAnimator(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Starts samples at gain after delay frames on a free voice (else the one furthest on); returns the voice. */
    public final int animateColor(short[] samples, float gain, int delay) {
        synchronized (voices) {
            // Takes the first null slot. If every slot is busy, it takes the one with the largest
            // position, with ties going to the lowest index. For example, positions 400, 900, 900
            // with no free slot pick voice 1.
            int voice = 0;
            for (int i = 0; i < 24; i++) {
                if (voices[i] == null) {
                    voice = i;
                    break;
                }
                if (positions[i] > positions[voice]) {
                    voice = i;
                }
            }
            voices[voice] = samples;
            positions[voice] = 0;
            gains[voice] = gain;
            fadeSteps[voice] = 0.0f;
            delays[voice] = delay;
            return voice;
        }
    }

    /** The voice's gain falls to zero over ms milliseconds, then the mixer frees it. */
    public final void fadeTo(float ms, int voice) {
        synchronized (voices) {
            // A voice that is already free is left alone.
            if (voices[voice] != null) {
                // Frames to fade over, at least 1. Gain 0.8 over 100 ms at 44100 Hz gives 4410
                // frames, a step of about 0.00018 per frame. A fade of 0 ms makes the step the
                // whole gain.
                fadeSteps[voice] = gains[voice] / Math.max(1.0f, ms * sampleRate / 1000.0f);
            }
        }
    }
}
