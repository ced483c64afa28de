/*
 * Stacks a status line over a ChartCanvas that takes the remaining height. Because show compares
 * generation, raising it before a new draw makes any older result be dropped; reset clears the
 * chart shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A generated chart to study (mode picks the kind, seed the data): a new one is drawn off the main
 * thread (ChartUpdateTask) and shown if it is still the latest (generation); marks are the user's.
 */
public final class ChartView extends LinearLayout {
    public final ChartCanvas canvasView;
    public final TextView statusView;
    public int mode;
    public long seed;
    public int[] marks = new int[0];
    public int generation;
    public Bitmap bitmap;

    public ChartView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        statusView = new TextView(context);
        canvasView = new ChartCanvas(context);
        addView(statusView);
        // Height 0 with weight 1 gives the canvas all the space the status line leaves.
        addView(canvasView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final void reset() {
        // Both the view's and the canvas's references are cleared so nothing is drawn until the
        // next show.
        bitmap = null;
        canvasView.bitmap = null;
        canvasView.invalidate();
    }

    public final void updateStatus() {
        // Shows the number of marks against mode; for example 3 marks in mode 2 read "3 / 2".
        statusView.setText(marks.length + " / " + mode);
    }

    /** A drawn chart of the given generation arrives; an older one is dropped. */
    public final void show(int forGeneration, Bitmap drawn) {
        if (forGeneration == generation) {
            bitmap = drawn;
            canvasView.bitmap = drawn;
            canvasView.invalidate();
            updateStatus();
        }
    }
}
