package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/** A download's progress on screen: the bar and its text line (title and percent). */
public final class ProgressUpdater {
    public final Activity activity;
    public final ProgressBar progressBar;
    public final View progressView;
    public final String title;

    public ProgressUpdater(Activity activity, ProgressBar progressBar, View progressView, String title) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.title = title;
    }
}
