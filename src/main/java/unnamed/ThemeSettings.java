/*
 * Fixed at construction apart from style. isDefault, getKey and getTintColor are worked out from
 * mode, hue and saturation only.
 */
package unnamed;

/**
 * The launcher's colour theme as stored in the default preferences: its mode (4 tints the
 * interface with one hue) and that hue (0-360) and saturation (0-1).
 */
public final class ThemeSettings {
    public static final int MODE_TINTED = 4;

    public final int mode;
    public final float hue;
    public final float saturation;
    /** The look the theme is drawn in (theme_style), read by Prefs.loadThemeSettings. */
    public int style;

    public ThemeSettings(int mode, float hue, float saturation) {
        this.mode = mode;
        this.hue = hue;
        this.saturation = saturation;
    }

    /** The stock look: no tint. */
    public final boolean isDefault() {
        return this.mode == 0;
    }

    /** A key naming this theme, for caching what was drawn with it. */
    public final String getKey() {
        // Joins the three values with colons; for example, mode 4, hue 200 and saturation 0.5 give
        // "4:200.0:0.5". style is not part of the key.
        return this.mode + ":" + this.hue + ":" + this.saturation;
    }

    /** The theme colour as #RRGGBB (saturation squeezed into 0.2..0.8 and full value, as for the tinted icons). */
    public final String getTintColor() {
        // Saturation is scaled into 0.2 to 0.8: 0.5 stays 0.5 and 1 becomes 0.8. The value is
        // always 1.
        int colour = android.graphics.Color.HSVToColor(new float[]{this.hue, (this.saturation * 0.6f) + 0.2f, 1.0f});
        // Alpha is masked off and six hex digits are kept; for example, pure red prints #FF0000.
        return String.format("#%06X", colour & 0xFFFFFF);
    }
}
