/*
 * Reads appearance and blur choices from the default preferences and applies them to settings
 * windows. The blur checks respect the newer per-kind switches but fall back to the older combined
 * switch when a per-kind key was never written. check(activity, done) shows the appearance
 * chooser, saves the pick under "appearance" and applies it at once through AppCompatDelegate.
 * isDarkMode and isDarkDrawerForced read that same key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * Tells whether panels are drawn over a blurred backdrop: live blur (API 31+) or static blur is
 * switched on in the default preferences (the keys AdPolicy.readBlurFlag reads).
 */
public final class BlurSupportChecker {
    public static boolean isBlurSupported(Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // The old combined switch, when turned off and not yet split, turns both kinds off.
        boolean combinedOff = prefs.contains("blurEffectsEnabled") && !prefs.getBoolean("blurEffectsEnabled", true);
        // A per-kind key that has been written wins; when it is missing, the default follows the
        // old switch. With blurEffectsEnabled false and no liveBlurEnabled, live is false, but
        // liveBlurEnabled true still turns it on. Below API 31 only the static switch counts.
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
        // Under "system" the device decides; any stored value other than "dark" counts as light.
        if ("system".equals(mode)) return DarkModeUtils.isSystemDarkMode(context);
        return "dark".equals(mode);
    }

    /** Live blur (API 31+) switched on, with the old combined switch taken into account as above. */
    public static boolean isLiveBlur(Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // Repeats the default rule of isBlurSupported; both must change together or the two checks
        // disagree.
        boolean combinedOff = prefs.contains("blurEffectsEnabled") && !prefs.getBoolean("blurEffectsEnabled", true);
        return Build.VERSION.SDK_INT >= 31 && prefs.getBoolean("liveBlurEnabled", !combinedOff);
    }

    /** The app drawer has to be dark while the app is drawn dark; its switch is then locked on. */
    public static boolean isDarkDrawerForced(Context context) {
        return isDarkMode(context);
    }

    /**
     * A settings screen drawn edge to edge: transparent status and navigation bars over its
     * background (the screens pad their content by the system bars' insets).
     */
    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        // The window only paints its own bar colors with this flag set, which the transparent
        // colors below rely on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Lets content run under the status and navigation bars instead of being inset by the
        // system.
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void check(Activity activity) {
        applyWindowStyle(activity);
    }

    /**
     * The appearance chooser of the settings (system, light, dark): the choice is saved under
     * "appearance" and applied as night mode, then done runs (the row shows the new choice).
     */
    public static void check(Activity activity, Runnable done) {
        final String[] modes = {"system", "light", "dark"};
        CharSequence[] labels = {activity.getString(com.themestime.mac.ui.launcher.R.string.appearance_system),
                activity.getString(com.themestime.mac.ui.launcher.R.string.appearance_light),
                activity.getString(com.themestime.mac.ui.launcher.R.string.appearance_dark)};
        // A stored value outside the three modes gives -1, which shows the dialog with no item
        // checked.
        int current = java.util.Arrays.asList(modes).indexOf(getThemeMode(activity));
        new android.app.AlertDialog.Builder(activity).setSingleChoiceItems(labels, current, (dialog, which) -> {
            // apply writes the preference asynchronously. The night mode set next takes effect at
            // once for AppCompat activities, which may recreate running screens.
            PreferenceHelper.getPreferences(activity).edit().putString("appearance", modes[which]).apply();
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode("system".equals(modes[which])
                    ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    : "dark".equals(modes[which]) ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
            dialog.dismiss();
            // done runs only after a choice is made and the dialog is dismissed; cancelling the
            // dialog never calls it.
            done.run();
        }).show();
    }

    /** The customise screen in the chosen appearance (as night mode). */
    public static void applyTheme(androidx.appcompat.app.AppCompatActivity activity) {
        ThemeManager.applyTheme(activity);
    }
}
