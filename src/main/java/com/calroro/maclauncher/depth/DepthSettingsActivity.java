package com.calroro.maclauncher.depth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import unnamed.BaseActivity;

/**
 * The depth wallpaper's settings (Pro, opened from the launcher settings): motion on or off, the
 * idle drift, the clock's time/date cycle and its seconds, and the photo's zoom; each change is
 * kept in the depth_wallpaper preferences that DepthSettings.get reads.
 */
public class DepthSettingsActivity extends BaseActivity {
    public SharedPreferences prefs;
    public DepthSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getApplicationContext().getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE);
        settings = DepthSettings.get(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(toggle(R.string.depth_motion, "motion", settings.motionEnabled));
        root.addView(toggle(R.string.depth_animate, "animate", settings.animate));
        root.addView(toggle(R.string.depth_auto_cycle, "auto_cycle", settings.autoCycle));
        root.addView(label(R.string.depth_cycle_seconds));
        // 1 to 60 seconds between the clock's time and date.
        root.addView(slider(59, settings.cycleSeconds - 1, "cycle_seconds", 1, 1f));
        root.addView(label(R.string.depth_zoom));
        // 0 keeps the wallpaper's own zoom; 1 to 100 give 1.01 to 2.0.
        root.addView(slider(100, Math.round(settings.zoom > 0 ? (settings.zoom - 1f) * 100f : 0f), "zoom", 0, 0.01f));
        setContentView(root);
    }

    /**
     * A motion type picked from a choice list ("none", "tilt" or "touch", held in settings.value):
     * kept for the wallpaper.
     */
    public final void refreshPreview() {
        String value = settings.value;
        int type = "none".equals(value) ? DepthSupport.MOTION_NONE : "touch".equals(value) ? DepthSupport.MOTION_TOUCH : DepthSupport.MOTION_TILT;
        settings.motionType = type;
        prefs.edit().putInt("motion_type", type).apply();
    }

    private Switch toggle(int text, String key, boolean checked) {
        Switch view = new Switch(this);
        view.setText(text);
        view.setChecked(checked);
        view.setOnCheckedChangeListener((CompoundButton button, boolean on) -> prefs.edit().putBoolean(key, on).apply());
        return view;
    }

    private TextView label(int text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }

    private SeekBar slider(int max, int progress, String key, int offset, float step) {
        SeekBar view = new SeekBar(this);
        view.setMax(max);
        view.setProgress(Math.max(0, Math.min(max, progress)));
        view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (!fromUser) return;
                if (key.equals("zoom")) {
                    prefs.edit().putFloat(key, value == 0 ? 0f : 1f + value * step).apply();
                } else {
                    prefs.edit().putInt(key, value + offset).apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return view;
    }
}
