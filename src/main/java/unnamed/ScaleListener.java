/*
 * Routes pinch-scale callbacks to one of several target kinds, picked by the type byte fixed at
 * construction and cast from the shared target object on every event. Several cases multiply the
 * target's current scale by the step factor and pass the result to the target's own zoom method,
 * while cases 0 and 2 also recompute offsets so the focus point stays fixed. Only case 3 changes
 * begin and end handling.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

/** Forwards pinch-zoom gestures to one of several views, chosen by {@code type}. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * Must be the class that type selects, or the first gesture event throws ClassCastException.
     */
    public final Object target;
    /**
     * Values 0 to 6 pick a specific class; any other value falls to the default case, which
     * expects ScaleTargetAlt.
     */
    public final byte type;

    public ScaleListener(Object object, byte type) {
        super();

        this.type = type;
        target = object;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (type) {
            case 0: {
                ChartCanvas that = (ChartCanvas) target;
                float oldScale = that.scale;
                float scaleFactor = detector.getScaleFactor();
                // Clamps scale to 1..5; e.g. scale 4 with step 1.5 gives 6, clamped to 5, so
                // factor becomes 1.25 rather than 1.5.
                float newScale = Math.max(1f, Math.min(5f, oldScale * scaleFactor));
                float factor = newScale / that.scale;

                // Centering margin in unscaled units; the drawn origin is offset plus base times
                // scale.
                float base = (that.getWidth() - that.contentSize()) / 2f;
                float baseY = (that.getHeight() - that.contentSize()) / 2f;

                // Scales the origin's distance from the focus by factor, so the point under the
                // fingers stays put.
                float newOriginX = detector.getFocusX() - (detector.getFocusX() - (that.offsetX + base * that.scale)) * factor;
                float newOriginY = detector.getFocusY() - (detector.getFocusY() - (that.offsetY + baseY * that.scale)) * factor;

                that.scale = newScale;
                // Turns the new origin back into an offset by removing the scaled centering
                // margin.
                that.offsetX = newOriginX - base * newScale;
                that.offsetY = newOriginY - baseY * newScale;
                that.userScaled = true;
                that.constrainOffsets();
                that.invalidate();

                return true;
            }
            case 1: {
                GestureCropImageView that = (GestureCropImageView) target;
                that.postScale(detector.getScaleFactor(), that.mMidPntX, that.mMidPntY);

                return true;
            }
            case 2: {
                ZoomableView cZoomableView = (ZoomableView) target;
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();

                // Records the world point under the focus before zooming so the centre can be
                // solved to keep it there.
                double anchorX = cZoomableView.toWorldX(focusX);
                double anchorY = cZoomableView.toWorldY(focusY);

                // Clamps zoom to 0.0001..1e7.
                cZoomableView.zoom = Math.max(0.0001, Math.min(1E7, cZoomableView.zoom * scaleFactor));

                // The Y term has the opposite sign from X, so world Y runs against screen Y here.
                cZoomableView.centerX = anchorX - (focusX - cZoomableView.getWidth() / 2.0) / cZoomableView.zoom;
                cZoomableView.centerY = anchorY + (focusY - cZoomableView.getHeight() / 2.0) / cZoomableView.zoom;

                cZoomableView.invalidate();
                return true;
            }
            case 3: {
                PinchController that = (PinchController) target;
                // Keeps a running product of the step factors over the whole pinch.
                that.scaleFactor *= detector.getScaleFactor();
                return true;
            }
            case 4: {
                ZoomTarget that = (ZoomTarget) target;
                // Passes an absolute target scale; any limits are left to setZoom.
                that.setZoom(that.zoomState.scale * detector.getScaleFactor());

                return true;
            }
            case 5: {
                ZoomTargetHolder that = (ZoomTargetHolder) target;
                that.setZoom(that.zoomState.scale * detector.getScaleFactor());

                return true;
            }
            case 6: {
                PdfPageView that = (PdfPageView) target;

                that.zoomTo(
                        that.zoom * detector.getScaleFactor(),
                        detector.getFocusX(),
                        detector.getFocusY()
                );

                return true;
            }
            default: {
                ScaleTargetAlt that = (ScaleTargetAlt) target;
                that.scaleTo(
                        that.scale * detector.getScaleFactor(),
                        detector.getFocusX(),
                        detector.getFocusY()
                );

                return true;
            }
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (type) {
            case 3: {
                PinchController that = (PinchController) target;

                // Resets the running product each pinch so the end check measures the whole
                // gesture.
                that.scaling = true;
                that.scaleFactor = 1f;

                return true;
            }
            default: {
                // Other types keep the superclass result, which lets the detector continue.
                return super.onScaleBegin(detector);
            }
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        switch (type) {
            case 3: {
                PinchController that = (PinchController) target;

                // A product above 1 reports Pinch out; exactly 1 or below reports Pinch in.
                that.onGesture(
                        that.scaleFactor > 1f ? "Pinch out" : "Pinch in",
                        false
                );

                break;
            }
            default: {
                super.onScaleEnd(detector);
            }
        }
    }
}
