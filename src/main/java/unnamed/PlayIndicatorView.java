package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The metronome's beat light: flashes at full strength on each beat (progress 1) and fades out;
 * filled on the first beat of the bar, a ring on the others.
 */
public final class PlayIndicatorView extends View {
    public float progress;
    public boolean filled;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlayIndicatorView(Context context) {
        super(context);
        this.paint.setColor(0xFFE53935);
        this.paint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - this.paint.getStrokeWidth();
        this.paint.setStyle(this.filled ? Paint.Style.FILL : Paint.Style.STROKE);
        this.paint.setAlpha((int) (60 + 195 * this.progress));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.paint);
        if (this.progress > 0f) {
            this.progress = Math.max(0f, this.progress - 0.06f);
            postInvalidateOnAnimation();
        }
    }
}
