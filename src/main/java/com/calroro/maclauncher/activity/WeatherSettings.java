/*
 * Shows the last saved weather reading with a Celsius/Fahrenheit toggle, and lets the user start a
 * location-based refresh. onCreate checks the layout, binds the views and draws any stored
 * reading. Clicks go to the back reveal, to requestLocation or to setTemperatureUnit.
 * requestLocation checks the location providers and then the permissions before it runs a
 * ServiceRequest; PermissionHelper routes permission results back into onPermissionsGranted and
 * onPermissionsDenied. The chosen unit lives under "weather_unit" in the default
 * SharedPreferences, which onCreate reads and setTemperatureUnit writes.
 */
package com.calroro.maclauncher.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.maclauncher.model.weather.WeatherData;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdPolicy;
import unnamed.AppSettingsPrompt;
import unnamed.BaseActivity;
import unnamed.DialogClickListener;
import unnamed.ErrorReporter;
import unnamed.GestureSettingsBinding;
import unnamed.LauncherUtils;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper;
import unnamed.PermissionResultHandler;
import unnamed.ServiceRequest;
import unnamed.SheetController;
import unnamed.ThemeManager;
import unnamed.ThemedContext;
import unnamed.ToastUtils;
import unnamed.ViewFinder;

public class WeatherSettings extends BaseActivity implements View.OnClickListener, PermissionCallbacks {

    public TextView cityView, tempView, celsiusView, fahrenheitView;
    /**
     * onCreate replaces this list with the "weather_keys" intent extra, so it is null when the
     * extra is absent.
     */
    public ArrayList weatherKeys = new ArrayList();
    /**
     * Origin point for the reveal animation, passed both to addLayoutListener on entry and to
     * revealView on back.
     */
    public int posX, posY;

    public ImageView iconView;
    public GestureSettingsBinding binding;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate; the other methods use it as their Context, so they must not run
     * before onCreate.
     */
    public WeatherSettings activity;

    /**
     * Registered with the back-press dispatcher in onCreate, so it gets the back presses for this
     * screen.
     */
    public final SheetController observer = new SheetController((byte) 14, this, false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        // Inflated without a parent; setContentView attaches it below.
        View view = getLayoutInflater().inflate(R.layout.activity_weather_settings, null, false);

        // Every view the screen relies on has to be present in the inflated layout
        int missingId = 0;
        if (ViewFinder.findChildViewById(view, R.id.iv_back) == null) {
            missingId = R.id.iv_back;
        } else if (ViewFinder.findChildViewById(view, R.id.iv_weather_icon) == null) {
            missingId = R.id.iv_weather_icon;
        } else if (ViewFinder.findChildViewById(view, R.id.ll_get_location) == null) {
            missingId = R.id.ll_get_location;
        } else if (ViewFinder.findChildViewById(view, R.id.rl_titleBar) == null) {
            missingId = R.id.rl_titleBar;
        } else if (ViewFinder.findChildViewById(view, R.id.tv_celsius) == null) {
            missingId = R.id.tv_celsius;
        } else if (ViewFinder.findChildViewById(view, R.id.tv_city) == null) {
            missingId = R.id.tv_city;
        } else if (ViewFinder.findChildViewById(view, R.id.tv_fahrenheit) == null) {
            missingId = R.id.tv_fahrenheit;
        } else if (ViewFinder.findChildViewById(view, R.id.tv_temp) == null) {
            missingId = R.id.tv_temp;
        }
        // Only the first missing ID in the check order is reported, and onCreate stops here before
        // setContentView or any field is bound.
        if (missingId != 0) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }

        // The layout root must be a RelativeLayout or this cast throws.
        RelativeLayout layout = (RelativeLayout) view;
        binding = new GestureSettingsBinding(layout, (byte) 3);
        setContentView(layout);

        Window window = getWindow();
        // The window draws its own bar backgrounds only with this flag; the light-status-bar flag
        // then gives dark icons over the white inset colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), Color.WHITE, true, true);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        activity = this;
        // Get Bundle By Intent
        posX = getIntent().getIntExtra("x", 50);
        // Without extras the reveal starts from (50, 1400).
        posY = getIntent().getIntExtra("y", 1400);

        LauncherUtils.addLayoutListener((RelativeLayout) binding.root, posX, posY);

        getOnBackPressedDispatcher().addCallback(this, observer);
        getPreferences(MODE_PRIVATE);

        progressDialog = new ProgressDialog(new ThemedContext(activity, R.style.AlertDialogCustom));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressDialog.setTitle(activity.getString(R.string.location_update));

        weatherKeys = (ArrayList) getIntent().getSerializableExtra("weather_keys");

        cityView = (TextView) findViewById(R.id.tv_city);
        tempView = (TextView) findViewById(R.id.tv_temp);
        iconView = (ImageView) findViewById(R.id.iv_weather_icon);
        celsiusView = findViewById(R.id.tv_celsius);
        fahrenheitView = findViewById(R.id.tv_fahrenheit);
        LinearLayout mLocationBtn = findViewById(R.id.ll_get_location);

        // Null when nothing is saved; the views then keep their layout defaults and no unit button
        // is highlighted.
        WeatherData weatherData = LauncherUtils.loadWeatherResponse(activity);
        if (weatherData != null) {
            cityView.setText(weatherData.location);
            // Uses the first weather entry, so a saved reading with an empty list would throw
            // here.
            iconView.setImageResource(LauncherUtils.getWeatherIcon(weatherData.current.weather.get(0).icon));
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            String pref = sp.getString("weather_unit", "C");

            // Any stored value other than "C" is treated as Fahrenheit.
            boolean unit = pref.equals("C");
            if (unit) {
                // The stored temperature is in Kelvin; for example 293.15 gives 20.0, shown as
                // "20°C". The int cast truncates toward zero, so 272.5 gives -0.65 and shows
                // "0°C". setTemperatureUnit then writes the same text again and highlights the
                // button.
                tempView.setText(String.valueOf((int) (weatherData.current.temp - 273.15)) + "°C");
                setTemperatureUnit(true);

            } else {
                tempView.setText(LauncherUtils.formatTemperature("°F", weatherData.current.temp));
                setTemperatureUnit(false);
            }
        }

        // All four click targets share onClick, which tells them apart by view ID.
        findViewById(R.id.iv_back).setOnClickListener(this);
        mLocationBtn.setOnClickListener(this);
        celsiusView.setOnClickListener(this);
        fahrenheitView.setOnClickListener(this);

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionHelper passes the outcome through PermissionResultHandler, which ends in
        // onPermissionsGranted or onPermissionsDenied.
        PermissionHelper.handleResult(
                requestCode,
                permissions,
                grantResults,
                new PermissionResultHandler(this)
        );
    }

    @Override
    public final void onPermissionsGranted(int requestCode, final ArrayList perms) {
        // 55 is the request code that requestLocation uses; grants for any other code are ignored.
        if (requestCode == 55) {
            requestLocation();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, final List perms) {
        // A permanent denial leads to a prompt that points to the app settings; any other denial
        // only shows a toast.
        if (PermissionHelper.isPermanentlyDenied(this, perms)) {
            // Each dialog text starts empty and falls back to its resource string.
            String rationale = null;
            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(R.string.rationale_ask_again);
            }

            String title = null;
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.title_settings_dialog);
            }

            String positiveButtonText = null;
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveButtonText = getString(android.R.string.ok);
            }

            String negativeButtonText = null;
            if (TextUtils.isEmpty(negativeButtonText)) {
                negativeButtonText = getString(android.R.string.cancel);
            }

            new AppSettingsPrompt(
                    this,
                    R.style.AlertDialogCustom,
                    rationale,
                    title,
                    positiveButtonText,
                    negativeButtonText,
                    16061
            ).show();

        } else {
            // The toast is skipped once the activity is finishing or destroyed.
            if (activity != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ToastUtils.makeText(activity, R.string.permission_missing, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The request runs only when a location provider is on and the permissions are held; otherwise
     * it asks for whichever is missing.
     */
    public final void requestLocation() {
        WeatherSettings settings = activity;

        // Built before the checks, but executed only on the fully allowed path.
        final ServiceRequest request = new ServiceRequest(this, (byte) 22);

        boolean locationEnabled = false;
        try {
            LocationManager locationManager = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // Either provider is enough; for example, GPS off and network on counts as
                // enabled.
                locationEnabled = gpsEnabled || networkEnabled;
            }
        } catch (Exception e) {
            // an unreadable location state counts as disabled
        }

        if (locationEnabled) {
            // When the permissions are missing, the request goes out under code 55; a grant then
            // calls requestLocation again, which reaches execute.
            if(!PermissionHelper.hasPermissions(settings, MainActivity.sLocationPermissions)){
                PermissionHelper.requestPermissions(settings, settings.getString(R.string.rationale_location), 55,
                        MainActivity.sLocationPermissions);
            } else {
                request.execute();
            }
        } else {
            // With location off, the user gets a dialog they cannot dismiss by tapping outside;
            // DialogClickListener handles both buttons, selected by its byte argument.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(new ThemedContext(settings, R.style.AlertDialogCustom));
            builder1.setTitle(settings.getString(R.string.location_disabled));
            builder1.setMessage(R.string.enable_location);
            builder1.setIcon(android.R.drawable.ic_dialog_alert);
            builder1.setCancelable(false);
            builder1.setPositiveButton(settings.getString(R.string.yes), new DialogClickListener(settings, (byte) 1));
            builder1.setNegativeButton(settings.getString(R.string.no), new DialogClickListener(settings, (byte) 0));
            AlertDialog alert11 = builder1.create();
            // A failure to show the dialog is only logged, so requestLocation returns normally.
            try {
                alert11.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            // Back plays the reveal from the same origin that was used on entry.
            LauncherUtils.revealView(activity, (RelativeLayout) binding.root, posX, posY);
        } else if (id == R.id.ll_get_location) {
            requestLocation();
        } else if (id == R.id.tv_celsius) {
            setTemperatureUnit(true);
            // RESULT_OK is set even when the chosen unit was already active; the screen stays
            // open.
            setResult(RESULT_OK);
        } else if (id == R.id.tv_fahrenheit) {
            setTemperatureUnit(false);
            setResult(RESULT_OK);
        }
    }

    /**
     * The weather a refresh saved, shown as onCreate shows it: its place, icon and temperature in
     * the chosen unit.
     */
    public final void showWeather() {
        WeatherData weatherData = LauncherUtils.loadWeatherResponse(activity);
        // Nothing is drawn when no reading is saved or when the activity is going away, so late
        // calls do not touch a dead screen.
        if (weatherData == null || isFinishing() || isDestroyed()) {
            return;
        }
        cityView.setText(weatherData.location);
        iconView.setImageResource(LauncherUtils.getWeatherIcon(weatherData.current.weather.get(0).icon));
        // Reads the unit through AdPolicy.getWeatherUnit; setTemperatureUnit also writes the
        // temperature text and stores the unit again.
        setTemperatureUnit(AdPolicy.getWeatherUnit(activity).equals("C"));
    }

    /**
     * Stores the unit, redraws the temperature from a freshly loaded reading and swaps the button
     * styles. apply() saves asynchronously, but later reads in this process already see the new
     * value.
     */
    public final void setTemperatureUnit(boolean isCelsius) {
        // Loaded on every call, so the text follows the most recently saved reading.
        WeatherData data = LauncherUtils.loadWeatherResponse(activity);

        if (isCelsius) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("weather_unit", "C");
            editor.apply();
            if (data != null) {
                // Same Kelvin-to-Celsius truncation as in onCreate.
                tempView.setText(String.valueOf((int) (data.current.temp - 273.15)) + "°C");
            }
            // The selected button gets the blue background with white text; the other gets gray
            // with black text.
            celsiusView.setBackgroundResource(R.drawable.blue_top_rounded_corner);
            fahrenheitView.setBackgroundResource(R.drawable.gray_bottom_rounded_corner);
            celsiusView.setTextColor(Color.WHITE);
            fahrenheitView.setTextColor(Color.BLACK);


        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("weather_unit", "F");
            editor.apply();
            if (data != null) {
                // The Fahrenheit text comes from formatTemperature, which receives the raw stored
                // value.
                tempView.setText(LauncherUtils.formatTemperature("°F", data.current.temp));
            }
            celsiusView.setBackgroundResource(R.drawable.gray_top_rounded_corner);
            fahrenheitView.setBackgroundResource(R.drawable.blue_bottom_rounded_corner);

            celsiusView.setTextColor(Color.BLACK);
            fahrenheitView.setTextColor(Color.WHITE);


        }
    }

}
