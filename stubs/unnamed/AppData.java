package unnamed;

/** Stand-in for Firebase Crashlytics' app data: the install's instance id. */
public final class AppData {
    public final String instanceId;

    public AppData(String instanceId) {
        this.instanceId = instanceId;
    }
}
