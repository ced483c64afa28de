package unnamed;

/** Stand-in for Firebase Crashlytics' settings cache file. */
public final class CacheFile {
    public final Object file;

    public CacheFile(java.io.File file) {
        this.file = file;
    }
}
