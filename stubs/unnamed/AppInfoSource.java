package unnamed;

/**
 * Stand-in for a Firebase LibraryVersionComponent version extractor: kind 3 target SDK, 4 minimum
 * SDK, 5 device form factor, other the installer.
 */
public final class AppInfoSource {
    public final byte kind;

    public AppInfoSource(byte kind) {
        this.kind = kind;
    }
}
