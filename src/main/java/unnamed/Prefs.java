package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Theme preferences and the accent colour they give.
 */
public final class Prefs {
    public static ThemeSettings getThemeSettings(Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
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
        if (settings.mode != ThemeSettings.MODE_TINTED || background == null) {
            return;
        }
        // Saturation is squeezed into 0.2..0.8 and the value is full, as for the tinted icons.
        background.mutate().setTint(Color.HSVToColor(new float[]{settings.hue, (settings.saturation * 0.6f) + 0.2f, 1.0f}));
    }
}
