/*
 * Wraps a gradient drawable, moving its bounds and forwarding alpha, colour filter, opacity and
 * outline to it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A sheet panel's rounded shape, drawn inset px taller than its bounds so its bottom edge (and the
 * rim stroke along it) falls outside the panel; only the rounded top shows.
 */
public final class SheetBackgroundDrawable extends Drawable {

    public final GradientDrawable shape;
    public final int inset;

    public SheetBackgroundDrawable(GradientDrawable shape, int inset) {
        this.shape = shape;
        this.inset = inset;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Bounds 0 to 400 tall with inset 24 give the shape 0 to 424, so its bottom corners sit 24
        // px below the panel.
        shape.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom + inset);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The clip is the drawable's own bounds, which cuts off the part of the shape below the
        // panel.
        canvas.clipRect(getBounds());
        shape.draw(canvas);
        canvas.restore();
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline is the shape's, so it also reaches inset px past the bottom.
        shape.getOutline(outline);
    }

    @Override
    public void setAlpha(int alpha) {
        shape.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shape.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return shape.getOpacity();
    }
}
