/*
 * draw picks the symbol for kind, sizes its text to 60 percent of the smaller side of the bounds
 * and centres it. Alpha and colour filter changes go to the paint and trigger a redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A tool panel icon drawn from its kind as one symbol in the given colour, scaled to the bounds:
 * 0 add, 2 heart, 3 share, 6 more, 7 done, 9 play, 10 pause, 11 record, 12 stop, 20 copy, 23 drag.
 */
public final class IconDrawable extends Drawable {
    public final int kind;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconDrawable(int kind, int color) {
        this.kind = kind;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static String symbol(int kind) {
        switch (kind) {
            case 0: return "+";
            case 2: return "\u2665";
            case 3: return "\u21EA";
            case 6: return "\u22EE";
            case 7: return "\u2713";
            case 9: return "\u25B6";
            case 10: return "\u275A\u275A";
            case 11: return "\u25CF";
            case 12: return "\u25A0";
            case 20: return "\u29C9";
            case 23: return "\u2261";
            // Any kind not listed gets this one default symbol.
            default: return "\u2022";
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // For bounds 100 by 80, size is 80 × 0.6 = 48; a two-character symbol such as kind 10's
        // gets 48 × 0.6 = 28.8.
        float size = Math.min(b.width(), b.height()) * 0.6f;
        String text = symbol(kind);
        paint.setTextSize(text.length() > 1 ? size * 0.6f : size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs' middle sits on the centre.
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the symbol's pixels are painted and the rest of the bounds
        // stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
