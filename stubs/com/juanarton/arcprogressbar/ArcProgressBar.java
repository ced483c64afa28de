/*
 * Both arcs start at 135° and sweep clockwise, the progress arc 2.7° per percent (50 gives 135°),
 * inside a square of the shorter side at the top-left, padding ignored.
 */
package com.juanarton.arcprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the ArcProgressBar view of com.juanarton:arcprogressbar (not on Maven Central):
 * a 270° arc track with the progress (0..100) drawn over it; only the members the battery mix
 * widget calls.
 */
public class ArcProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{trackPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(0xFFC8E6C8);
        progressPaint.setColor(0xFF2E7D32);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 135f, 270f, false, trackPaint);
        canvas.drawArc(oval, 135f, 270f * progress / 100f, false, progressPaint);
    }
}
