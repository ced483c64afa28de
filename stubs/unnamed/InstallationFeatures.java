package unnamed;

/** Stand-in for the Firebase Messaging Play services features a request needs. */
public final class InstallationFeatures {
    public static final ApiFeature DEFAULT = new ApiFeature("firebase_messaging", 1L);

    private InstallationFeatures() {
    }
}
