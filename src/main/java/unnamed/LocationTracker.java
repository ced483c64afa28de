/*
 * LocationListener that caches the latest fix. onLocationChanged stores the Location and copies
 * its latitude and longitude into fields. The status and provider callbacks do nothing, so the
 * provider and availability flags are only changed by code that writes them directly.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * The device's place for the weather: which providers are on, whether a place can be had, and the
 * last place known (updates keep it current).
 */
public final class LocationTracker implements LocationListener {
    public boolean gpsEnabled;
    public boolean networkEnabled;
    public boolean canGetLocation;
    public android.location.LocationManager locationManager;
    public Location location;
    /**
     * 0.0 until the first update arrives, and indistinguishable from a real zero coordinate;
     * location stays null until then.
     */
    public double latitude;
    public double longitude;

    @Override
    public final void onLocationChanged(Location location) {
        this.location = location;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
