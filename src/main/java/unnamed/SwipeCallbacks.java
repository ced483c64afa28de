/*
 * Forwards the control-center swipe stages to MainActivity, stamping lastPanelTime with
 * SystemClock.uptimeMillis at every stage. That clock counts since boot and excludes deep sleep,
 * so compare it only with other uptime values.
 */
package unnamed;

import android.os.SystemClock;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * What the launcher does as the control center is swiped: when it starts to open, the panel is
 * shown (still out of sight), the desktop blur is readied and the tiles are brought up to date;
 * when it is shut, the button loses its highlight and the panel is hidden again.
 */
public final class SwipeCallbacks {
    public final MainActivity activity;

    public SwipeCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    public final void onOpening() {
        MainActivity activity = this.activity;
        // The time is stamped at every stage, so lastPanelTime always marks the latest open,
        // opened or close event.
        activity.lastPanelTime = SystemClock.uptimeMillis();
        activity.isDragging = true;
        activity.tryEnableBlurBackground();
        // Progress starts at 0, keeping the panel out of sight until the drag moves it.
        activity.updateDragProgress(0.0f);
        // 0 is View.VISIBLE.
        activity.dismissLayout.setVisibility(0);
        activity.controlCenterButton.setBackgroundResource(R.drawable.trans_white_round_bg);
        activity.refreshControlCenter();
    }

    public final void onOpened() {
        this.activity.lastPanelTime = SystemClock.uptimeMillis();
    }

    public final void onClosed() {
        MainActivity activity = this.activity;
        activity.lastPanelTime = SystemClock.uptimeMillis();
        // Resource 0 clears the background set in onOpening.
        activity.controlCenterButton.setBackgroundResource(0);
        activity.resetPanels();
    }
}
