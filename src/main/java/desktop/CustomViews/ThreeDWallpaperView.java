/*
 * Shows a 3D model in a WebView and turns its camera as the phone tilts. load stores the orbit
 * settings and creates the WebView on first use. It then reloads the page only when the key of
 * model, background, distance and background flag changes; otherwise it just pushes the new orbit.
 * Each accelerometer event becomes a clamped, smoothed tilt that applyOrbit adds to the base
 * angles before calling the page's setOrbit. Listening follows attach, detach and visibility, and
 * starts only once a WebView exists.
 */
package desktop.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Locale;

import unnamed.MathUtil;
import unnamed.ModelViewerPage;

/**
 * 3D model wallpaper: a web page shows the model with the camera at (theta, phi), and the phone's
 * tilt turns the camera up to maxYawOffset degrees sideways and maxPitchOffset degrees up or down.
 * The page is built by ModelViewerPage; a load with the same settings keeps the page.
 */
public class ThreeDWallpaperView extends FrameLayout implements SensorEventListener {
    public SensorManager sensorManager;
    public WebView webView;
    public boolean listening;
    /**
     * Key of the page now in the WebView; null forces the next load to rebuild the page.
     */
    public String loadedKey;
    public float cameraTheta;
    public float cameraPhi = 75.0f;
    public int maxYawOffset = 15;
    public int maxPitchOffset = 15;
    /** Smoothed tilt, -1 to 1 of the offsets. */
    public float tiltX;
    /**
     * Vertical share of the tilt, scaled by maxPitchOffset in applyOrbit.
     */
    public float tiltY;

    public ThreeDWallpaperView(Context context) {
        this(context, null);
    }

    public ThreeDWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The detail screen's name for load. */
    public final void loadModel(String modelUrl, String backgroundUrl, float cameraDistance, boolean useAsBackground, int maxYaw, int maxPitch, float theta, float phi) {
        load(modelUrl, backgroundUrl, cameraDistance, useAsBackground, maxYaw, maxPitch, theta, phi);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void load(String modelUrl, String backgroundUrl, float cameraDistance, boolean useAsBackground, int maxYaw, int maxPitch, float theta, float phi) {
        // Stored before the key check, so applyOrbit also uses the new orbit when the page is
        // kept.
        maxYawOffset = maxYaw;
        maxPitchOffset = maxPitch;
        cameraTheta = theta;
        cameraPhi = phi;
        // Theta, phi and the offsets are not in the key, so changing only them never reloads. A
        // new backgroundUrl does reload, although build only learns whether one is set. A null URL
        // becomes the text "null", e.g. "a|null|2.5|false".
        String key = modelUrl + "|" + backgroundUrl + "|" + cameraDistance + "|" + useAsBackground;
        if (webView == null) {
            webView = new WebView(getContext());
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            // The wallpaper only follows the tilt; touches go to the home screen above it.
            webView.setClickable(false);
            webView.setFocusable(false);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // A new WebView has nothing loaded, so the key is cleared to force the load below.
            loadedKey = null;
        }
        if (key.equals(loadedKey)) {
            // Same page: only the camera moves, and whatever the page holds stays.
            applyOrbit();
        } else {
            loadedKey = key;
            // The page starts at the base theta and phi; the tilt is only added by the next
            // applyOrbit.
            webView.loadDataWithBaseURL(null, ModelViewerPage.build(cameraDistance, useAsBackground && backgroundUrl != null && !backgroundUrl.isEmpty(), theta, phi),
                    "text/html", "utf-8", null);
        }
        // Listening needs the WebView, so the first load is what can start the sensor.
        updateListening();
    }

    /** Sends the camera position, the base orbit plus the tilt's share of the offsets, to the page. */
    public final void applyOrbit() {
        if (webView == null) return;
        // Example: cameraTheta 0, tiltX 0.5 and maxYawOffset 15 give theta 7.5.
        float theta = cameraTheta + tiltX * maxYawOffset;
        float phi = cameraPhi + tiltY * maxPitchOffset;
        // Locale.US keeps the decimal point in every locale, e.g. setOrbit(7.500000,75.000000);
        // the script's result is ignored.
        webView.evaluateJavascript(String.format(Locale.US, "setOrbit(%f,%f)", theta, phi), null);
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

    /** The tilt is read only while a model is loaded and the view is attached and shown. */
    public final void updateListening() {
        if (webView != null && isAttachedToWindow() && isShown()) {
            // Avoids registering this listener twice.
            if (listening) return;
            if (sensorManager == null) {
                sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            }
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer, listening stays false and the camera keeps its base orbit;
            // each later call tries again.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                listening = true;
            }
        } else {
            stopListening();
        }
    }

    public final void stopListening() {
        if (listening && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Reset even when no manager was ever obtained.
        listening = false;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        float ax = event.values[0];
        float ay = event.values[1];
        // In landscape the device's x and y axes swap roles against the screen, so the readings
        // swap too.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float t = ax;
            ax = ay;
            ay = t;
        }
        // Half of gravity sideways (about 30 degrees of roll) turns the camera by the full yaw
        // offset; the phone held at about 30 degrees from upright (ay 5) is level.
        float x = Math.max(-1.0f, Math.min(1.0f, -ax / 4.9f));
        // Examples: ay 9.8 (upright) gives 0.98; ay 0 (flat) gives -1.02, clamped to -1; ax -4.9
        // makes x exactly 1.
        float y = Math.max(-1.0f, Math.min(1.0f, (ay - 5.0f) / 4.9f));
        // Each reading is folded into the previous tilt by MathUtil.blend with 0.15, and the
        // camera moves at once.
        tiltX = MathUtil.blend(x, tiltX, 0.15f, tiltX);
        tiltY = MathUtil.blend(y, tiltY, 0.15f, tiltY);
        applyOrbit();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
