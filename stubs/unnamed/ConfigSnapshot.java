package unnamed;

/**
 * Stand-in for a Firebase Remote Config snapshot. Only the code's defaults exist, so there is
 * one snapshot.
 */
public final class ConfigSnapshot {
    public static final ConfigSnapshot DEFAULTS = new ConfigSnapshot();
}
