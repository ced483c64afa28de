package unnamed;

/** Stand-in for a Firebase LibraryVersion: a library name and its version text. */
public final class SdkInfo {
    public final String name;
    public final String version;

    public SdkInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
