/*
 * Each step moves a frame counter that wraps at 60, asks for a redraw and books the next step on
 * the animation timeline while the view is attached. The loop therefore stops by itself once the
 * view leaves the window. onDraw turns the counter into the start angle of a quarter arc drawn in
 * a centred square.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.themestime.mac.ui.launcher.R;

/**
 * A panel drawn frame by frame while it is shown: step (TaskRunnable2 kind 17) moves the
 * animation one frame on, draws it again and books the next frame. Its arc goes round once every
 * 60 frames.
 */
public final class AnimatedPanel extends android.view.View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int frame;
    public final Runnable next = this::step;

    public AnimatedPanel(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        this.paint.setColor(context.getColor(R.color.tg_accent));
    }

    public final void step() {
        // 59 wraps back to 0, so the start angle stays within 0-354 degrees.
        this.frame = (this.frame + 1) % 60;
        invalidate();
        // One frame is booked at a time, however often step is called.
        removeCallbacks(this.next);
        if (isAttachedToWindow()) {
            postOnAnimation(this.next);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The square is inset by the stroke width so the stroke is not clipped at the edges. A 200
        // x 100 view with a 4 px stroke gives side 92, left 54 and top 4.
        float inset = this.paint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        // The start angle is frame * 6 (frame 15 gives 90 degrees) with a fixed 90-degree sweep;
        // useCenter false draws only the curve.
        canvas.drawArc(left, top, left + side, top + side, this.frame * 6, 90, false, this.paint);
    }
}
