/*
 * Holds one crop as an immutable value: a screen pixel p maps to the photo point offset + p /
 * scale.
 */
package com.calroro.maclauncher.depth;

/**
 * How a photo is cropped to the screen: the scale from the photo's own coordinates to screen
 * pixels, and the photo point (in its own coordinates) at the screen's top left corner.
 */
public final class ScaleOffset {
    public final float scale;
    public final float offsetX;
    public final float offsetY;

    public ScaleOffset(float scale, float offsetX, float offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
