/*
 * Holds the activity, bar, text view and title that progress updates write to, plus the audio
 * service fetched once for volume bars. It has no methods, so its users read and write these
 * fields directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ProgressBar;

/** A download's progress on screen: the bar and its text line (title and percent). */
public final class ProgressUpdater {
    public final Activity activity;
    public final ProgressBar progressBar;
    public final View progressView;
    public final String title;
    /** For a volume bar (TaskRunnable2 4): the music stream's volume and its maximum, read once (-1 until then). */
    public final AudioManager audioManager;
    public int maxVolume = -1;

    public ProgressUpdater(Activity activity, ProgressBar progressBar, View progressView, String title) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.title = title;
        // The activity must already have a context at construction, because the system service is
        // looked up here.
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }
}
