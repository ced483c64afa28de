/*
 * Paints every layer of a DepthWallpaper onto a Canvas in list order, so later layers cover
 * earlier ones. Each layer is shifted by its depth times the motion and MAX_SHIFT. Pictures come
 * from the bitmaps array at the same index as their layer and are scaled to cover the view. Clock
 * layers draw the given text centred on the layer's height line, crossfading to the next text when
 * asked.
 */
package com.calroro.maclauncher.depth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws a depth wallpaper's layers from back to front: each picture (already cut to the screen)
 * and the clock, every layer moved by its depth times the motion.
 */
public final class DepthRenderer {
    /** How far a layer of depth 1 moves at full motion, as a share of the view's width (height). */
    public static final float MAX_SHIFT = 0.04f;

    public final DepthWallpaper wallpaper;
    /** One entry per layer; null for the clock and for a picture that could not be read. */
    public final Bitmap[] bitmaps;
    /**
     * These paints and the matrix are reused by every draw call rather than made per layer, so one
     * renderer must not draw on two threads at once.
     */
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();

    public DepthRenderer(DepthWallpaper wallpaper, Bitmap[] bitmaps) {
        this.wallpaper = wallpaper;
        this.bitmaps = bitmaps;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    /**
     * motionX/motionY run from -1 to 1. The clock shows clockText, fading to nextText by
     * crossfade (0 to 1) while the view changes between time and date.
     */
    public final void draw(Canvas canvas, int w, int h, float motionX, float motionY, String clockText, String nextText, float crossfade) {
        // bitmaps must hold at least as many entries as the layer list, since index i is read for
        // every image layer.
        for (int i = 0; i < wallpaper.layers.size(); i++) {
            DepthWallpaper.Layer layer = wallpaper.layers.get(i);
            // Example: depth 0.5, motionX 1 and width 1080 give 0.5 × 1 × 0.04 × 1080 = 21.6
            // pixels to the right.
            float dx = layer.depth * motionX * MAX_SHIFT * w;
            float dy = layer.depth * motionY * MAX_SHIFT * h;
            if (layer.isImage()) {
                Bitmap bmp = bitmaps[i];
                // Drawing after recycle() therefore paints nothing for those layers instead of
                // failing.
                if (bmp == null || bmp.isRecycled()) continue;
                // Enlarged by the most the layer can move, so its edges never show.
                float margin = 1.0f + 2.0f * MAX_SHIFT * Math.abs(layer.depth);
                // The larger of the two ratios fills both sides. A 1440×1920 picture in 1080×2340
                // takes max(0.75, 1.219) = 1.219, times 1.04 for depth 0.5, about 1.268; it is
                // then centred and shifted.
                float scale = Math.max((float) w / bmp.getWidth(), (float) h / bmp.getHeight()) * margin;
                matrix.setScale(scale, scale);
                matrix.postTranslate((w - bmp.getWidth() * scale) / 2.0f + dx, (h - bmp.getHeight() * scale) / 2.0f + dy);
                canvas.drawBitmap(bmp, matrix, bitmapPaint);
            } else {
                // setColor also sets the alpha, so it must come before the setAlpha calls below,
                // which replace that alpha.
                textPaint.setColor(layer.color);
                textPaint.setTextSize(layer.size * w);
                float x = w / 2.0f + dx;
                // ascent is negative, so subtracting half of ascent plus descent moves the
                // baseline down and puts the glyphs' middle on the line at layer.y.
                float y = layer.y * h + dy - (textPaint.ascent() + textPaint.descent()) / 2.0f;
                int alpha = Color.alpha(layer.color);
                // With colour alpha 255 and crossfade 0.25, the current text gets 191 and the next
                // text gets 64.
                textPaint.setAlpha(Math.round(alpha * (1.0f - crossfade)));
                canvas.drawText(clockText, x, y, textPaint);
                if (crossfade > 0 && nextText != null) {
                    textPaint.setAlpha(Math.round(alpha * crossfade));
                    canvas.drawText(nextText, x, y, textPaint);
                }
            }
        }
    }

    /**
     * Frees every picture held; later draw calls skip them through the isRecycled check.
     */
    public final void recycle() {
        for (Bitmap bmp : bitmaps) {
            if (bmp != null) bmp.recycle();
        }
    }
}
