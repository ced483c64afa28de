/*
 * Each play posts to the main thread after delayMs, builds a fresh static AudioTrack holding the
 * whole tone, plays it and releases it when the last frame is reached.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/** Plays short tones given as 16-bit mono samples (SoundPlayer.SAMPLE_RATE), after an optional delay. */
public final class TonePlayer {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void play(short[] samples, float volume, int delayMs) {
        handler.postDelayed(() -> {
            try {
                // Static mode needs the whole buffer up front at two bytes per 16-bit sample, so
                // 52920 samples take 105840 bytes.
                AudioTrack track = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                        .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                .setSampleRate(SoundPlayer.SAMPLE_RATE).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                        .setTransferMode(AudioTrack.MODE_STATIC)
                        .setBufferSizeInBytes(samples.length * 2)
                        .build();
                track.write(samples, 0, samples.length);
                track.setVolume(volume);
                // The marker at the sample count fires onMarkerReached at the end, where the track
                // is released; each play owns and releases its own track.
                track.setNotificationMarkerPosition(samples.length);
                track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                    @Override
                    public void onMarkerReached(AudioTrack finished) {
                        finished.release();
                    }

                    @Override
                    public void onPeriodicNotification(AudioTrack t) {
                    }
                });
                track.play();
            } catch (RuntimeException e) {
                // no audio output: the tone is skipped
            }
        }, delayMs);
    }
}
