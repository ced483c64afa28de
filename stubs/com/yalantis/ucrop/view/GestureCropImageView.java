package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for uCrop's crop image view: keeps a scale between its minimum and maximum and the crop
 * rectangle; the picture itself is never transformed (there is no crop screen).
 */
public class GestureCropImageView extends ImageView {
    public final RectF mCropRect = new RectF();
    private float currentScale = 1.0f;
    private float minScale = 1.0f;
    private float maxScale = 10.0f;
    /** The midpoint of the first two fingers, the centre a pinch scales about. */
    public float mMidPntX;
    public float mMidPntY;

    public GestureCropImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            mMidPntX = (event.getX(0) + event.getX(1)) / 2;
            mMidPntY = (event.getY(0) + event.getY(1)) / 2;
        }
        return super.onTouchEvent(event);
    }

    public void cancelAllAnimations() {
    }

    /**
     * uCrop's view moves and scales the picture, animated if asked, until it covers the crop
     * rectangle; this stub ignores animate and only clamps the stored scale.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        currentScale = Math.max(minScale, Math.min(maxScale, currentScale));
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void zoomInImage(float scale, float centerX, float centerY) {
        if (scale <= maxScale) {
            currentScale = scale;
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        float scale = currentScale * deltaScale;
        if (scale >= minScale && scale <= maxScale) {
            currentScale = scale;
        }
    }
}
