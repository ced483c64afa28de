package unnamed;

/** Stand-in for Crashlytics' clock of its settings: the current time. */
public class TaskParams {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
