/*
 * A listener that also holds the latest reading of one sensor. Each event overwrites the previous
 * values and time, so readers only see the newest reading. Accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * A sensor read for a tool panel: its readings arrive on handler's thread and the last one is
 * kept in values with its time. token is the sensor type asked for; pending stays set until the
 * sensor was registered, or refused (TaskRunnable3 1 registers it, DispatchRunnable2 4 clears
 * pending for a refused one).
 */
public class PagerAdapterState implements SensorEventListener {
    public final Handler handler;
    public int token;
    public boolean pending;
    public float[] values;
    public long timestamp;

    public PagerAdapterState(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Cloned because the system may reuse an event's values array for later events.
        this.values = event.values.clone();
        // SensorEvent.timestamp is in nanoseconds.
        this.timestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
