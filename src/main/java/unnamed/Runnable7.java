/*
 * Hands one input level to the recorder's meter on the main thread. run feeds volume to
 * meter.addLevel whatever value kind holds.
 */
package unnamed;

/** The sound recorder's input level on the main thread. Kind 3: the level meter shows it (0..1). */
public final class Runnable7 implements Runnable {
    public final AudioRecorder recorder;
    public final float volume;
    public final byte kind;

    public Runnable7(AudioRecorder recorder, float volume, byte kind) {
        this.recorder = recorder;
        this.volume = volume;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.recorder.meter.addLevel(this.volume);
    }
}
