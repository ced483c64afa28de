/*
 * Draws a blurred snapshot under its own background and children, clipped to a rounded rect that
 * onSizeChanged rebuilds from cornerRadius. setFrost stores the snapshot, makes a solid
 * GradientDrawable background translucent and redraws. updateFrost captures a fresh snapshot only
 * when liveFrost is set. draw finds the view's on-screen position so the snapshot lines up with
 * what lies behind it.
 */
package com.calroro.maclauncher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BackgroundImage;
import unnamed.BlurUtils;
import unnamed.ColorTools;
import unnamed.CornerOutlineProvider;

/**
 * A LinearLayout that draws a wallpaper-blur snapshot behind its background
 * and children, clipped to its rounded bounds.
 */
public final class MacFrostLayout extends LinearLayout {

    /**
     * Defaults to 16dp; change it through setCornerRadius so the clip path and outline are
     * rebuilt.
     */
    public float cornerRadius;
    public BackgroundImage frost;
    public boolean frostApplied;
    /** The blur is taken again from the screen behind (updateFrost) rather than kept from a saved picture. */
    public boolean liveFrost;
    public final Paint frostPaint;
    public final Path clipPath = new Path();
    public final RectF clipBounds = new RectF();
    public final int[] screenLocation = new int[2];

    public MacFrostLayout(Context context) {
        this(context, null);
    }

    public MacFrostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        frostPaint = BlurUtils.createSaturatedPaint();
        cornerRadius = 16f * getResources().getDisplayMetrics().density;
        setOutlineProvider(new CornerOutlineProvider(this, (byte) 1));
    }

    /** Makes a colored GradientDrawable background translucent. */
    public final void tintBackground() {
        if (getBackground() instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so other drawables sharing the same
            // constant state keep their color.
            GradientDrawable gd = (GradientDrawable) ((GradientDrawable)
                    getBackground()).mutate();
            // Only a drawable with a solid color is tinted. base is read from the current color,
            // so every non-null setFrost call passes the already adjusted color in again.
            if (gd.getColor() != null) {
                int base = gd.getColor().getDefaultColor();
                gd.setColor(ColorTools.withAlpha(base, 140));
            }
        }
    }

    /**
     * Sets the wallpaper blur snapshot. It is drawn in {@link #draw} before
     * the background and children.
     */
    public void setFrost(BackgroundImage frostImage) {
        this.frost = frostImage;
        if (frostImage != null) {
            tintBackground();
        }
        invalidate();
    }

    /** With live frost, the blur of what is on screen now is taken as the snapshot. */
    public final void updateFrost() {
        // When the context is a wrapper rather than an Activity itself, nothing happens and the
        // old snapshot stays.
        if (liveFrost && getContext() instanceof android.app.Activity) {
            setFrost(BlurUtils.captureBlur((android.app.Activity) getContext()));
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        BackgroundImage image = frost;
        if (image != null) {
            int offsetX = 0;
            int offsetY = 0;
            View current = this;
            // Sums left and top up to the root, minus each ancestor's scroll, then adds the root's
            // screen position. For example, left 20 inside a parent at 30 on a root at screen x 0
            // gives 50. View translations are not counted.
            while (current.getParent() instanceof View) {
                offsetX += current.getLeft();
                offsetY += current.getTop();
                current = (View) current.getParent();
                offsetX -= current.getScrollX();
                offsetY -= current.getScrollY();
            }
            int[] rootLocation = screenLocation;
            current.getLocationOnScreen(rootLocation);
            int left = offsetX + rootLocation[0];
            int top = offsetY + rootLocation[1];

            // The clip is restored before super.draw, so the path does not clip the background or
            // children.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            BlurUtils.drawBlurSnapshot(canvas, image, left, top, frostPaint);
            canvas.restoreToCount(save);
        }
        super.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipBounds.set(0, 0, w, h);
        clipPath.addRoundRect(clipBounds, cornerRadius, cornerRadius,
                Path.Direction.CW);
    }

    public void setCornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        // Calls onSizeChanged with the unchanged size only to rebuild the clip path;
        // invalidateOutline makes the outline provider get asked again.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidateOutline();
        invalidate();
    }
}
