/*
 * Draws count dots spaced evenly across the width and centred vertically. The dot at activeBar is
 * 1.5 times larger and fully opaque, and the rest are faint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The metronome's bar: one dot per beat, the sounding beat (activeBar, -1 none) drawn large and bright. */
public final class ProgressIndicatorView extends View {
    public int activeBar = -1;
    public int count = 4;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressIndicatorView(Context context) {
        super(context);
        this.paint.setColor(0xFF1E88E5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A count of zero or less still draws one dot, so step is never computed by dividing by
        // zero.
        int n = Math.max(1, this.count);
        float step = getWidth() / (float) n;
        // The radius is a quarter of the smaller of slot width and height. For example, 400 px
        // wide, 4 beats and 60 px high give step 100 and radius 15, with the active dot at 22.5.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < n; i++) {
            boolean active = i == this.activeBar;
            // An activeBar of -1 or one out of range matches no index, so every dot stays at alpha
            // 90.
            this.paint.setAlpha(active ? 255 : 90);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, active ? radius * 1.5f : radius, this.paint);
        }
    }
}
