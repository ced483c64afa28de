package unnamed;

/** Stand-in for Firebase Crashlytics' task of settings to come: completed once the settings load. */
public final class SettingsTask {
    public final PendingTask task = new PendingTask();

    public final void complete(SettingsData settings) {
        if (!task.complete) {
            task.setResult(settings);
        }
    }
}
