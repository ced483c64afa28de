package unnamed;

/** Stand-in for Firebase Crashlytics' settings: when they expire (milliseconds). */
public final class SettingsData {
    public final long expiresAt;

    public SettingsData(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
