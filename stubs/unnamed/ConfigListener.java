package unnamed;

/**
 * Stand-in for the Firebase Remote Config update listener. No update ever arrives.
 */
public final class ConfigListener {
    public final byte kind;

    public ConfigListener(byte kind) {
        this.kind = kind;
    }
}
