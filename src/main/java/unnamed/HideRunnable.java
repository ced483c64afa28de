/*
 * Runnable that hides a LoadingIndicator and clears the time it was shown.
 */
package unnamed;

import android.view.View;

/** Hides a LoadingIndicator and forgets when it was shown. */
public final class HideRunnable implements Runnable {
    public final LoadingIndicator indicator;

    public HideRunnable(LoadingIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        // -1 marks the indicator as not shown.
        indicator.showStartTime = -1L;
        indicator.setVisibility(View.GONE);
    }
}
