package unnamed;

/** Keys of ColorProvider. */
public final class ColorKeys {
    /** The notification badge's colour. */
    public static final int DEFAULT = 0;
}
