package com.calroro.maclauncher.depth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's depth wallpaper options, kept in the depth_wallpaper preferences beside the
 * wallpaper itself: motion, the idle drift, the clock's time/date cycle and the photo's zoom.
 */
public final class DepthSettings {
    public int motionType;
    public boolean motionEnabled;
    public boolean animate;
    public boolean autoCycle;
    public int cycleSeconds;
    /** A choice the settings screen's list made (the motion type's name), not yet kept. */
    public String value;
    /** The user's zoom of the photo; 0 keeps the wallpaper's own. */
    public float zoom;

    /**
     * Where the depth wallpaper's bottom picture was saved (default preferences, depth_path); the
     * wallpaper counts only while it is this app's depth/depth_bottom.png.
     */
    public static String getDepthPath(Context context) {
        return unnamed.PreferenceHelper.getPreferences(context.getApplicationContext()).getString("depth_path", null);
    }

    public static DepthSettings get(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE);
        DepthSettings settings = new DepthSettings();
        settings.motionType = prefs.getInt("motion_type", DepthSupport.MOTION_TILT);
        settings.motionEnabled = prefs.getBoolean("motion", true);
        settings.animate = prefs.getBoolean("animate", true);
        settings.autoCycle = prefs.getBoolean("auto_cycle", false);
        settings.cycleSeconds = Math.max(1, prefs.getInt("cycle_seconds", 10));
        settings.zoom = prefs.getFloat("zoom", 0.0f);
        return settings;
    }

    /**
     * The wallpaper as these settings show it: with the user's zoom in place of its own. The
     * cached wallpaper is not changed; a copy carries the zoom.
     */
    public DepthWallpaper resolve(DepthWallpaper wallpaper) {
        if (wallpaper == null || zoom <= 0 || zoom == wallpaper.zoom) return wallpaper;
        DepthWallpaper copy = new DepthWallpaper();
        copy.width = wallpaper.width;
        copy.height = wallpaper.height;
        copy.focus = wallpaper.focus;
        copy.layers = wallpaper.layers;
        copy.zoom = zoom;
        return copy;
    }
}
