package unnamed;

import android.media.AudioTrack;

/**
 * The metronome's clock and settings, shared by its audio thread (TaskRunnable 21 writes the
 * clicks and records each note here) and its view (RefreshTask 14 reads which note is sounding).
 * The last 64 notes are kept in a ring indexed by note number % 64: the sample they start at, the
 * beat in the bar and the subdivision.
 */
public final class PlaybackTracker {
    public volatile boolean running;
    public volatile AudioTrack track;
    public volatile int sampleRate;
    public volatile int bpm = 120;
    public volatile int beatsPerBar = 4;
    public volatile int subdivisions = 1;
    public volatile boolean accentEnabled = true;
    public volatile boolean accentThirds;
    public final long[] frames = new long[64];
    public final int[] bars = new int[64];
    public final int[] flags = new int[64];
    public long writeCount;

    /** Records a note: beat is its beat in the bar, note its subdivision (0 on the beat), sample where it starts. */
    public final void onTick(int beat, int note, long sample) {
        synchronized (this.frames) {
            int slot = (int) (this.writeCount % 64L);
            this.frames[slot] = sample;
            this.bars[slot] = beat;
            this.flags[slot] = note;
            this.writeCount++;
        }
    }

    /** A click of the given pitch and loudness (0..1): 30 ms of sine, fading out, as 16-bit samples. */
    public static short[] tone(double frequency, double volume, int rate) {
        short[] samples = new short[Math.max(1, rate * 30 / 1000)];
        for (int i = 0; i < samples.length; i++) {
            double fade = 1.0 - (double) i / samples.length;
            samples[i] = (short) (Math.sin(2.0 * Math.PI * frequency * i / rate) * volume * fade * fade * Short.MAX_VALUE);
        }
        return samples;
    }
}
