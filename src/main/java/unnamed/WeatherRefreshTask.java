/*
 * A Runnable that does one of two jobs chosen by kind; its inputs arrive as untyped first, second
 * and third objects that run casts back for each kind. Kind 0 finishes a location lookup on the
 * weather settings screen. It stops location updates, closes the progress dialog, names the city
 * and starts a refresh that shows the weather once it is saved. Kind 24 loads a banner ad if the
 * activity is still alive.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calroro.maclauncher.activity.WeatherSettings;
import com.calroro.maclauncher.model.weather.WeatherData;
import com.themestime.mac.ui.launcher.R;

/**
 * Kind 0: the weather screen's location request, 5 s on (ServiceRequest, its LocationTracker, the
 * stored weather and its date): updates stop, the progress closes, and the weather of the place
 * found is fetched and shown under its city; a new city makes the weather due again. Kind 24: a banner asked for before the ad SDK was ready, loaded once it is (queued with
 * FileExplorerApp.runWhenReady).
 */
public final class WeatherRefreshTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;
    public final String date;

    public WeatherRefreshTask(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
        // Through this constructor date stays null, so a kind 0 task built here always clears the
        // stored weather_date.
        this.date = null;
    }

    public WeatherRefreshTask(Object request, Object tracker, Object weatherData, String date) {
        this.first = request;
        this.second = tracker;
        this.third = weatherData;
        // This constructor always makes a kind 0 task and is the only one that sets date.
        this.kind = 0;
        this.date = date;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WeatherSettings settings = (WeatherSettings) ((ServiceRequest) first).target;
                LocationTracker tracker = (LocationTracker) second;
                WeatherData weatherData = (WeatherData) third;
                // Updates are stopped first, so the tracker stops reporting even when the screen
                // is already gone and the method returns early below.
                if (tracker.locationManager != null) {
                    tracker.locationManager.removeUpdates(tracker);
                }
                // dismiss can throw once the dialog's window is gone; the failure is only logged,
                // so the steps after it still run.
                try {
                    settings.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A finishing or destroyed screen gets no toast and no refresh.
                if (settings.isFinishing() || settings.isDestroyed()) {
                    return;
                }
                if (!tracker.canGetLocation || tracker.location == null) {
                    ToastUtils.makeText(settings, R.string.location_not_found, 1).show();
                    return;
                }
                String city = LauncherUtils.getCityName(settings, tracker.latitude, tracker.longitude);
                // A place the geocoder cannot name ends the task silently, with no toast.
                if (city == null || city.isEmpty()) {
                    return;
                }
                String oldCity = weatherData != null ? weatherData.location : null;
                // A weather fetched for another place (or never) is due again.
                if (date == null || date.isEmpty() || !city.equals(oldCity)) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings.getApplicationContext()).edit();
                    editor.putString("weather_date", "");
                    editor.apply();
                }
                // The weather of the place found is fetched (UiTask 16 reads the same last known
                // place) and saved under the place's name; once it is saved the screen shows both.
                // A failed fetch leaves the stored weather, its place and the screen as they were.
                WeatherRepo.refresh(settings, () -> settings.runOnUiThread(settings::showWeather));
                return;
            }
            case 24: {
                Activity activity = (Activity) first;
                // The ad is loaded only while the activity is alive; otherwise the queued request
                // is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LauncherUtils.loadBannerAd((BannerAdView) second, (AdRequest) third, activity);
                }
                return;
            }
            default:
                // Any kind other than 0 and 24 throws.
                throw new IllegalStateException("kind " + kind);
        }
    }
}
