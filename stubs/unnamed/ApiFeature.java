package unnamed;

/** Stand-in for a Play services API Feature: a name and its version. */
public final class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
