/*
 * Turns raw sensor events into two stored values, a smoothed compass heading and a per-day step
 * count, and refreshes the matching widgets. configure is the entry point: it checks whether each
 * widget is enabled and registers or unregisters this listener, after which the system calls
 * onSensorChanged for each reading. Every state field is static, so the COMPASS and PEDOMETER
 * instances share one copy, and each mode works on its own group of fields. Stored values are
 * throttled by time and by size of change before a widget is refreshed.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.calroro.maclauncher.FileExplorerApp;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Sensor listener behind the compass (mode 0) and pedometer (mode 1) widgets.
 * Stores the smoothed heading or today's step count in preferences and
 * refreshes the matching widgets while the screen is on.
 */
public final class SensorTracker implements SensorEventListener {

    /**
     * Instance for mode 0; configure and onSensorChanged branch on mode, so each instance drives
     * only its own sensors.
     */
    public static final SensorTracker COMPASS = new SensorTracker((byte) 0);

    /** Daily step counter. */
    public static final SensorTracker PEDOMETER = new SensorTracker((byte) 1);

    public final byte mode; // 0 = compass, 1 = pedometer

    public SensorTracker(byte mode) {
        this.mode = mode;
    }

    // ---- Compass ----

    public static volatile boolean compassActive;

    // ---- Raw samples ----

    public static float[] gravity;
    /**
     * Latest accelerometer and magnetometer readings, copied from each event; both must be present
     * before a heading is computed.
     */
    public static float[] geomagnetic;

    // ---- Reused scratch ----

    public static final float[] rotationMatrix = new float[9];
    public static final float[] orientation = new float[3];

    // ---- Smoothed heading + throttle ----

    public static volatile float heading;
    /**
     * False until the first reading, which is taken as the heading unsmoothed.
     */
    public static volatile boolean headingInitialized;
    public static volatile long lastHeadingMs;

    /**
     * NaN until the first heading is stored, which makes that first one skip the deadband check.
     */
    public static volatile float lastReportedHeading = Float.NaN;

    /** Minimum heading change, in degrees, before the widget is refreshed. */
    private static final float UPDATE_DEADBAND_DEG = 1.5f;

    public static SharedPreferences compassPrefs;

    // ---- Pedometer ----

    public static volatile boolean pedometerActive;
    public static SharedPreferences pedometerPrefs;
    public static volatile long lastStepEventMs;
    /** steps_today at the last widget refresh. */
    public static volatile int lastStepsReported = -1;

    /** Register/unregister based on whether the compass or pedometer widget is enabled. */
    public final void configure(final Context context) {
        if (mode == 0) {
            // Serializes configure calls on this instance; together with compassActive this keeps
            // repeated calls from registering again.
            synchronized (this) {
                compassPrefs = WidgetUpdater.prefs(context);
                final boolean enabled = WidgetUpdater.isEnabled(context, "compass", "compass");
                if (enabled) {
                    if (!compassActive) {
                        final Object service =
                            context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                        final SensorManager sm = service instanceof SensorManager ? (SensorManager) service : null;
                        if (sm != null) {
                            final Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                            final Sensor mag = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                            // Both sensors are required; if either is missing, compassActive stays
                            // false and the next configure tries again.
                            if (accel != null && mag != null) {
                                sm.registerListener(this, accel, SensorManager.SENSOR_DELAY_UI);
                                sm.registerListener(this, mag, SensorManager.SENSOR_DELAY_UI);
                                compassActive = true;
                            }
                        }
                    }
                } else if (compassActive) {
                    final Object service =
                        context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                    final SensorManager sm = service instanceof SensorManager ? (SensorManager) service : null;
                    if (sm != null) sm.unregisterListener(this);
                    compassActive = false;
                }
            }
            return;
        }

        synchronized (this) {
            pedometerPrefs = WidgetUpdater.prefs(context);
            final boolean enabled = WidgetUpdater.isEnabled(context, "pedometer", "steps");
            // ACTIVITY_RECOGNITION is a runtime permission on API 29+.
            final boolean granted = Build.VERSION.SDK_INT < 29
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                    == PackageManager.PERMISSION_GRANTED;
            // A disabled widget and a missing permission both lead to unregistering the step
            // counter.
            if (enabled && granted) {
                startPedometer(context);
            } else {
                stopPedometer(context);
            }
        }
    }

    /** start: register the step-counter listener if not already active. */
    public void startPedometer(final Context context) {
        if (pedometerActive) return;
        final Object service = context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        final SensorManager sm = service instanceof SensorManager ? (SensorManager) service : null;
        if (sm == null) return;
        final Sensor counter = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sm.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            // Stays false on a device without a step counter, so the next configure tries again.
            pedometerActive = true;
        }
    }

    /** stop: unregister; safe to call when nothing was started. */
    public void stopPedometer(final Context context) {
        if (!pedometerActive) return;
        final Object service = context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        final SensorManager sm = service instanceof SensorManager ? (SensorManager) service : null;
        if (sm != null) sm.unregisterListener(this);
        pedometerActive = false;
    }

    private void onCompassAccuracyChanged(final Sensor sensor, final int accuracy) {}

    private void onPedometerAccuracyChanged(final Sensor sensor, final int accuracy) {}

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        if (mode == 0) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Cloned because the system may reuse the event's values array after this call
                    // returns.
                    gravity = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    geomagnetic = event.values.clone();
                    break;
            }
            if (gravity == null || geomagnetic == null) return;

            // getRotationMatrix returns false when it cannot derive a rotation from the two
            // vectors, and the event is then dropped.
            if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                return;
            }
            SensorManager.getOrientation(rotationMatrix, orientation);
            // The azimuth in radians becomes degrees normalized to [0, 360), e.g. -90 becomes 270.
            float deg = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;

            // Exponential smoothing on the shortest circular path.
            if (!headingInitialized) {
                heading = deg;
                headingInitialized = true;
            } else {
                // diff is the signed shortest turn in [-180, 180), and the heading moves a quarter
                // of it. Heading 350, reading 10: diff = (10 - 350 + 540) % 360 - 180 = 20,
                // heading = (350 + 5 + 360) % 360 = 355.
                float diff = ((deg - heading + 540f) % 360f) - 180f;
                heading = (heading + 0.25f * diff + 360f) % 360f;
            }

            final long now = SystemClock.elapsedRealtime();
            // A heading is stored at most every 150 ms of elapsedRealtime; lastHeadingMs starts at
            // 0.
            if (now - lastHeadingMs < 150L) return;
            if (!Float.isNaN(lastReportedHeading)) {
                float d = Math.abs(lastReportedHeading - heading) % 360f;
                // Circular distance: last 359 and heading 1 give 358, folded to 2, which passes
                // the 1.5 degree deadband.
                if (d > 180f) d = 360f - d;
                if (d < UPDATE_DEADBAND_DEG) return;
            }
            // Both are updated only when a heading is stored, so small drifts add up until they
            // exceed the deadband.
            lastHeadingMs = now;
            lastReportedHeading = heading;

            // apply() is async — safe to call from the main thread.
            if (compassPrefs != null) {
                final SharedPreferences.Editor editor = compassPrefs.edit();
                if (editor != null) editor.putFloat("compass_heading", heading).apply();
            }

            // Refresh only while the screen is on.
            final Context app = FileExplorerApp.instance;
            // Without an application instance or with the screen off, only the preference is
            // written.
            if (app != null && isInteractive(app)) {
                final List<String> ids = WidgetUpdater.widgetIds(app, "compass", "compass");
                if (!ids.isEmpty()) {
                    WidgetUpdater.update(app, ids);
                }
            }
            return;
        }

        // Step events before the first configure are ignored because pedometerPrefs is still null.
        final SharedPreferences prefs = pedometerPrefs;
        if (prefs == null) return;
        final float[] values = event.values;
        if (values.length == 0) return;
        // The step counter reports a running total since the last reboot, so today's steps are
        // derived against a stored baseline.
        final int counter = (int) values[0];

        final long day = LocalDate.now().toEpochDay();
        final long baselineDay = prefs.getLong("steps_baseline_day", -1L);
        final int baseline = prefs.getInt("steps_baseline", 0);
        // A stored baseline day of -1 means nothing has been stored yet, which also takes this
        // branch.
        if (baselineDay != day || counter < baseline) {
            // New day, or the counter fell below the baseline (e.g. after a
            // reboot): archive the previous day and re-seed the baseline.
            final SharedPreferences.Editor editor = prefs.edit();
            // The previous day's count is archived under steps_day_ plus its epoch day, only when
            // a real earlier day exists.
            if (baselineDay >= 0 && baselineDay != day) {
                editor.putInt(StringConcat.concat("steps_day_", baselineDay),
                    prefs.getInt("steps_today", 0));
                // Drop archived days older than 14 days.
                final List<String> stale = new ArrayList<String>();
                for (String key : prefs.getAll().keySet()) {
                    if (key.startsWith("steps_day_")) stale.add(key);
                }
                for (String key : stale) {
                    final Long histDay = StringsKt.toLongOrNull(
                        StringsKt.removePrefix(key, "steps_day_"));
                    // Keys more than 14 days before today are removed: for day 20000,
                    // steps_day_19985 goes and steps_day_19986 stays. A suffix that does not parse
                    // counts as day 0.
                    if ((histDay == null ? 0L : histDay.longValue()) < day - 14) {
                        editor.remove(key);
                    }
                }
            }
            // Keep today's count when only the baseline is reset.
            final int carriedSteps = baselineDay == day
                ? prefs.getInt("steps_today", 0) : 0;
            // On the same day after a counter drop, the baseline absorbs today's count: with 500
            // stored and the counter back at 20 the baseline becomes -480, so a later counter of
            // 30 gives 510. On a new day today starts at 0. This event refreshes no widget.
            editor.putLong("steps_baseline_day", day)
                .putInt("steps_baseline", counter - carriedSteps)
                .putInt("steps_today", carriedSteps)
                .apply();
            return;
        }
        final int delta = counter - baseline;
        // apply updates the in-memory preferences at once, so the read below already sees this
        // count.
        prefs.edit().putInt("steps_today", delta < 0 ? 0 : delta).apply();

        final SharedPreferences current = pedometerPrefs;
        // Shows 0 when the stored baseline day is not today.
        final int steps = current == null
            || current.getLong("steps_baseline_day", -1L) != LocalDate.now().toEpochDay()
            ? 0 : current.getInt("steps_today", 0);
        // Refresh the widget at most once per second, and only when the count changed.
        if (steps == lastStepsReported) return;
        final long nowSteps = SystemClock.elapsedRealtime();
        // lastStepsReported advances only when this one-second gate passes, so a change inside the
        // gap is shown by the first event after it.
        if (nowSteps - lastStepEventMs < 1_000L) {
            return;
        }
        lastStepEventMs = nowSteps;
        lastStepsReported = steps;
        final Context app = FileExplorerApp.instance;
        if (app != null && isInteractive(app)) {
            final List<String> ids = WidgetUpdater.widgetIds(app, "pedometer", "steps");
            if (!ids.isEmpty()) {
                WidgetUpdater.update(app, ids);
            }
        }
    }

    /** Whether the screen is on; false if the power service can't be queried. */
    private static boolean isInteractive(final Context context) {
        try {
            final Object service = context.getSystemService(Context.POWER_SERVICE);
            final PowerManager pm = service instanceof PowerManager ? (PowerManager) service : null;
            return pm != null && pm.isInteractive();
        } catch (Throwable e) {
            // Any failure from the power service counts as screen off, so no widget is refreshed.
            return false;
        }
    }
}
