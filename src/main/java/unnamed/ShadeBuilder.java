/*
 * Every field is public and mutable, so callers set what they need between construction and the
 * ShadeSpec constructor, which copies them. The context constructor fixes only density and a row
 * height. The spec constructor copies every field, density included.
 */
package unnamed;

import android.content.Context;

/**
 * Collects the measures and colours of a control-center grid before they are frozen into a
 * ShadeSpec. A builder made from a ShadeSpec starts with all of that spec's values, so a second
 * grid can change a few of them and share the rest.
 */
public final class ShadeBuilder {
    /**
     * Pixels per dp, fixed at construction; dp rounds with it.
     */
    public final float density;
    // The control center is four modules wide.
    public int columns = 4;
    // Resizing stops where the tile grid would pass six rows.
    public int rows = 6;
    /**
     * Built from a context, this starts at 64dp, which is 176 px at density 2.75.
     */
    public int rowHeight;
    public int margin;
    public int columnGap;
    public int rowGap;
    public float outlineWidth;
    public float strokeWidth;
    public int highlightColor;
    public float badgeRadius;
    public int labelColor;
    public float cornerPercent;
    public float iconSize;
    public float labelSize;
    public int outlineColor;
    public int tileColor;
    /**
     * Starts at 1, full opacity, while every other unset float starts at 0.
     */
    public float offAlpha = 1.0f;
    // Outline of a module while editing; null rounds by cornerPercent.
    public ShadeStyle tileShape;

    public ShadeBuilder(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.rowHeight = dp(64.0f);
    }

    /**
     * Density comes from the spec rather than a context, so measures made with dp here match the
     * spec's grid.
     */
    public ShadeBuilder(ShadeSpec spec) {
        this.density = spec.density;
        this.columns = spec.columns;
        this.rows = spec.rows;
        this.rowHeight = spec.rowHeight;
        this.margin = spec.margin;
        this.columnGap = spec.columnGap;
        this.rowGap = spec.rowGap;
        this.outlineWidth = spec.outlineWidth;
        this.strokeWidth = spec.strokeWidth;
        this.highlightColor = spec.highlightColor;
        this.badgeRadius = spec.badgeRadius;
        this.labelColor = spec.labelColor;
        this.cornerPercent = spec.cornerPercent;
        this.iconSize = spec.iconSize;
        this.labelSize = spec.labelSize;
        this.outlineColor = spec.outlineColor;
        this.tileColor = spec.tileColor;
        this.offAlpha = spec.offAlpha;
        this.tileShape = spec.tileShape;
    }

    public final int dp(float dp) {
        // Rounded to the nearest pixel: 32dp at density 2.75 is 88 px.
        return Math.round(dp * this.density);
    }
}
