/*
 * Draws three bitmaps stacked back, middle, top. Each is scaled to cover the view with spare room
 * and offset by its factor times the current tilt. The accelerometer is registered only while the
 * view is attached and shown: updateListening runs on attach and on visibility changes,
 * stopListening on detach, and stopping also resets the tilt to zero. Each reading is turned into
 * a target tilt clamped to plus or minus MAX_TILT, passed through MathUtil.blend into tiltX and
 * tiltY, and followed by a redraw.
 */
package desktop.CustomViews;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MathUtil;

/**
 * Three-layer parallax wallpaper: a back, a middle and a top (front) picture, each filling the
 * view. While the view is shown, the accelerometer's tilt moves every layer by its own factor, so
 * layers with different factors slide against each other (the defaults -0.5, 0.5 and 1.1 move the
 * back layer against the tilt and the front one furthest with it).
 */
public class ParallaxView extends View implements SensorEventListener {

    /** Tilt is held to this range, as on the plain motion wallpaper. */
    public static final float MAX_TILT = 0.1f;

    /**
     * Read at every draw. The size of the factor also sets how much spare margin drawLayer gives
     * that layer.
     */
    public float backFactor = -0.5f;
    public float middleFactor = 0.5f;
    public float topFactor = 1.1f;
    public Bitmap backBitmap;
    public Bitmap middleBitmap;
    public Bitmap topBitmap;
    /** Smoothed tilt, -0.1 to 0.1; a layer moves factor * tilt * the view's width (height). */
    public float tiltX;
    public float tiltY;
    public SensorManager sensorManager;
    public boolean listening;
    /**
     * Bitmap filtering keeps the scaled pictures smooth.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();

    public ParallaxView(Context context) {
        this(context, null);
    }

    public ParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the three layers (any may be null); the tilt keeps its current value. */
    public final void setLayers(Bitmap back, Bitmap middle, Bitmap top) {
        backBitmap = back;
        middleBitmap = middle;
        topBitmap = top;
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateListening();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopListening();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateListening();
    }

    /** The sensor runs only while the view is attached and shown; a hidden view rests centred. */
    public final void updateListening() {
        if (isAttachedToWindow() && isShown()) {
            // Returns early so the listener is never registered twice.
            if (listening) return;
            if (sensorManager == null) {
                sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            }
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer the layers stay centred; listening stays false, so a later
            // call tries again.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                listening = true;
            }
        } else {
            stopListening();
        }
    }

    public final void stopListening() {
        // Unregisters only after a successful registration.
        if (listening && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listening = false;
        // Zero tilt centres the layers, so a view shown again starts from the centre.
        tiltX = 0.0f;
        tiltY = 0.0f;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Ignores readings from any other sensor type.
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float ax = event.values[0];
        float ay = event.values[1];
        // In landscape the device axes are swapped so the layers follow the screen, not the
        // hardware.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float t = ax;
            ax = ay;
            ay = t;
        }
        // Fractions of gravity times 0.04; holding the phone at about 30 degrees (ay 5) is level.
        float x = Math.max(-MAX_TILT, Math.min(MAX_TILT, -(ax / 9.8f) * 0.04f));
        float y = Math.max(-MAX_TILT, Math.min(MAX_TILT, ((ay - 5.0f) / 9.8f) * 0.04f));
        tiltX = MathUtil.blend(x, tiltX, 0.15f, tiltX);
        tiltY = MathUtil.blend(y, tiltY, 0.15f, tiltY);
        invalidate();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: each later layer is drawn over the earlier ones.
        drawLayer(canvas, backBitmap, backFactor);
        drawLayer(canvas, middleBitmap, middleFactor);
        drawLayer(canvas, topBitmap, topFactor);
    }

    /**
     * Draws bmp centre-cropped over the view, enlarged by the most it can move at full tilt on each
     * side, then shifted by factor * tilt.
     */
    public final void drawLayer(Canvas canvas, Bitmap bmp, float factor) {
        int w = getWidth();
        int h = getHeight();
        if (bmp == null || bmp.isRecycled() || w == 0 || h == 0) return;
        // For factor 1.1 the margin is 1 + 0.2 * 1.1 = 1.22, so the picture is 22% larger than
        // cover. Full tilt shifts it by 0.11 of the view's width, exactly the 11% spare on each
        // side, so no edge shows.
        float margin = 1.0f + 2.0f * MAX_TILT * Math.abs(factor);
        // The larger of the two ratios makes the picture cover both dimensions; the other
        // dimension overflows evenly.
        float scale = Math.max((float) w / bmp.getWidth(), (float) h / bmp.getHeight()) * margin;
        matrix.setScale(scale, scale);
        // The first term centres the scaled picture, and the second adds the tilt offset in pixels
        // of the view's width and height.
        matrix.postTranslate((w - bmp.getWidth() * scale) / 2.0f + factor * tiltX * w,
                (h - bmp.getHeight() * scale) / 2.0f + factor * tiltY * h);
        canvas.drawBitmap(bmp, matrix, paint);
    }
}
