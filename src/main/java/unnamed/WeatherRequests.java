/*
 * A process-wide gate. begin and complete are synchronized on the class, so checking and setting
 * inFlight happen as one step across threads. The disabled flag lives in the shared preferences.
 */
package unnamed;

import android.content.Context;

/**
 * The weather refresh gate: one request at a time (begin/complete), and the weather switched off
 * ("weather_disabled"), when an answer that comes anyway is not saved.
 */
public final class WeatherRequests {
    public static boolean inFlight;

    private WeatherRequests() {
    }

    /** Whether a request may start now; it then counts as running until complete. */
    public static synchronized boolean begin() {
        // A second begin before complete returns false. Every begin that returned true needs a
        // matching complete, or no later request can start.
        if (inFlight) {
            return false;
        }
        inFlight = true;
        return true;
    }

    public static synchronized void complete() {
        inFlight = false;
    }

    public static boolean isDisabled(Context context) {
        // The flag defaults to false, so weather stays on until it is set.
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("weather_disabled", false);
    }

    public static void setDisabled(Context context, boolean disabled) {
        PreferenceHelper.getPreferences(context.getApplicationContext()).edit().putBoolean("weather_disabled", disabled).apply();
    }
}
