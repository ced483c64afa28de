/*
 * Listens to the proximity sensor. On the first reading below the sensor's maximum range, it
 * unregisters itself and marks the test passed in the result view. Readings at the maximum range
 * mean nothing is near, so they are ignored and listening goes on.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

/**
 * The proximity test: passes, and stops listening, once something comes nearer than the sensor's
 * maximum range (a hand over the top of the phone).
 */
public final class ProximityListener implements SensorEventListener {
    public final HardwareTestPanel panel;
    public final Sensor sensor;
    public final SensorManager sensorManager;
    public final TextView result;

    public ProximityListener(HardwareTestPanel panel, Sensor sensor, SensorManager sensorManager, TextView result) {
        this.panel = panel;
        this.sensor = sensor;
        this.sensorManager = sensorManager;
        this.result = result;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Many proximity sensors report only near or far, with far equal to the maximum range, so
        // any lower value counts as near.
        if (event.values[0] < sensor.getMaximumRange()) {
            // Unregistering before reporting stops later events from reporting the pass again.
            sensorManager.unregisterListener(this);
            panel.showResult(result, true);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
