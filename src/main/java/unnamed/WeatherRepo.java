/*
 * Holds the weather widgets' shared weather state and its helpers. refresh runs at most one
 * refresh at a time on a single background thread, guarded by the refreshing flag. cached and
 * lastError are volatile, so other threads see the latest value. toWeatherData turns a snapshot
 * into the screens' model through kelvin and conditions, while getLastLocation and resolveCity
 * supply the place.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.calroro.maclauncher.model.weather.Current;
import com.calroro.maclauncher.model.weather.Daily;
import com.calroro.maclauncher.model.weather.Hourly;
import com.calroro.maclauncher.model.weather.Temp;
import com.calroro.maclauncher.model.weather.Weather;
import com.calroro.maclauncher.model.weather.WeatherData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The weather widgets' weather (refreshed by UiTask 16 on executor): the last snapshot read, why
 * the last refresh gave nothing, and whether one is running.
 */
public final class WeatherRepo {
    /**
     * There is one worker thread, so queued refresh tasks run one after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static volatile WeatherSnapshot cached;
    public static volatile WeatherError lastError;

    private WeatherRepo() {
    }

    /**
     * Starts a refresh (UiTask 16) on executor unless one is running; callback hears, off the main
     * thread, once the new weather is saved (not when the refresh gave nothing, see lastError).
     */
    public static void refresh(Context context, CompletionListener callback) {
        // compareAndSet makes the check and the set one step, so two callers at once still start
        // only one task. The losing caller's callback is never called, and its request is dropped.
        if (refreshing.compareAndSet(false, true)) {
            executor.execute(new UiTask(context, callback, (byte) 16));
        }
    }

    /**
     * A snapshot in the shape the weather screens read (weather_response): temperatures in Kelvin,
     * times in seconds, the condition ("Clear", "Rain", ...) as each entry's main and description,
     * the label the screens put into words. The air quality has no place there.
     */
    public static WeatherData toWeatherData(WeatherSnapshot snapshot) {
        WeatherData data = new WeatherData();
        // A missing coordinate becomes 0.
        data.lat = snapshot.latitude != null ? snapshot.latitude.floatValue() : 0f;
        data.lon = snapshot.longitude != null ? snapshot.longitude.floatValue() : 0f;
        data.location = snapshot.name;
        Current current = new Current();
        // updatedAt is in milliseconds and dt is in seconds, so 5,000 ms becomes 5.
        current.dt = (int) (snapshot.updatedAt / 1000L);
        // sunrise and sunset are already in seconds and are only narrowed to int.
        current.sunrise = (int) snapshot.sunrise;
        current.sunset = (int) snapshot.sunset;
        current.temp = kelvin(snapshot.temperature);
        current.feels_like = kelvin(snapshot.feelsLike);
        current.humidity = snapshot.humidity;
        current.wind_speed = snapshot.windSpeed;
        current.weather = conditions(snapshot.condition, snapshot.icon);
        data.current = current;
        data.daily = new ArrayList<>();
        // daily must hold DailyForecast and hourly must hold HourlyForecast objects; any other
        // element fails the cast.
        for (Object o : snapshot.daily) {
            DailyForecast day = (DailyForecast) o;
            Daily daily = new Daily();
            daily.dt = (int) (day.time / 1000L);
            daily.temp = new Temp();
            daily.temp.min = kelvin(day.tempMin);
            daily.temp.max = kelvin(day.tempMax);
            // The screens' day temperature is the mean of min and max, so min 10 °C and max 20 °C
            // give about 288.15 K.
            daily.temp.day = (daily.temp.min + daily.temp.max) / 2f;
            // Forecast entries pass no condition, so their main and description are null and only
            // the icon is set.
            daily.weather = conditions(null, day.icon);
            data.daily.add(daily);
        }
        data.hourly = new ArrayList<>();
        for (Object o : snapshot.hourly) {
            HourlyForecast hour = (HourlyForecast) o;
            Hourly hourly = new Hourly();
            hourly.dt = (int) hour.time;
            hourly.temp = kelvin(hour.temperature);
            hourly.weather = conditions(null, hour.icon);
            data.hourly.add(hourly);
        }
        return data;
    }

    /**
     * °C to Kelvin. The screens show whole degrees by cutting off the fraction of kelvin - 273.15,
     * and the float nearest celsius + 273.15 may fall just short of it (14.0 gave 287.14999, shown
     * as 13): the sum is moved one float step further from 273.15, on the side of celsius, so that
     * a whole degree shows as that degree.
     */
    public static float kelvin(float celsius) {
        // ulp(273.15f) is 2^-15, about 0.00003. copySign of +0.0 is positive, so 0 °C also gets
        // the upward step and shows as 0. At -5 °C the step goes downward: -5.00003 is cut toward
        // zero and still shows as -5.
        return celsius + 273.15f + Math.copySign(Math.ulp(273.15f), celsius);
    }

    /**
     * Wraps one entry in a new single-element list, the shape the model's weather field takes;
     * condition serves as both main and description.
     */
    public static ArrayList<Weather> conditions(String condition, String icon) {
        Weather weather = new Weather();
        weather.main = condition;
        weather.description = condition;
        weather.icon = icon;
        ArrayList<Weather> list = new ArrayList<>();
        list.add(weather);
        return list;
    }

    /** The newest last known place of the network and GPS providers; null without permission. */
    public static Location getLastLocation(Context context) {
        // Either coarse or fine permission is enough; without both, the method returns null before
        // touching the location service.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest getTime wins, so a network
        // fix from a minute ago beats an older GPS fix. The result is null when no provider has a
        // fix.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** The town of the place, or null when the geocoder names none. */
    public static String resolveCity(Context context, Location location) {
        // At most one address is asked for. Any exception from the geocoder ends in null, so
        // callers only need to test for null.
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            // Locality comes first, then the sub-admin area; both may be null, so null can also
            // come back from here.
            return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        } catch (Exception e) {
            return null;
        }
    }
}
