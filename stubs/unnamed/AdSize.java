package unnamed;

/**
 * Stand-in for a banner size in dp (Google Mobile Ads AdSize): the standard banner, the invalid
 * size, and an anchored adaptive size for a width.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Set on a size made for the screen's width (an anchored adaptive banner). */
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The height a banner of the reference size takes when scaled to the width, rounded. */
    public static int scaledHeight(int width, float referenceWidth, float referenceHeight) {
        return Math.round(width / referenceWidth * referenceHeight);
    }
}
