/*
 * Holds the depth wallpaper's options and the editor's choices, and turns those choices into a
 * DepthWallpaper. get builds a fresh instance from the stored values, and the editor then changes
 * its public fields. saveEditor puts the choices back into an editor that the caller commits.
 * compose lays out the photo, band and clock layers with evenly rising depths. resolve applies the
 * stored zoom to a wallpaper read elsewhere without changing it.
 */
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

    /** The editor's clock looks (its colour), one always chosen: see CLOCK_COLORS. */
    public static final String[] presets = {"light", "dark", "gold", "sky"};
    /**
     * Same order as presets: the colour at index i belongs to presets[i].
     */
    public static final int[] CLOCK_COLORS = {0xFFFFFFFF, 0xFF1C1C1E, 0xFFFFC940, 0xFF7FD1FF};
    /** The editor's tones for the photo and its cut layers; none keeps the photo as it is. */
    public static final String[] optionalPresets = {"mono", "warm", "cool"};
    public String preset = presets[0];
    /**
     * null means no tone.
     */
    public String optionalPreset;
    /**
     * The editor's layers: firstLevel bands (0 to 3) cut from the photo, each the part below its
     * cut line (firstRatio, secondRatio, thirdRatio of the photo's height, from the back one to
     * the front one); the front secondLevel of them lie in front of the clock. The clock is
     * thirdLevel percent of the width high and centred at fourthRatio of the height; the front
     * layer moves fourthLevel percent of the most a layer moves.
     */
    public int firstLevel = 1;
    public int secondLevel = 1;
    public int thirdLevel = 26;
    public int fourthLevel = 100;
    public float firstRatio = 0.5f;
    public float secondRatio = 0.65f;
    public float thirdRatio = 0.8f;
    public float fourthRatio = 0.22f;

    /**
     * Where the depth wallpaper's bottom picture was saved (default preferences, depth_path); the
     * wallpaper counts only while it is this app's depth/depth_bottom.png.
     */
    public static String getDepthPath(Context context) {
        // Read from the app's default preferences, not from the depth_wallpaper file that get
        // uses.
        return unnamed.PreferenceHelper.getPreferences(context.getApplicationContext()).getString("depth_path", null);
    }

    public static DepthSettings get(Context context) {
        // Each call reads a new instance; changes to its fields are not stored until something
        // writes them back.
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE);
        DepthSettings settings = new DepthSettings();
        settings.motionType = prefs.getInt("motion_type", DepthSupport.MOTION_TILT);
        settings.motionEnabled = prefs.getBoolean("motion", true);
        settings.animate = prefs.getBoolean("animate", true);
        settings.autoCycle = prefs.getBoolean("auto_cycle", false);
        // Kept at least 1, so a stored 0 or a negative value never gives a zero-length cycle.
        settings.cycleSeconds = Math.max(1, prefs.getInt("cycle_seconds", 10));
        settings.zoom = prefs.getFloat("zoom", 0.0f);
        settings.preset = prefs.getString("preset", presets[0]);
        settings.optionalPreset = prefs.getString("optional_preset", null);
        // The field initialisers serve as defaults, so a missing key keeps them.
        settings.firstLevel = prefs.getInt("first_level", settings.firstLevel);
        settings.secondLevel = prefs.getInt("second_level", settings.secondLevel);
        settings.thirdLevel = prefs.getInt("third_level", settings.thirdLevel);
        settings.fourthLevel = prefs.getInt("fourth_level", settings.fourthLevel);
        settings.firstRatio = prefs.getFloat("first_ratio", settings.firstRatio);
        settings.secondRatio = prefs.getFloat("second_ratio", settings.secondRatio);
        settings.thirdRatio = prefs.getFloat("third_ratio", settings.thirdRatio);
        settings.fourthRatio = prefs.getFloat("fourth_ratio", settings.fourthRatio);
        return settings;
    }

    /**
     * The wallpaper as these settings show it: with the user's zoom in place of its own. The
     * cached wallpaper is not changed; a copy carries the zoom.
     */
    public DepthWallpaper resolve(DepthWallpaper wallpaper) {
        // No copy is made when there is no wallpaper, no user zoom (0 or below), or the zoom
        // already matches.
        if (wallpaper == null || zoom <= 0 || zoom == wallpaper.zoom) return wallpaper;
        DepthWallpaper copy = new DepthWallpaper();
        copy.width = wallpaper.width;
        copy.height = wallpaper.height;
        copy.focus = wallpaper.focus;
        // The copy shares the layers list and the focus array with the original, so changing a
        // layer through either one changes both.
        copy.layers = wallpaper.layers;
        copy.zoom = zoom;
        return copy;
    }

    /** Keeps the editor's choices, so the editor opens on them again. */
    public final void saveEditor(SharedPreferences.Editor editor) {
        // Only puts values; the caller decides whether to commit or apply the editor.
        editor.putString("preset", preset).putString("optional_preset", optionalPreset)
                .putInt("first_level", firstLevel).putInt("second_level", secondLevel)
                .putInt("third_level", thirdLevel).putInt("fourth_level", fourthLevel)
                .putFloat("first_ratio", firstRatio).putFloat("second_ratio", secondRatio)
                .putFloat("third_ratio", thirdRatio).putFloat("fourth_ratio", fourthRatio);
    }

    /** The cut line of band i (0 to 2), a fraction of the photo's height. */
    public final float cutRatio(int i) {
        // Any i other than 0 or 1 gives thirdRatio.
        return i == 0 ? firstRatio : i == 1 ? secondRatio : thirdRatio;
    }

    public final int clockColor() {
        // An unknown or null preset matches nothing and falls back to the first colour.
        for (int i = 0; i < presets.length; i++) {
            if (presets[i].equals(preset)) return CLOCK_COLORS[i];
        }
        return CLOCK_COLORS[0];
    }

    /**
     * The wallpaper these choices make of a photo of width x height: the photo (file bottomFile),
     * the bands behind the clock, the clock, the bands in front (files bandFiles, back to front);
     * depths rise evenly from 0 at the photo to fourthLevel percent at the front layer.
     */
    public final DepthWallpaper compose(int width, int height, String bottomFile, String[] bandFiles) {
        DepthWallpaper wallpaper = new DepthWallpaper();
        wallpaper.width = width;
        wallpaper.height = height;
        wallpaper.focus = new float[]{0.5f, 0.5f};
        wallpaper.layers = new java.util.ArrayList<>();
        // Stored values are clamped here: bands to 0 to 3, and front bands to 0 up to bands.
        // bandFiles must hold at least bands entries.
        int bands = Math.max(0, Math.min(3, firstLevel));
        int front = Math.max(0, Math.min(bands, secondLevel));
        wallpaper.layers.add(imageLayer(bottomFile));
        for (int i = 0; i < bands; i++) {
            // The clock goes just before the first front band. Example: 2 bands with 1 in front
            // give photo, band 1, clock, band 2.
            if (i == bands - front) {
                wallpaper.layers.add(clockLayer());
            }
            wallpaper.layers.add(imageLayer(bandFiles[i]));
        }
        // With no front bands the clock goes last, in front of everything; this also covers the
        // case of no bands at all.
        if (front == 0) {
            wallpaper.layers.add(clockLayer());
        }
        // Example: four layers and fourthLevel 100 give a step of 1/3, so depths 0, 0.33, 0.67 and
        // 1. A lone layer would get 0.
        float step = wallpaper.layers.size() > 1 ? fourthLevel / 100.0f / (wallpaper.layers.size() - 1) : 0.0f;
        for (int i = 0; i < wallpaper.layers.size(); i++) {
            wallpaper.layers.get(i).depth = i * step;
        }
        return wallpaper;
    }

    private static DepthWallpaper.Layer imageLayer(String file) {
        DepthWallpaper.Layer layer = new DepthWallpaper.Layer();
        // Must match the string Layer.isImage tests; any other type is drawn as the clock.
        layer.type = "image";
        layer.file = file;
        return layer;
    }

    private DepthWallpaper.Layer clockLayer() {
        DepthWallpaper.Layer layer = new DepthWallpaper.Layer();
        layer.type = "clock";
        // Replaces the Layer defaults with the editor's height and with thirdLevel as a fraction,
        // so 26 gives 0.26 of the width.
        layer.y = fourthRatio;
        layer.size = thirdLevel / 100.0f;
        layer.color = clockColor();
        return layer;
    }
}
