package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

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
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static volatile WeatherSnapshot cached;
    public static volatile WeatherError lastError;

    private WeatherRepo() {
    }

    /** The newest last known place of the network and GPS providers; null without permission. */
    public static Location getLastLocation(Context context) {
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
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
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        } catch (Exception e) {
            return null;
        }
    }
}
