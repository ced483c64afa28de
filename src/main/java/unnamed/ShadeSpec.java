/*
 * Copies a builder's fields into finals, so a grid's look cannot change after it is built. A
 * different look needs a new builder, which can start from this spec.
 */
package unnamed;

/**
 * The frozen measures and colours of one control-center grid (see ShadeBuilder): its column
 * count and row limit, default row height, outer margin and the gaps between cells, and how
 * modules are outlined while the panel is edited.
 */
public final class ShadeSpec {
    /**
     * Kept with the spec so that dp measures made later from it use the same screen density.
     */
    public final float density;
    public final int columns;
    public final int rows;
    public final int rowHeight;
    public final int margin;
    public final int columnGap;
    public final int rowGap;
    public final float outlineWidth;
    public final float strokeWidth;
    public final int highlightColor;
    public final float badgeRadius;
    public final int labelColor;
    public final float cornerPercent;
    public final float iconSize;
    public final float labelSize;
    public final int outlineColor;
    public final int tileColor;
    public final float offAlpha;
    public final ShadeStyle tileShape;

    public ShadeSpec(ShadeBuilder builder) {
        this.density = builder.density;
        // At least one column, so a cell width can always be computed.
        this.columns = Math.max(1, builder.columns);
        // Rows are clamped the same way, so a builder set to 0 rows yields 1.
        this.rows = Math.max(1, builder.rows);
        this.rowHeight = builder.rowHeight;
        this.margin = builder.margin;
        this.columnGap = builder.columnGap;
        this.rowGap = builder.rowGap;
        this.outlineWidth = builder.outlineWidth;
        this.strokeWidth = builder.strokeWidth;
        this.highlightColor = builder.highlightColor;
        this.badgeRadius = builder.badgeRadius;
        this.labelColor = builder.labelColor;
        this.cornerPercent = builder.cornerPercent;
        this.iconSize = builder.iconSize;
        this.labelSize = builder.labelSize;
        this.outlineColor = builder.outlineColor;
        this.tileColor = builder.tileColor;
        this.offAlpha = builder.offAlpha;
        // A builder with no shape gets the shared slider shape, whose negative radius rounds by
        // cornerPercent; tileShape is never null here.
        this.tileShape = builder.tileShape != null ? builder.tileShape : ShadeStyle.sliderShape;
    }
}
