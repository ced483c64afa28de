package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.themestime.mac.ui.launcher.R;

/**
 * The clock widget's settings (from its menu): seconds shown or not, and the 24-hour style
 * whatever the device's (preferences clock_show_seconds, clock_force_24h); the clock widgets read
 * them when they are made.
 */
public class ClockSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.clock_settings);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(toggle(prefs, "clock_show_seconds", R.string.clock_show_seconds));
        root.addView(toggle(prefs, "clock_force_24h", R.string.clock_force_24h));
        setContentView(root);
    }

    private Switch toggle(final SharedPreferences prefs, final String key, int label) {
        Switch toggle = new Switch(this);
        toggle.setText(label);
        toggle.setChecked(prefs.getBoolean(key, false));
        toggle.setOnCheckedChangeListener((button, isChecked) -> prefs.edit().putBoolean(key, isChecked).apply());
        return toggle;
    }
}
