/*
 * Reports a failed result for one hardware test to its panel whenever the test's dialog is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

/** A hardware test's dialog closed before the test was done: the test failed. */
public final class TestCancelListener implements DialogInterface.OnCancelListener {
    public final HardwareTestPanel panel;
    public final TextView result;

    public TestCancelListener(HardwareTestPanel panel, TextView result) {
        this.panel = panel;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // false marks the test as failed in the given result view.
        panel.showResult(result, false);
    }
}
