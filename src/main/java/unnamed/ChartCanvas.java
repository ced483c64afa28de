/*
 * Draws the bitmap stretched into a centred square of contentSize, applying offsetX/offsetY and
 * then scale about the view's origin. constrainOffsets clamps the offsets after a change of scale,
 * offset or size, and onSizeChanged returns to the fitted view unless the user has zoomed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's drawing surface: zoom and pan (pinch and drag). The chart is a square of
 * contentSize() centred in the view, drawn scaled by scale and moved by offsetX/offsetY; once the
 * user has zoomed (userScaled), a new size keeps the view where it is instead of fitting it again.
 */
public final class ChartCanvas extends View {
    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public boolean userScaled;
    public Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();

    public ChartCanvas(Context context) {
        super(context);
    }

    /** The side of the square the chart fills at scale 1. */
    public final int contentSize() {
        return Math.min(getWidth(), getHeight());
    }

    /**
     * Keeps the scaled chart over the view: a chart wider than the view cannot leave a gap at
     * either edge, a narrower one stays centred (the same for the height).
     */
    public final void constrainOffsets() {
        float size = contentSize() * this.scale;
        // Offsets are kept relative to the unscaled centred square, so the scaled square's real
        // left edge is offset plus base times scale; the clamp works on that edge and then
        // converts back.
        float baseX = (getWidth() - contentSize()) / 2f;
        float baseY = (getHeight() - contentSize()) / 2f;
        this.offsetX = constrain(this.offsetX + baseX * this.scale, getWidth(), size) - baseX * this.scale;
        this.offsetY = constrain(this.offsetY + baseY * this.scale, getHeight(), size) - baseY * this.scale;
    }

    private static float constrain(float origin, int viewSize, float size) {
        // A chart no larger than the view is centred; for example view 1000 wide and size 800 give
        // origin 100.
        if (size <= viewSize) {
            return (viewSize - size) / 2f;
        }
        // A larger chart keeps its edge between viewSize minus size and 0; for example view 1000
        // and size 1500 keep the origin within -500 to 0.
        return Math.max(viewSize - size, Math.min(0f, origin));
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before any zoom a size change returns to scale 1 with no offset.
        if (!this.userScaled) {
            this.scale = 1.0f;
            this.offsetX = 0f;
            this.offsetY = 0f;
        }
        // Runs in both cases so a kept zoom is clamped against the new size.
        constrainOffsets();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null) {
            return;
        }
        // The bitmap is stretched into this square whatever its own size.
        int size = contentSize();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        canvas.save();
        // Translation comes before scaling, so offsets are in screen pixels while the bitmap is
        // scaled about the view's origin.
        canvas.translate(this.offsetX, this.offsetY);
        canvas.scale(this.scale, this.scale);
        bounds.set(left, top, left + size, top + size);
        canvas.drawBitmap(this.bitmap, null, bounds, paint);
        canvas.restore();
    }
}
