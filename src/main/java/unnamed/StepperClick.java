/*
 * Turns a stepper tap into one call to ToolPanel2.changeMatrixSize, with the stored index, the
 * row-or-column choice and the updateCount runnable.
 */
package unnamed;

import android.view.View;

/** The matrix size steppers: kind 0 removes a row or column, kind 1 adds one. */
public final class StepperClick implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final int index;
    public final boolean rows;
    public final UiRunnable updateCount;
    public final byte kind;

    public StepperClick(ToolPanel2 panel, int index, boolean rows, UiRunnable updateCount, byte kind) {
        this.panel = panel;
        this.index = index;
        this.rows = rows;
        this.updateCount = updateCount;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 counts as adding: the delta is -1 for kind 0 and +1 for everything
        // else.
        panel.changeMatrixSize(index, rows, kind == 0 ? -1 : 1, updateCount);
    }
}
