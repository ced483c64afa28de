/*
 * Wraps one Canvas and passes translate, rotate and scale straight to it, so each call changes the
 * matrix for everything drawn on that canvas afterwards.
 */
package unnamed;

import android.graphics.Canvas;

/** Moves, turns and scales what is drawn next on a canvas. */
public final class CanvasTransform {
    public final Canvas canvas;

    public CanvasTransform(Canvas canvas) {
        this.canvas = canvas;
    }

    public final void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public final void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    public final void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }
}
