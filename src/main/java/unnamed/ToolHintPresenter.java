/*
 * Sets the hint text, then fades the view from transparent to opaque over 200 ms.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** A tool's line of guidance under its controls: showHint puts a text there and fades it in. */
public final class ToolHintPresenter {
    public final void showHint(int textRes, TextView hintView) {
        hintView.setText(textRes);
        // Alpha is set to zero before the view is made visible, so it never shows at full opacity
        // first.
        hintView.setAlpha(0.0f);
        hintView.setVisibility(View.VISIBLE);
        hintView.animate().alpha(1.0f).setDuration(200L).start();
    }
}
