package com.calroro.maclauncher.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.themestime.mac.ui.launcher.R;

import unnamed.BackgroundImage;
import unnamed.BlurUtils;
import unnamed.CornerOutlineProvider;

/**
 * Drop-down menu card: an opaque menu color, a wallpaper blur and a
 * translucent menu tint drawn behind the rows in {@link #dispatchDraw},
 * with a hairline stroke and 14dp corners.
 */
public final class MacMenuCard extends FrameLayout {

    public final Paint frostPaint;
    public final Paint strokePaint;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final int[] screenLocation = new int[2];
    public final float cornerRadius;
    public BackgroundImage frost;

    public MacMenuCard(Context context) {
        this(context, null);
    }

    public MacMenuCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        frostPaint = BlurUtils.createSaturatedPaint();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 14f * density;
        // Clickable so taps on the card do not fall through to views behind it.
        setWillNotDraw(false);
        setClickable(true);
        setElevation(10f * density);
        setOutlineProvider(new CornerOutlineProvider(this, (byte) 2));
        strokePaint.setStyle(Paint.Style.STROKE);
        // At least 1px, for example 1.5px at density 3.
        strokePaint.setStrokeWidth(Math.max(1f, 0.5f * density));
        strokePaint.setColor(context.getColor(R.color.mfm_menu_stroke));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        // Opaque menu color first, then the blur snapshot and a translucent
        // menu tint on top of it.
        int menuRgb = getContext().getColor(R.color.mfm_menu);
        // The alpha is forced to FF, so the base is opaque whatever alpha the resource holds.
        canvas.drawColor(0xFF000000 | menuRgb);
        if (frost != null) {
            // Sum ancestor offsets, translation included, to find the card's
            // position on screen.
            int offsetX = 0;
            int offsetY = 0;
            View current = this;
            while (current.getParent() instanceof View) {
                // Translation is included, so a card that is moving or animating still lines up
                // with the snapshot.
                offsetX += current.getLeft() + Math.round(current.getTranslationX());
                offsetY += current.getTop() + Math.round(current.getTranslationY());
                current = (View) current.getParent();
                offsetX -= current.getScrollX();
                offsetY -= current.getScrollY();
            }
            int[] rootLocation = new int[2];
            current.getLocationOnScreen(screenLocation);
            rootLocation[0] = offsetX + screenLocation[0];
            rootLocation[1] = offsetY + screenLocation[1];
            BlurUtils.drawBlurSnapshot(canvas, frost, rootLocation[0], rootLocation[1],
                    frostPaint);
            // The menu RGB is drawn at alpha 0xB8 over the snapshot. Any alpha in the resource is
            // masked out.
            canvas.drawColor(0xB8000000 | (menuRgb & 0xFFFFFF));
        }
        super.dispatchDraw(canvas); // rows on top, transparent.
        // Restored before the border, so the stroke is not limited to the rounded clip path.
        canvas.restoreToCount(save);
        // Hairline border around the card.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Find the hosting activity by unwrapping the context.
        Activity activity = null;
        Context context = getContext();
        // Stops at the first Activity found. If no Activity wraps the context, activity stays
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Taken on every attach, so each showing uses a fresh snapshot.
        frost = BlurUtils.captureBlur(activity);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropped on detach so the snapshot is not held while the card is off screen.
        frost = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the path is empty and dispatchDraw clips everything.
        clipPath.reset();
        bounds.set(0f, 0f, w, h);
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
