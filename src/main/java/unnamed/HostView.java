/*
 * Subclasses override the empty hooks they need; dp converts layout sizes to pixels with rounding.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The base of every tool panel that ToolActivity shows: a frame the panel builds its views into,
 * dp sizes from the display density, and the activity's resume, pause and picked-file calls
 * passed on to the panel.
 */
public class HostView extends FrameLayout {

    public HostView(Context context) {
        super(context);
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, so 26.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Same conversion for fractional dp: 0.5 dp at density 3 is 1.5, rounded to 2.
     */
    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The activity came to the front with this panel showing. */
    public void onResume() {
    }

    /** The activity left the front (or is going away). */
    public void onPause() {
    }

    /** Uris the user picked or created for a request this panel started; empty when cancelled. */
    public void onFilesPicked(int requestCode, List uris) {
    }
}
