/*
 * Shows an image through a matrix that fits the whole picture inside the view and then scales it
 * about the view's centre by a clamped zoom. setZoom records the clamped zoom even when no
 * drawable is set yet. onSizeChanged applies the stored zoom again, so the picture is refitted to
 * a new size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

/** A picture zoomed by a pinch (ScaleListener kind 4) about its middle, from 1x to 5x. */
public final class ZoomTarget extends ImageView {
    public final ZoomState zoomState = new ZoomState(1.0f, 5.0f);
    private final Matrix matrix = new Matrix();

    public ZoomTarget(Context context) {
        super(context);
        // An ImageView uses the image matrix only under the MATRIX scale type, so without this
        // line setImageMatrix would have no visible effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setZoom(this.zoomState.scale);
    }

    public final void setZoom(float zoom) {
        float scale = this.zoomState.set(zoom);
        if (getDrawable() == null) {
            return;
        }
        // The picture fitted into the view, then scaled about the view's middle.
        float fit = Math.min(getWidth() / (float) Math.max(1, getDrawable().getIntrinsicWidth()),
                getHeight() / (float) Math.max(1, getDrawable().getIntrinsicHeight()));
        this.matrix.setScale(fit * scale, fit * scale);
        // Example: a 1000x800 view and a 500x500 image give fit = min(2, 1.6) = 1.6; at zoom 2 the
        // image is 1600 pixels wide. The offsets are then (1000-1600)/2 = -300 and (800-1600)/2 =
        // -400, which keeps the image centred.
        this.matrix.postTranslate((getWidth() - getDrawable().getIntrinsicWidth() * fit * scale) / 2f,
                (getHeight() - getDrawable().getIntrinsicHeight() * fit * scale) / 2f);
        setImageMatrix(this.matrix);
    }
}
