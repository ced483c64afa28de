package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Tells whether panels are drawn over a blurred backdrop: live blur (API 31+) or static blur is
 * switched on in the default preferences (the keys AdPolicy.readBlurFlag reads).
 */
public final class BlurSupportChecker {
    public static boolean isBlurSupported(Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // The old combined switch, when turned off and not yet split, turns both kinds off.
        boolean combinedOff = prefs.contains("blurEffectsEnabled") && !prefs.getBoolean("blurEffectsEnabled", true);
        boolean live = Build.VERSION.SDK_INT >= 31 && prefs.getBoolean("liveBlurEnabled", !combinedOff);
        return live || prefs.getBoolean("staticBlurEnabled", !combinedOff);
    }

    /** The appearance the user chose: "system" (follow the device), "dark" or "light". */
    public static String getThemeMode(Context context) {
        return PreferenceHelper.getPreferences(context).getString("appearance", "system");
    }

    /** Whether screens are drawn dark: the chosen appearance, or the device's night mode under "system". */
    public static boolean isDarkMode(Context context) {
        String mode = getThemeMode(context);
        if ("system".equals(mode)) return DarkModeUtils.isSystemDarkMode(context);
        return "dark".equals(mode);
    }
}
