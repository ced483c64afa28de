package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The photo kit's canvas: the background filling the view, the stack's shown tile fitted in the middle. */
public final class PhotoCanvasView extends View {
    public final PhotoStack stack;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();

    public PhotoCanvasView(Context context, PhotoStack stack) {
        super(context);
        this.stack = stack;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.stack.background != null) {
            this.rect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(this.stack.background, null, this.rect, this.paint);
        }
        Bitmap tile = this.stack.getSource();
        if (tile == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) tile.getWidth(), getHeight() / (float) tile.getHeight());
        float w = tile.getWidth() * scale;
        float h = tile.getHeight() * scale;
        this.rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(tile, null, this.rect, this.paint);
    }
}
