/*
 * Vertical layout with a hint line and a value line for the device's default sensor of one type.
 * As a SensorEventListener it writes every reading's values into valueView, three spaces apart.
 * The code that registers it must also set listening, because onDetachedFromWindow unregisters
 * only when listening is true.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tool's live sensor reading. When it starts (TaskRunnable2 kind 11) the hint is hidden and the
 * widget listens to its sensor, once; each reading's values are shown in valueView. Leaving the
 * screen stops the listening.
 */
public final class SensorWidget extends LinearLayout implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final TextView hintView;
    public final TextView valueView;
    /**
     * Must be set true by whoever registers this listener, or detaching leaves the listener
     * registered.
     */
    public boolean listening;

    public SensorWidget(Context context, int sensorType, CharSequence hint) {
        super(context);
        setOrientation(VERTICAL);
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service, or no sensor of that type, sensor stays null.
        this.sensor = this.sensorManager == null ? null : this.sensorManager.getDefaultSensor(sensorType);
        this.hintView = new TextView(context);
        this.hintView.setText(hint);
        addView(this.hintView);
        this.valueView = new TextView(context);
        addView(this.valueView);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        StringBuilder text = new StringBuilder();
        for (float value : event.values) {
            // The separator goes before every value but the first. Example: values {1.0, 2.5}
            // become two formatted numbers with three spaces between them.
            if (text.length() > 0) {
                text.append("   ");
            }
            text.append(MathUtils.format(value));
        }
        // Each reading replaces the shown text whole; readings aren't kept.
        this.valueView.setText(text);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // The readings are shown as they come, whatever their accuracy.
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.listening) {
            // listening is cleared after unregistering, so a later detach doesn't unregister
            // again.
            this.sensorManager.unregisterListener(this);
            this.listening = false;
        }
    }
}
