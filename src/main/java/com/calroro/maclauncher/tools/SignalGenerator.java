/*
 * Adds a sine tone into an audio mix buffer one block at a time. Frequency and gain are volatile
 * so another thread can change them between blocks.
 */
package com.calroro.maclauncher.tools;

/**
 * A steady tone the mixer (ColorAnimator, mixed by TaggedTaskRunnable 19) adds under its sampled
 * voices: a sine at frequency Hz and gain, continuous from block to block because each sample's
 * phase is taken from its frame position. A gain or frequency of 0 adds nothing.
 */
public final class SignalGenerator {
    public final int sampleRate;
    public volatile float frequency;
    public volatile float gain;

    public SignalGenerator(int sampleRate, float frequency, float gain) {
        this.sampleRate = sampleRate;
        this.frequency = frequency;
        this.gain = gain;
    }

    /** Adds the tone for frames framePosition .. framePosition + mix.length - 1 into mix. */
    public final void render(long framePosition, float[] mix) {
        // Both values are read once per block, so a change from another thread mid-loop cannot
        // split a block between two settings.
        float frequency = this.frequency;
        float gain = this.gain;
        if (frequency <= 0.0f || gain == 0.0f) {
            return;
        }
        // The phase comes from the frame position in double precision, so blocks join without a
        // click.
        double step = 2.0 * Math.PI * frequency / this.sampleRate;
        for (int frame = 0; frame < mix.length; frame++) {
            // Adds to the buffer rather than overwriting it, so the tone sits on whatever is
            // already there; the sum is not limited here.
            mix[frame] += (float) Math.sin(step * (framePosition + frame)) * gain;
        }
    }
}
