/*
 * Checks the launcher's weather widget and the weather screen it opens against a local weather
 * server, whose base URL is written into the default preferences before home starts. setUp starts
 * that server, fixes its clock, grants location and enables the network provider, then puts the
 * device at Oslo. moveTo later replaces the last known network fix, and the PlaceNames shadow
 * turns the two test latitudes into town names. temperatureAt asks the same server for the reading
 * the views must show, so most assertions compare against the server's answer rather than
 * constants. Helpers find the widget's face on the first desktop page and start the weather screen
 * from a tap on it.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.weather.WeatherServer;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.WeatherError;
import unnamed.WeatherRepo;

/**
 * The weather widget (10004) from Customise -> widgets and the weather screen it opens
 * show what the weather server answered for the device's place. Robolectric's geocoder names no
 * town, so the device's geocoder here is PlaceNames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WeatherWidgetTest.PlaceNames.class)
public class WeatherWidgetTest {
    /**
     * Latitude then longitude. PlaceNames recognises a place only by an exact match on the
     * latitude element, so moveTo and the shadow must read these same constants.
     */
    private static final double[] OSLO = {59.91, 10.75};
    private static final double[] CAIRO = {30.04, 31.24};
    private Application app;
    /**
     * Stopped in tearDown; the failed-fetch test stops it earlier so that fetches fail.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        app = LauncherBoot.installApps();
        server = WeatherServer.start(0);
        // Dividing by 1000 turns milliseconds into seconds. A test may overwrite this before
        // starting home, as the first test does, so the launcher's fetch uses that moment too.
        server.now = System.currentTimeMillis() / 1000L; // one moment for the whole test
        // commit() writes synchronously, so the launcher started afterwards already reads this
        // server's URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weather_server", server.baseUrl()).commit();
        // Both permissions and an enabled network provider must be in place before home starts,
        // because the widget's first fetch works from the last known network fix that moveTo sets.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Every test starts at Oslo; later moves only change the last known fix, not what is
        // already on screen.
        moveTo(OSLO);
    }

    @After
    public void tearDown() {
        server.stop();
        // Dropping the launcher's database keeps the placed widget from carrying into the next
        // test.
        LauncherBoot.dropDatabase(app);
    }

    /** The device's geocoder: the town of the test's places. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Always returns exactly one address, whatever maxResults is. Latitude 59.91 gives Oslo
         * and 30.04 gives Cairo; any other latitude, such as 0.0, gets a null locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality(latitude == OSLO[0] ? "Oslo" : latitude == CAIRO[0] ? "Cairo" : null);
            return Collections.singletonList(address);
        }
    }

    private void moveTo(double[] place) {
        // The fix is stamped with the current time and replaces the previous last known network
        // location, so the next lookup sees the new place.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(place[0]);
        fix.setLongitude(place[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** The server's temperature now for the place, as the screens show it (whole °C, the fraction cut off). */
    private String temperatureAt(double[] place) throws Exception {
        // Asks the server directly with the place's latitude and longitude as strings and wind
        // speed in m/s, and reads the current block of the JSON answer.
        JSONObject current = new JSONObject(server.answer("/v1/forecast",
                Map.of("latitude", String.valueOf(place[0]), "longitude", String.valueOf(place[1]), "wind_speed_unit", "ms")))
                .getJSONObject("current");
        // The int cast truncates toward zero: 14.0 and 14.9 both give 14°C, and -0.5 gives 0°C.
        // The screens must show the same form for the equality checks to hold.
        return (int) current.getDouble("temperature_2m") + "°C";
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the string exactly.
        // contentEquals compares against the CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing in the subtree carries the text.
        return null;
    }

    private static String text(View root, int id) {
        // A missing root or id gives null instead of throwing, so this can sit inside until()
        // conditions before the widget or screen exists.
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The weather widget's face on the shown page, or null while there is none. */
    private static View widget(MainActivity home) {
        // Only the desktop pager's first child is searched, so the widget must be on the page
        // shown at start.
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        // A host view counts only if it holds a temperature field and is still attached. The face
        // returned is that field's grandparent, which openWeatherScreen taps.
        for (View v : page.getWidgetHost().views.values()) {
            View temp = v.findViewById(R.id.tv_temp);
            if (temp != null && v.getParent() != null) return (View) temp.getParent().getParent();
        }
        return null;
    }

    private ActivityController<MainActivity> homeWithWeatherWidget() throws Exception {
        // Places the weather widget by clicking the parent of the tile's title text, then waits
        // until a host view with a temperature field is attached.
        ActivityController<MainActivity> home = LauncherBoot.startHome(app);
        // Customise -> widgets, the Weather tile.
        Dialog sheet = WidgetPickerRoutesTest.openPickerFromCustomise(home.get());
        RecyclerView list = sheet.findViewById(R.id.widget_picker_list);
        View tile = findText(list, app.getString(R.string.weather));
        assertNotNull(tile);
        ((View) tile.getParent()).performClick();
        LauncherBoot.until(() -> widget(home.get()) != null);
        return home;
    }

    /** Taps the widget and builds the weather screen it starts. */
    private ActivityController<WeatherSettings> openWeatherScreen(MainActivity home) {
        // Other activities may be started along with the weather screen, so queued intents are
        // skipped until one names WeatherSettings. setup() then creates, starts and resumes it
        // with that intent.
        widget(home).performClick();
        Intent started;
        do {
            started = shadowOf(home).getNextStartedActivity();
        } while (!WeatherSettings.class.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildActivity(WeatherSettings.class, started).setup();
    }

    /** At 2026-05-03 14:00 UTC the server answers 14.0 °C for Oslo, with a high of 14.0: both show as 14°C. */
    @Test
    public void placedWidgetAndItsScreenShowTheServersWeatherForThePlace() throws Exception {
        // The server time is set before home starts, so the widget's first fetch already uses it;
        // the 14°C assert pins the server's answer for that moment.
        server.now = 1777816800L;
        MainActivity home = homeWithWeatherWidget().get();
        String oslo = temperatureAt(OSLO);
        assertEquals("14°C", oslo);
        // Waiting for the town name first; the temperature and high are then read from the same
        // widget.
        LauncherBoot.until(() -> "Oslo".equals(text(widget(home), R.id.tv_location)));
        assertEquals(oslo, text(widget(home), R.id.tv_temp));
        // The high carries an "H: " prefix in the same whole-degree form.
        assertEquals("H: 14°C", text(widget(home), R.id.tv_high_temp));
        assertEquals("Oslo", text(widget(home), R.id.tv_location));

        WeatherSettings screen = openWeatherScreen(home).get();
        // The screen repeats the widget's reading and names the city the geocoder gave.
        assertEquals(oslo, text(screen.getWindow().getDecorView(), R.id.tv_temp));
        assertEquals("Oslo", text(screen.getWindow().getDecorView(), R.id.tv_city));
    }

    /** Update location on the weather screen fetches the new place; home shows it once it has the focus again. */
    @Test
    public void updateLocationShowsTheNewPlaceOnTheScreenAndThenOnTheWidget() throws Exception {
        ActivityController<MainActivity> homeController = homeWithWeatherWidget();
        MainActivity home = homeController.get();
        String oslo = temperatureAt(OSLO);
        String cairo = temperatureAt(CAIRO);
        // The later checks only tell the places apart if the two readings differ at this moment.
        assertNotEquals(oslo, cairo);
        LauncherBoot.until(() -> oslo.equals(text(widget(home), R.id.tv_temp)));
        // Home loses focus as it would under the weather screen. The test expects the widget not
        // to refresh while unfocused, which the later Oslo check on the widget relies on.
        homeController.windowFocusChanged(false);
        View screen = openWeatherScreen(home).get().getWindow().getDecorView();
        assertEquals(oslo, text(screen, R.id.tv_temp));

        // The move comes before the tap on Update location, so the screen's fetch reads the Cairo
        // fix and the geocoder names Cairo.
        moveTo(CAIRO);
        screen.findViewById(R.id.ll_get_location).performClick();
        LauncherBoot.until(() -> cairo.equals(text(screen, R.id.tv_temp)));
        assertEquals(cairo, text(screen, R.id.tv_temp));
        assertEquals("Cairo", text(screen, R.id.tv_city));
        // Home has not had the focus back yet, so the widget still shows Oslo.
        assertEquals(oslo, text(widget(home), R.id.tv_temp));

        // Regaining focus is what makes home fetch the new place for its widget.
        homeController.windowFocusChanged(true);
        LauncherBoot.until(() -> cairo.equals(text(widget(home), R.id.tv_temp)));
        assertEquals(cairo, text(widget(home), R.id.tv_temp));
    }

    /** With the server down the fetch fails: the screen and the widget keep the weather and the place they had. */
    @Test
    public void aFailedFetchKeepsTheWeatherShown() throws Exception {
        ActivityController<MainActivity> homeController = homeWithWeatherWidget();
        MainActivity home = homeController.get();
        String oslo = temperatureAt(OSLO);
        LauncherBoot.until(() -> oslo.equals(text(widget(home), R.id.tv_temp)));
        homeController.windowFocusChanged(false);
        View screen = openWeatherScreen(home).get().getWindow().getDecorView();

        // With the server stopped, the next fetch fails. Moving to Cairo as well shows that the
        // place, not only the weather, is kept from before.
        server.stop();
        moveTo(CAIRO);
        screen.findViewById(R.id.ll_get_location).performClick();
        // WeatherRepo's error and refreshing flag are static. Waiting for both means the failed
        // fetch has fully ended; settle() then drains pending UI work before the views are read.
        LauncherBoot.until(() -> WeatherRepo.lastError == WeatherError.UNAVAILABLE && !WeatherRepo.refreshing.get());
        LauncherBoot.settle();
        assertEquals(WeatherError.UNAVAILABLE, WeatherRepo.lastError);
        assertEquals(oslo, text(screen, R.id.tv_temp));
        assertEquals("Oslo", text(screen, R.id.tv_city));

        // Once focus returns, home's fetch also fails, so the widget keeps Oslo's reading and
        // name.
        homeController.windowFocusChanged(true);
        LauncherBoot.settle();
        assertEquals(oslo, text(widget(home), R.id.tv_temp));
        assertEquals("Oslo", text(widget(home), R.id.tv_location));
    }
}
