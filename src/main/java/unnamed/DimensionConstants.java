/*
 * Holds shared size constants for icons (48, 32, 28) and spacing (4 to 20), built through
 * Dimensions2.create. The static block also builds a zero-valued Dimen for ZERO_DP.
 */
package unnamed;

public abstract class DimensionConstants {
    public static final Dimension ICON_SIZE_LARGE = Dimensions2.create(48.0f);
    public static final Dimension ICON_SIZE_SMALL = Dimensions2.create(28.0f);
    public static final Dimension ICON_SIZE_MEDIUM = Dimensions2.create(32.0f);
    public static final Dimension SPACING_TINY = Dimensions2.create(4.0f);
    public static final Dimension SPACING_SMALL = Dimensions2.create(16.0f);
    public static final Dimension SPACING_MEDIUM = Dimensions2.create(20.0f);
    public static final Dimension SPACING_XSMALL = Dimensions2.create(12.0f);
    public static final Dimension SPACING_XXS = Dimensions2.create(8.0f);
    public static final Dimen ZERO_DP;

    static {
        new Dimen(48.0f);
        new Dimen(28.0f);
        new Dimen(32.0f);
        new Dimen(4.0f);
        new Dimen(16.0f);
        new Dimen(20.0f);
        new Dimen(12.0f);
        ZERO_DP = new Dimen(0.0f);
        new Dimen(8.0f);
    }
}
