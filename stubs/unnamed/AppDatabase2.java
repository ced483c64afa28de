package unnamed;

/** Stand-in for the Google Mobile Ads SDK's open measurement partner: its name and version. */
public final class AppDatabase2 {
    public final String name;
    public final String version;
    public final byte kind;

    public AppDatabase2(String name, String version, byte kind) {
        this.name = name;
        this.version = version;
        this.kind = kind;
    }
}
