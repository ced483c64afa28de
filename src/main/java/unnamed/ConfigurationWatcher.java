/*
 * Reacts to system callbacks for the home screen. It compares each new configuration's night bits
 * with the ones seen last and rethemes the drawer only when they change. Memory callbacks go to
 * Glide.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * The application's configuration and memory callbacks for the home screen: a change of the
 * system's night mode re-themes the app drawer (dark when the setting or the system says so), and
 * memory pressure trims or empties Glide's memory cache.
 */
public final class ConfigurationWatcher implements ComponentCallbacks2 {
    public final Context appContext;
    public final MainActivity activity;
    public int nightMode;

    public ConfigurationWatcher(Context appContext, MainActivity activity) {
        this.appContext = appContext;
        this.activity = activity;
        // A starting value, so a first callback with no night change does nothing.
        this.nightMode = appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode == nightMode) return;
        // Saved before the activity check, so later changes compare against the newest mode even
        // once the activity is gone.
        nightMode = mode;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Recomputed each time from the stored setting and the system state.
        activity.darkDrawerEnabled = PreferenceHelper.getPreferences(activity).getBoolean("isDarkDrawerEnabled", false)
                || DarkModeUtils.isSystemDarkMode(activity);
        activity.applyDrawerTheme();
        AppDrawer drawer = activity.appDrawer;
        // The drawer may not exist yet; in that case only the activity's drawer theme is applied.
        if (drawer != null) {
            drawer.applyTheme();
            drawer.refresh();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // Glide trims its memory cache according to the level.
        Glide.get(appContext).trimMemory(level);
    }

    @Override
    public final void onLowMemory() {
        Glide.get(appContext).clearMemory();
    }
}
