/*
 * Builds a vertical panel with a message line, a result list and a chart frame that starts hidden.
 * Work is started through the compute callback it is given. Each update raises requestId before
 * handing it to compute, so whoever answers can compare its id with the current one and ignore a
 * stale result.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * The statistics tool: a message line (an unreadable value, or no numbers yet), the table of
 * results and, below it, the chart. requestId rises with each computation started, so the answer
 * of an older one is dropped (TaskRunnable3 9 and 10).
 */
public final class StatsView extends LinearLayout {
    public final TextView messageView;
    public final LinearLayout resultLayout;
    public final BoxPlotView boxPlot;
    /**
     * Counts up from 0. Only the latest value marks the computation whose answer is still wanted.
     */
    public int requestId;
    /**
     * Starts the statistics of the typed values for a request id on a worker; set by the tool that
     * holds the input, whose answer TaskRunnable3 kind 10 shows.
     */
    public IntConsumer compute;

    public StatsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.messageView = new TextView(context);
        addView(this.messageView);
        this.resultLayout = new LinearLayout(context);
        this.resultLayout.setOrientation(VERTICAL);
        addView(this.resultLayout);
        FrameLayout chartFrame = new FrameLayout(context);
        this.boxPlot = new BoxPlotView(context);
        chartFrame.addView(this.boxPlot);
        // The chart frame starts hidden, so a new view shows only the message line and the
        // results.
        chartFrame.setVisibility(View.GONE);
        addView(chartFrame);
    }

    /**
     * The typed values read again (TaskRunnable2 kind 10): a new request id, so an older answer
     * still on its way is dropped.
     */
    public final void update() {
        this.requestId++;
        this.compute.accept(this.requestId);
    }
}
