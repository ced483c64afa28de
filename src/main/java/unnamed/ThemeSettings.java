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

    public ThemeSettings(int mode, float hue, float saturation) {
        this.mode = mode;
        this.hue = hue;
        this.saturation = saturation;
    }
}
