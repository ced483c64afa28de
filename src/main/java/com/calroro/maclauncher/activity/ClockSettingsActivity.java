/*
 * Builds its single switch in code, with no layout file, and saves each flip straight to the
 * default shared preferences.
 */
package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.themestime.mac.ui.launcher.R;

/**
 * The analog clock's settings (from its menu, 10008): its second hand shown or not (preference
 * clock_show_seconds, shown by default); the clock follows a change at once.
 */
public class ClockSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.clock_settings);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp as pixels: with density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(toggle(prefs, "clock_show_seconds", R.string.clock_show_seconds));
        setContentView(root);
    }

    private Switch toggle(final SharedPreferences prefs, final String key, int label) {
        Switch toggle = new Switch(this);
        toggle.setText(label);
        // A key never saved reads as true, so the switch starts on.
        toggle.setChecked(prefs.getBoolean(key, true));
        // Each flip is saved at once with apply; no save button or leaving the screen is needed.
        toggle.setOnCheckedChangeListener((button, isChecked) -> prefs.edit().putBoolean(key, isChecked).apply());
        return toggle;
    }
}
