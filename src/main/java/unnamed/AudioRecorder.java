/*
 * Builds a vertical layout with a level meter above a record button, and drives one take at a
 * time. A tap calls start(), which checks the permission and opens an AudioRecord at the chosen
 * rate; a worker thread then fills a one-minute buffer. A second tap clears recording. Results
 * return through the main-thread handler, where finish trims the buffer and showWaveform draws it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.themestime.mac.ui.launcher.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The sound recorder tool: up to a minute of the microphone as 16-bit mono samples at the chosen
 * rate (rateKhz and rateFraction), read on a worker (TaskRunnable3 kind 16) while the level meter
 * follows the input (Runnable7 kind 3). A take longer than a quarter second is saved in outputFile,
 * its rate in prefs; the take is then drawn on the meter as its waveform (WaveformRunnable kind 23).
 * The saved take is read back when the tool opens (TaskRunnable3 kind 17).
 */
public final class AudioRecorder extends LinearLayout {
    /**
     * The handler uses the main looper, so work finished on background threads is posted back to
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SharedPreferences prefs;
    public final File outputFile;
    public final Button recordButton;
    public final WaveformView meter;
    /**
     * volatile so that a change made on the UI thread is seen by the recording thread.
     */
    public volatile boolean recording;
    /** The last take and its sample rate. */
    public short[] samples;
    public int sampleRate;
    /** The chosen rate: whole kHz, and the hundreds of Hz above them (7050 Hz: 7 and 0.5). */
    public int rateKhz;
    public float rateFraction;

    public AudioRecorder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        prefs = context.getSharedPreferences("recorder", Context.MODE_PRIVATE);
        outputFile = new File(context.getFilesDir(), "recording.pcm");
        int rate = prefs.getInt("rate", 16000);
        rateKhz = rate / 1000;
        // For example, a stored 16000 gives rateKhz 16 and rateFraction 0. A stored 7050 gives 7
        // and 0.5, and chosenRate rebuilds 7050 from them.
        rateFraction = (rate % 1000) / 100f;
        meter = new WaveformView(context, (byte) 1);
        addView(meter, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(96 * getResources().getDisplayMetrics().density)));
        recordButton = new Button(context);
        recordButton.setText(R.string.ap_recorder_record);
        recordButton.setOnClickListener(v -> {
            if (recording) {
                recording = false;
            } else {
                start();
            }
        });
        addView(recordButton);
        open();
    }

    /** The chosen rate in Hz. */
    public final int chosenRate() {
        return rateKhz * 1000 + Math.round(100 * rateFraction);
    }

    /** Reads the saved take back on a worker; the record button waits until it is in. */
    public final void open() {
        if (!outputFile.exists()) {
            return;
        }
        recordButton.setEnabled(false);
        // The saved rate wins, and the chosen rate is only the fallback when none is stored.
        final int rate = prefs.getInt("rate", chosenRate());
        BitmapUtils.executor.execute(() -> {
            // Each sample is two bytes, so an odd trailing byte is ignored.
            short[] read = new short[(int) (outputFile.length() / 2)];
            try (InputStream in = new BufferedInputStream(new FileInputStream(outputFile))) {
                for (int i = 0; i < read.length; i++) {
                    int low = in.read();
                    int high = in.read();
                    if (high < 0) {
                        break;
                    }
                    // The low byte comes first: low 0xFE and high 0xFF give 0xFFFE, which the cast
                    // to short makes -2.
                    read[i] = (short) ((high << 8) | low);
                }
            } catch (IOException e) {
                // A read error leaves an empty take rather than a partial one.
                read = new short[0];
            }
            handler.post(new TaskRunnable3(this, read, rate, (Runnable) this::showWaveform, (byte) 17));
        });
    }

    /** Starts a take at the chosen rate; without the microphone permission it is asked for first. */
    public final void start() {
        Context context = getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                // Request code 1. The take does not start now, so the user has to tap again once
                // permission is granted.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
            return;
        }
        int rate = chosenRate();
        int minBuffer = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, rate / 10));
        // A recorder that failed to initialise is released, and the button is left unchanged.
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            return;
        }
        recording = true;
        recordButton.setText(R.string.ap_recorder_stop);
        // rate * 60 samples is one minute, for example 960000 shorts at 16000 Hz.
        new Thread(new TaskRunnable3(this, rate, recorder, new short[rate * 60], (byte) 16)).start();
    }

    /** The take is over: the first recorded samples become the take, drawn as its waveform. */
    public final void finish(short[] buffer, int recorded, int rate) {
        recording = false;
        recordButton.setText(R.string.ap_recorder_record);
        // recorded must not exceed buffer.length, or arraycopy throws.
        short[] take = new short[recorded];
        System.arraycopy(buffer, 0, take, 0, recorded);
        samples = take;
        sampleRate = rate;
        showWaveform();
    }

    /** The take's peaks, in as many slices as the meter has bars, on the meter's scale. */
    public final void showWaveform() {
        short[] take = samples;
        int bars = meter.levels.length;
        meter.count = 0;
        for (int bar = 0; bar < bars; bar++) {
            // Long arithmetic keeps take.length * bar from overflowing. For example, 1000 samples
            // over 50 bars puts bar 0 at 0..20 and bar 1 at 20..40. A take shorter than the bar
            // count leaves some slices empty, with peak 0.
            int from = (int) ((long) take.length * bar / bars);
            int to = (int) ((long) take.length * (bar + 1) / bars);
            int peak = 0;
            for (int i = from; i < to; i++) {
                peak = Math.max(peak, Math.abs(take[i]));
            }
            // A peak of 9000 or more fills the bar, and 4500 gives 0.5.
            meter.addLevel(Math.min(1.0F, peak / 9000.0F));
        }
    }
}
