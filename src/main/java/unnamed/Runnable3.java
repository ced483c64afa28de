/*
 * Carries a worker's finished result to the main thread and applies it only while the target's
 * requestId still equals the one the work started with. A result from a superseded request is
 * dropped silently. The kind byte picks the types: kind 5 casts target to TextProcessor and
 * payload to an int array of marks. Kind 3 casts them to StatsView and RegressionResult and
 * rebuilds the result rows. Any other kind does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * A worker's answer brought to the main thread (TaskRunnable3). Kind 3: the straight-line fit of
 * the statistics tool (a RegressionResult) shown when requestId is still the tool's latest: the
 * first unreadable line, or too few points, or the fit's slope, intercept and r. Kind 5: the text
 * tools' check (TextProcessor.findErrors) marks its repeated words while requestId is the latest.
 */
public final class Runnable3 implements Runnable {
    public final Object target;
    public final int requestId;
    public final Object payload;
    public final byte kind;

    public Runnable3(Object target, int requestId, Object payload, byte kind) {
        this.target = target;
        this.requestId = requestId;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 5) {
            TextProcessor panel = (TextProcessor) this.target;
            if (this.requestId == panel.requestId) {
                panel.showErrors((int[]) this.payload);
            }
            return;
        }
        if (this.kind != 3) {
            return;
        }
        StatsView view = (StatsView) this.target;
        // A newer request has started since this work began, so this answer would overwrite
        // fresher output.
        if (this.requestId != view.requestId) {
            return;
        }
        RegressionResult regress = (RegressionResult) this.payload;
        Context context = view.getContext();
        LinearLayout layout = view.resultLayout;
        // Old rows are cleared and the box plot's container is hidden, because a regression never
        // shows a box plot.
        layout.removeAllViews();
        ((View) view.boxPlot.getParent()).setVisibility(View.GONE);
        TextView message = view.messageView;
        // The checks run in a fixed order: a bad input line first, then fewer than two x values,
        // then a vertical fit. Each error case sets only the message and then falls through to the
        // two lines at the end.
        if (regress.errorLine > 0) {
            message.setText(context.getString(R.string.tl_regress_bad_line, regress.errorLine));
        } else if (regress.xs == null || regress.xs.length < 2) {
            message.setText(R.string.tl_regress_empty);
        } else if (regress.vertical) {
            message.setText(R.string.tl_regress_vertical);
        } else {
            message.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            ViewFactory.addValueRow(layout, context.getText(R.string.tl_stats_count))
                    .setText(MathUtils.format(regress.xs.length));
            ViewFactory.addValueRow(layout, context.getText(R.string.tl_regress_slope))
                    .setText(MathUtils.format(regress.slope));
            ViewFactory.addValueRow(layout, context.getText(R.string.tl_regress_intercept))
                    .setText(MathUtils.format(regress.intercept));
            ViewFactory.addValueRow(layout, context.getText(R.string.tl_regress_r))
                    .setText(Double.isNaN(regress.correlation) ? "—" : MathUtils.format(regress.correlation));
            // This early return means the lines below, which show the message and hide the rows,
            // run only for the three error cases.
            return;
        }
        message.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }
}
