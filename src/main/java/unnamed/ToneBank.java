/*
 * Builds each key's tone on first request and keeps it in tones; colorAt is synchronized, so two
 * threads cannot build the same key at once.
 */
package unnamed;

/**
 * The keys' sounds for the mixer (ColorAnimator): key 0 is middle C, each next key a semitone
 * higher; a tone is 1.2 s of 16-bit mono at sampleRate, fading out, made when first asked for.
 */
public final class ToneBank {
    public final int sampleRate;
    public final short[][] tones;

    public ToneBank(int sampleRate, int keys) {
        this.sampleRate = sampleRate;
        this.tones = new short[keys][];
    }

    public final synchronized short[] colorAt(int key) {
        if (tones[key] == null) {
            // Each key multiplies the frequency by 2^(1/12): key 12 gives 523.26 Hz, one octave
            // up.
            double frequency = 261.63 * Math.pow(2.0, key / 12.0);
            // Twelve tenths of a second: at 44100 Hz that is 52920 samples.
            int count = sampleRate * 12 / 10;
            short[] samples = new short[count];
            for (int i = 0; i < count; i++) {
                double t = (double) i / sampleRate;
                // A 4 ms linear rise avoids a click at the start, then e^(-3t) decays to about
                // 0.05 at 1 s.
                double envelope = Math.min(1.0, i / (sampleRate * 0.004)) * Math.exp(-3.0 * t);
                double wave = Math.sin(2.0 * Math.PI * frequency * t) + 0.3 * Math.sin(4.0 * Math.PI * frequency * t);
                // The wave peaks near 1.3, so samples stay within about ±11700, inside the short
                // range.
                samples[i] = (short) (wave * envelope * 9000);
            }
            tones[key] = samples;
        }
        return tones[key];
    }
}
