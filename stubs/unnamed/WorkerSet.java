package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Firebase Crashlytics' workers: the background executor service its settings fetch runs on. */
public final class WorkerSet {
    public final Object service;

    public WorkerSet() {
        this(Executors.newSingleThreadExecutor());
    }

    public WorkerSet(ExecutorService service) {
        this.service = service;
    }
}
