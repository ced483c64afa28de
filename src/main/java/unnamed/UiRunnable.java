package unnamed;

import android.widget.TextView;

/** Kind 4: shows a matrix's current row or column count in its stepper. */
public final class UiRunnable implements Runnable {
    public final ToolPanel2 panel;
    public final TextView view;
    public final boolean rows;
    public final int index;
    public final byte kind;

    public UiRunnable(ToolPanel2 panel, TextView view, boolean rows, int index, byte kind) {
        this.panel = panel;
        this.view = view;
        this.rows = rows;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        int[] counts = (int[]) (rows ? panel.holder : panel.cache);
        view.setText(String.valueOf(counts[index]));
    }
}
