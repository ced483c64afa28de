/*
 * Progress bar that holds its own show and hide runnables plus the timing state between them.
 * delayedShow stamps showStartTime and makes the bar visible, which gives the hide side a start to
 * measure minShowTime from.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A progress bar that, once shown, stays at least minShowTime: a full progress (its end listener,
 * ActionTask3 kind 5) hides it at once or after the rest of that time.
 */
public class LoadingIndicator extends ProgressBar {
    /**
     * Milliseconds, compared with SystemClock.uptimeMillis stamps.
     */
    public long minShowTime = 500L;
    /**
     * -1 until delayedShow first runs.
     */
    public long showStartTime = -1L;
    public final HideRunnable delayedHide = new HideRunnable(this);
    public final Runnable delayedShow = new Runnable() {
        @Override
        public void run() {
            // Stamped before the bar becomes visible, so the elapsed time is measured from the
            // moment it appears.
            showStartTime = SystemClock.uptimeMillis();
            setVisibility(View.VISIBLE);
        }
    };

    public LoadingIndicator(Context context) {
        super(context);
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
