package unnamed;

/**
 * Stand-in for Google Mobile Ads' client flags. No flags are fetched, so each keeps its default.
 */
public final class AdFlags {
    /** Signals are made on the ads background executor; off by default. */
    public static final Flag backgroundLoadingEnabled = new Flag(Boolean.FALSE);
    /** The flags request names the app's package; off by default. */
    public static final Flag packageNameFlag = new Flag(Boolean.FALSE);
    /** The module flags sent with the flags request. */
    public static final Flag moduleFlag = new Flag("");
    /** How long fetched flags stay fresh, in ms (an hour). */
    public static final Flag updateInterval = new Flag(Long.valueOf(3600000L));
    /** The flags response is read on the caller's executor; off by default. */
    public static final Flag useAltFlag = new Flag(Boolean.FALSE);

    private AdFlags() {
    }

    public static final class Flag {
        public final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public final Object value() {
            return defaultValue;
        }
    }
}
