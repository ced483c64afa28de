package unnamed;

/**
 * Stand-in for Google Mobile Ads' client flags. No flags are fetched, so each keeps its default.
 */
public final class AdFlags {
    /** Signals are made on the ads background executor; off by default. */
    public static final Flag backgroundLoadingEnabled = new Flag(Boolean.FALSE);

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
