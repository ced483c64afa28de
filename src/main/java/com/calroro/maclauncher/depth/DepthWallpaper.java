/*
 * Plain fields that Gson writes as the saved JSON: the photo's size, its focus point, its zoom,
 * and a back-to-front layer list. Each layer is either a picture file or the clock with its
 * height, size and colour.
 */
package com.calroro.maclauncher.depth;

import android.graphics.Color;

import java.util.List;

/**
 * A depth wallpaper as saved (JSON) in the depth_wallpaper preferences: the photo's size and
 * focus point, and its layers from back to front. Pictures cut from the photo and the clock lie
 * between them, so the photo's subject can stand in front of the time.
 */
public class DepthWallpaper {
    /** The photo's own size; 0 takes the decoded picture's. */
    public int width;
    public int height;
    /** The point (fractions of width and height) kept on screen when the photo is cropped. */
    public float[] focus;
    /** Enlargement over the plain screen fit; 0 or 1 is none. */
    public float zoom;
    /**
     * List order is draw order. Index 0 is the back, and the renderer finds each layer's picture
     * by this position.
     */
    public List<Layer> layers;

    public static class Layer {
        /** "image" (a picture file) or "clock" (the time, drawn by the view). */
        public String type;
        /**
         * Path of the picture; only image layers use it.
         */
        public String file;
        /** How far the layer moves with the motion; 0 stays put, 1 moves the most. */
        public float depth;
        /** The clock's centre line, as a fraction of the height. */
        public float y = 0.22f;
        /** The clock's text size, as a fraction of the width. */
        public float size = 0.26f;
        /**
         * Clock colour including alpha; the renderer uses that alpha as the clock's full opacity
         * when crossfading.
         */
        public int color = Color.WHITE;

        public final boolean isImage() {
            // Any other type, null included, is drawn as the clock.
            return "image".equals(type);
        }
    }
}
