/*
 * Draws five rounded bars centred vertically, each sized from a base height in BAR_HEIGHTS. While
 * playing, each bar's scale follows sine and cosine waves of the time since the last setPlaying
 * change. onDraw schedules the next frame itself until playing stops or the view is not shown.
 * When not playing, the bars rest at 0.6 of their base height.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Dimensions;

public class WaveformBarsView extends View {
    /**
     * Base height of each bar as a fraction of the view height, one entry per bar in drawing
     * order.
     */
    public static final float[] BAR_HEIGHTS = {0.45f, 0.78f, 1.0f, 0.7f, 0.5f};

    public final Paint paint;
    public final RectF rect;
    public boolean playing;
    public long playStartTime;

    public WaveformBarsView(Context context) {
        this(context, null);
    }

    public WaveformBarsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is ANTI_ALIAS_FLAG, and -1 draws the bars in opaque white until setBarColor is
        // called.
        this.paint = new Paint(1);
        this.rect = new RectF();
        this.paint.setColor(-1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Five bars plus four gaps of 0.8 bar width make 8.2 widths, so the row spans the view
        // exactly; e.g. width 82 gives bars 10 wide at x 0, 18, 36, 54 and 72.
        float barWidth = width / 8.2f;
        float gap = 0.8f * barWidth;
        float viewHeight = height;
        float centerY = viewHeight / 2.0f;
        // A bar is never shorter than its width, so with a radius of half the width it is at least
        // a circle.
        float minBarHeight = Math.max(barWidth, 0.2f * viewHeight);
        float elapsed = (SystemClock.uptimeMillis() - this.playStartTime) / 1000.0f;
        for (int i = 0; i < 5; i++) {
            float scale = 0.6f;
            if (this.playing) {
                // Both waves are mapped into 0..1 and phase-shifted by bar index so the bars move
                // out of step.
                float wave = (((float) Math.sin((i * 0.95f) + (6.6f * elapsed))) * 0.5f) + 0.5f;
                scale = Dimensions.blend((((float) Math.cos((9.9f * elapsed) - (i * 0.6f))) * 0.5f) + 0.5f, 0.4f, wave * 0.6f, 0.65f, 0.35f);
            }
            float barHeight = Math.max(minBarHeight, BAR_HEIGHTS[i] * viewHeight * scale);
            float left = (barWidth + gap) * i;
            float halfHeight = barHeight / 2.0f;
            this.rect.set(left, centerY - halfHeight, left + barWidth, halfHeight + centerY);
            RectF rectF = this.rect;
            float radius = barWidth / 2.0f;
            canvas.drawRoundRect(rectF, radius, radius, this.paint);
        }
        if (!this.playing || !isShown()) {
            return;
        }
        // The frame loop ends when this line is skipped; setPlaying(true) invalidates to start it
        // again.
        postInvalidateOnAnimation();
    }

    public void setBarColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public void setPlaying(boolean isPlaying) {
        if (this.playing == isPlaying) {
            return;
        }
        this.playing = isPlaying;
        // Resetting the clock restarts elapsed time at zero on each change, and the early return
        // for an unchanged value keeps repeated calls from making the animation jump.
        this.playStartTime = SystemClock.uptimeMillis();
        invalidate();
    }
}
