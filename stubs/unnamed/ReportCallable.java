package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for Firebase Crashlytics' work run off the main thread whose answer is posted back. */
public interface ReportCallable extends Callable<Object> {
}
