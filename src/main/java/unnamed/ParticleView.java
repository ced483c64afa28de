/*
 * Draws counts.length equal keys across its width, each filled blue while its count is above 0 and
 * white otherwise, with a dark gray outline. Whoever changes counts must call invalidate to
 * redraw, as ParticleAnimator.finish does.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A row of keys; a key is shown down while its count (notes holding it) is above 0. */
public final class ParticleView extends View {
    public final int[] counts;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParticleView(Context context, int keys) {
        super(context);
        this.counts = new int[keys];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 700 px with 7 keys gives 100 px per key.
        float width = getWidth() / (float) counts.length;
        for (int key = 0; key < counts.length; key++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(counts[key] > 0 ? Color.rgb(80, 150, 240) : Color.WHITE);
            canvas.drawRect(key * width, 0, (key + 1) * width, getHeight(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(key * width, 0, (key + 1) * width, getHeight(), paint);
        }
    }
}
