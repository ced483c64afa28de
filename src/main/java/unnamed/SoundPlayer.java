/*
 * Synthesises short tones for game events and plays them through one SoundPool. The constructor
 * builds the pool and starts a background thread with a cache folder; toneFor and writeWav turn a
 * kind into WAV bytes; play looks up the pool ids stored for each kind. play and release are
 * synchronized on the player, so once release has run, no play reaches the released pool.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The games' sound effects on a SoundPool. The app bundles no sound files: every ScoreKind gets a
 * short tone written once as a WAV into the cache (DispatchTask kind 7 loads them off the main
 * thread, the kinds a game asked for first).
 */
public final class SoundPlayer {
    /**
     * Used both to generate the samples and in the WAV header, so the two always agree.
     */
    public static final int SAMPLE_RATE = 22050;

    public final Context context;
    public final ScoreKind[] kinds;
    public final SoundPool pool;
    /**
     * Indexed by ScoreKind ordinal. An entry stays null until ids for that kind are stored, and
     * play treats null or empty as silence.
     */
    public final int[][] soundIds = new int[ScoreKind.values().length][];
    public boolean released;

    public SoundPlayer(Context context, ScoreKind... kinds) {
        this.context = context.getApplicationContext();
        this.kinds = kinds;
        // At most four sounds play at once; the game-usage, sonification attributes mark them as
        // game sound effects.
        this.pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        new Thread(new DispatchTask(this, new File(this.context.getCacheDir(), "game_sounds"), (byte) 7)).start();
    }

    /** The raw resources of a kind; null, as no kind has a bundled file (all are generated). */
    public static int[] idsFor(ScoreKind kind) {
        return null;
    }

    /** The tone of a kind: 16-bit mono samples, rising for good events, falling for bad ones. */
    public static short[] toneFor(ScoreKind kind) {
        float start;
        float end;
        int millis;
        switch (kind) {
            case WIN: case NEW_BEST: start = 523f; end = 1047f; millis = 420; break;
            case LOSE: case WRONG: start = 330f; end = 165f; millis = 360; break;
            case DRAW: start = 440f; end = 440f; millis = 300; break;
            case MATCH: case COIN: start = 880f; end = 1320f; millis = 160; break;
            case BALL_HIT: case MARBLE: case DISC_DROP: start = 220f; end = 110f; millis = 90; break;
            case SLIDE: start = 600f; end = 300f; millis = 120; break;
            default: start = 660f; end = 660f + 60f * kind.ordinal(); millis = 70; break;
        }
        // Length in samples: WIN's 420 ms gives 22050 * 420 / 1000 = 9261 samples.
        int count = SAMPLE_RATE * millis / 1000;
        short[] samples = new short[count];
        double phase = 0.0;
        for (int i = 0; i < count; i++) {
            float t = (float) i / count;
            // Phase is accumulated from the instantaneous frequency, which slides linearly from
            // start to end, so a sweep stays continuous; WIN goes from 523 Hz to 1047 Hz.
            phase += 2.0 * Math.PI * (start + (end - start) * t) / SAMPLE_RATE;
            // a short fade in and a longer fade out keep the tone from clicking
            float envelope = Math.min(1f, i / (SAMPLE_RATE * 0.005f)) * (1f - t);
            // The fade-in lasts 22050 * 0.005, about 110 samples. Since sine and envelope never
            // exceed 1, a scale of 12000 stays under the 32767 peak of a 16-bit sample.
            samples[i] = (short) (Math.sin(phase) * envelope * 12000);
        }
        return samples;
    }

    /** Writes samples as a PCM WAV file (mono, 16 bit, SAMPLE_RATE). */
    public static void writeWav(File file, short[] samples) throws IOException {
        // 44 header bytes plus two bytes per sample, written little-endian as WAV requires; for
        // example, 9261 samples make 18566 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVE".getBytes());
        // The fmt chunk: 16 bytes long, format 1 (PCM), 1 channel, the sample rate, a byte rate of
        // 2 bytes per sample, block align 2 and 16 bits per sample.
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(samples.length * 2);
        for (short sample : samples) {
            buffer.putShort(sample);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
    }

    /** Plays a loaded kind (one of its variants at random); a kind still loading stays silent. */
    public final void play(ScoreKind kind, float volume) {
        play(kind, volume, 1f);
    }

    /** As play, at a playback rate (0.5 to 2; 1 is as written). */
    public final synchronized void play(ScoreKind kind, float volume, float rate) {
        int[] ids = released ? null : soundIds[kind.ordinal()];
        if (ids != null && ids.length > 0) {
            // Picks an index from 0 to length-1 at random; priority 1 and loop 0 play it once.
            pool.play(ids[(int) (Math.random() * ids.length)], volume, volume, 1, 0, rate);
        }
    }

    public final synchronized void release() {
        released = true;
        pool.release();
    }
}
