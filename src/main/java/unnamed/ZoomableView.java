/*
 * Maps between screen pixels and a world plane whose y axis points up, keeping the world point
 * centerX/centerY at the middle of the view. The four conversion methods invert each other, and
 * all of them depend on zoom and on the view's current size. onDraw uses them to find which grid
 * lines fall on screen and where the axes are drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A plane in world coordinates (y up) seen through the view: centerX/centerY is the world point at
 * the view's middle, zoom the pixels per world unit (pinch: ScaleListener kind 2). Draws the grid,
 * one line per power of ten that leaves lines at least 40 pixels apart, and the axes.
 */
public final class ZoomableView extends View {
    public double zoom = 50.0;
    public double centerX;
    public double centerY;
    private final Paint gridPaint = new Paint();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZoomableView(Context context) {
        super(context);
        gridPaint.setColor(Color.LTGRAY);
        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(2f);
    }

    public final double toWorldX(float screenX) {
        return this.centerX + (screenX - getWidth() / 2.0) / this.zoom;
    }

    public final double toWorldY(float screenY) {
        // The subtraction flips the axis: a touch below the middle of the view gives a smaller
        // world y.
        return this.centerY - (screenY - getHeight() / 2.0) / this.zoom;
    }

    public final float toScreenX(double worldX) {
        return (float) ((worldX - this.centerX) * this.zoom + getWidth() / 2.0);
    }

    public final float toScreenY(double worldY) {
        return (float) (getHeight() / 2.0 - (worldY - this.centerY) * this.zoom);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked: at zoom 50, 40/50 = 0.8, log10 gives -0.097, ceil gives 0, so step is 1 and
        // lines are 50 pixels apart. At zoom 500, ceil(-1.097) = -1, so step is 0.1 and lines are
        // again 50 pixels apart.
        double step = Math.pow(10, Math.ceil(Math.log10(40 / this.zoom)));
        // Starting from the multiple of step at or just left of the left edge keeps the lines on
        // whole multiples of step while the view pans.
        for (double x = Math.floor(toWorldX(0) / step) * step; x <= toWorldX(getWidth()); x += step) {
            float sx = toScreenX(x);
            canvas.drawLine(sx, 0, sx, getHeight(), gridPaint);
        }
        // The loop starts at the bottom edge because, with y pointing up, the bottom holds the
        // smallest visible world y.
        for (double y = Math.floor(toWorldY(getHeight()) / step) * step; y <= toWorldY(0); y += step) {
            float sy = toScreenY(y);
            canvas.drawLine(0, sy, getWidth(), sy, gridPaint);
        }
        float axisX = toScreenX(0);
        float axisY = toScreenY(0);
        canvas.drawLine(axisX, 0, axisX, getHeight(), axisPaint);
        canvas.drawLine(0, axisY, getWidth(), axisY, axisPaint);
    }
}
