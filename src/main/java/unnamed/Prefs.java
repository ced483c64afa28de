/*
 * Reads and writes the theme keys in the default preferences and applies them. Night mode goes to
 * AppCompatDelegate from the static nightMode field. applyAccentColor tints a view's background
 * from the stored hue and saturation. loadThemeSettings adds theme_style to what getThemeSettings
 * reads, and saveThemeSettings writes all four keys in one apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Theme preferences and the accent colour they give.
 */
public final class Prefs {
    /** The night mode a customise broadcast asked for: on, off, or null to follow the system. */
    public static Boolean nightMode;

    /** The launcher's default preferences, where the theme and display settings are kept. */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceHelper.getPreferences(context);
    }

    /** The app follows nightMode (the system's choice when it is null). */
    public static void applyNightMode(Context context) {
        // AppCompat applies a new default night mode to its running activities, which can recreate
        // them.
        AppCompatDelegate.setDefaultNightMode(nightMode == null ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** The stored theme with its style ("theme_style"). */
    public static ThemeSettings loadThemeSettings(Context context) {
        ThemeSettings settings = getThemeSettings(context);
        settings.style = getPrefs(context).getInt("theme_style", 0);
        return settings;
    }

    /** Stores the theme: its style, mode, hue (0-360) and intensity (the saturation, 0-1). */
    public static void saveThemeSettings(Context context, int style, int mode, float hue, float intensity) {
        getPrefs(context).edit().putInt("theme_style", style).putInt("theme_mode", mode)
                .putFloat("theme_hue", hue).putFloat("theme_saturation", intensity).apply();
    }

    public static ThemeSettings getThemeSettings(Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // Missing keys default to mode 0, hue 0 and saturation 0.
        return new ThemeSettings(prefs.getInt("theme_mode", 0), prefs.getFloat("theme_hue", 0.0f), prefs.getFloat("theme_saturation", 0.0f));
    }

    /**
     * With a tinted theme, recolours the view's current background to the theme's hue; otherwise
     * the background keeps its own colour. The drawable is mutated first so other views using the
     * same resource keep theirs.
     */
    public static void applyAccentColor(View view) {
        ThemeSettings settings = getThemeSettings(view.getContext());
        Drawable background = view.getBackground();
        // Only MODE_TINTED recolours, and there must be a background to tint. The stored
        // saturation s is then used as s * 0.6 + 0.2, so 0 gives 0.2 and 1 gives 0.8.
        if (settings.mode != ThemeSettings.MODE_TINTED || background == null) {
            return;
        }
        // Saturation is squeezed into 0.2..0.8 and the value is full, as for the tinted icons.
        background.mutate().setTint(Color.HSVToColor(new float[]{settings.hue, (settings.saturation * 0.6f) + 0.2f, 1.0f}));
    }
}
