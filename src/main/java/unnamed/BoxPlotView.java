/*
 * Draws summary statistics that a caller supplies. The caller fills data, the quartiles, the
 * fences and the labels, then invalidates the view; nothing is computed from data except its ends
 * and, in histogram mode, the bin counts. Every x position goes through x(), which maps the data's
 * range onto the width inside the padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The statistics tool's chart: a box plot (whiskers to the fences, box from the first to the
 * third quartile, a line at the median, outliers as dots) or, in histogram mode, the values in
 * ten bars; the chart's name is written above it.
 */
public final class BoxPlotView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean histogramMode;
    /**
     * The minimum and maximum are taken from the first and last entries, so data must be sorted
     * ascending.
     */
    public double[] data;
    public double q1;
    public double median;
    public double q3;
    public double lowerFence;
    public double upperFence;
    public String histogramLabel;
    public String boxplotLabel;

    public BoxPlotView(Context context) {
        super(context);
        // scaledDensity follows the user's font size, so the label grows with the system text
        // setting.
        this.paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 140dp height, whatever the parent offers; the width follows the measure spec.
        int height = Math.round(140 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double[] data = this.data;
        if (data == null || data.length == 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float pad = 16 * getResources().getDisplayMetrics().density;
        this.paint.setColor(Color.GRAY);
        String label = this.histogramMode ? this.histogramLabel : this.boxplotLabel;
        if (label != null) {
            canvas.drawText(label, pad, this.paint.getTextSize() + 2, this.paint);
        }
        double min = data[0];
        double max = data[data.length - 1];
        // When all values are equal, a span of 1 avoids dividing by zero and every value maps to
        // the left padding.
        double span = max > min ? max - min : 1;
        float top = this.paint.getTextSize() + pad;
        float bottom = h - pad;
        if (this.histogramMode) {
            int[] bins = new int[10];
            int most = 0;
            for (double v : data) {
                // Bins are tenths of the range. With min 0 and max 50, a value of 24 gives
                // floor(4.8) = 4, and 50 gives 10, which is capped to bin 9 so the maximum joins
                // the last bar.
                int bin = (int) Math.min(9, Math.floor((v - min) / span * 10));
                most = Math.max(most, ++bins[bin]);
            }
            float barWidth = (w - 2 * pad) / 10f;
            this.paint.setColor(Color.rgb(66, 133, 244));
            for (int i = 0; i < 10; i++) {
                // Non-empty data puts at least one value in a bin, so most is at least 1 and the
                // tallest bar reaches top.
                float barTop = bottom - (bottom - top) * bins[i] / (float) most;
                canvas.drawRect(pad + i * barWidth + 1, barTop, pad + (i + 1) * barWidth - 1, bottom, this.paint);
            }
            return;
        }
        float mid = (top + bottom) / 2;
        float boxHalf = (bottom - top) / 4;
        // The whiskers stop at the fences, or at the data's ends when those come first.
        double low = Math.max(min, this.lowerFence);
        double high = Math.min(max, this.upperFence);
        this.paint.setColor(Color.DKGRAY);
        this.paint.setStrokeWidth(2);
        canvas.drawLine(x(low, min, span, w, pad), mid, x(high, min, span, w, pad), mid, this.paint);
        this.paint.setColor(Color.rgb(66, 133, 244));
        canvas.drawRect(x(this.q1, min, span, w, pad), mid - boxHalf, x(this.q3, min, span, w, pad), mid + boxHalf, this.paint);
        this.paint.setColor(Color.WHITE);
        float m = x(this.median, min, span, w, pad);
        canvas.drawLine(m, mid - boxHalf, m, mid + boxHalf, this.paint);
        this.paint.setColor(Color.RED);
        for (double v : data) {
            // Only values strictly beyond a fence are drawn as dots; a value equal to a fence is
            // not.
            if (v < this.lowerFence || v > this.upperFence) {
                canvas.drawCircle(x(v, min, span, w, pad), mid, 4, this.paint);
            }
        }
    }

    public static float x(double value, double min, double span, float width, float pad) {
        // The minimum maps to pad and the maximum to width - pad. With min 0, span 100, width 300
        // and pad 20, the value 50 lands at 150.
        return (float) (pad + (value - min) / span * (width - 2 * pad));
    }
}
