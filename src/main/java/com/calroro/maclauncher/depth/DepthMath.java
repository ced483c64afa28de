/*
 * Stateless float arithmetic: getZoom settles the zoom, computeCrop turns photo size, screen size,
 * focus and zoom into a ScaleOffset, and clamp keeps each offset inside the photo.
 */
package com.calroro.maclauncher.depth;

/**
 * The depth wallpaper's crop: the photo covers the screen (times its zoom), and the part kept is
 * centred on the focus point as far as the photo's edges allow.
 */
public final class DepthMath {

    /** The zoom to crop with: the wallpaper's own, where 0 (or anything below 1) means none. */
    public static float getZoom(DepthWallpaper wallpaper) {
        return wallpaper == null || wallpaper.zoom < 1.0f ? 1.0f : wallpaper.zoom;
    }

    /**
     * The crop of a srcWidth x srcHeight photo for a screenWidth x screenHeight screen. focus is
     * the point to keep centred, as fractions of the photo's width and height (null: the middle).
     * For example a 2000x1000 photo on a 1000x2000 screen scales by 2; with focus (0.25, 0.5)
     * the kept 500x1000 part starts at x = 0.25 * 2000 - 250 = 250.
     */
    public static ScaleOffset computeCrop(float srcWidth, float srcHeight, int screenWidth, int screenHeight, float[] focus, float zoom) {
        // The larger of the two ratios makes the photo cover the screen on both axes; zoom
        // multiplies it, and a zoom below 1 counts as 1 here too.
        float scale = Math.max(screenWidth / srcWidth, screenHeight / srcHeight) * Math.max(1.0f, zoom);
        float visibleWidth = screenWidth / scale;
        float visibleHeight = screenHeight / scale;
        float fx = focus != null && focus.length > 0 ? focus[0] : 0.5f;
        float fy = focus != null && focus.length > 1 ? focus[1] : 0.5f;
        // Offsets are clamped to keep the visible part inside the photo: with focus x 0.9 in the
        // documented example, 1800 - 250 = 1550 exceeds 2000 - 500 = 1500, so x is 1500.
        float offsetX = clamp(fx * srcWidth - visibleWidth / 2.0f, 0.0f, srcWidth - visibleWidth);
        float offsetY = clamp(fy * srcHeight - visibleHeight / 2.0f, 0.0f, srcHeight - visibleHeight);
        return new ScaleOffset(scale, offsetX, offsetY);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
