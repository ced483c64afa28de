package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for Play services TaskExecutors. */
public final class TaskExecutors {
    /** Runs a listener on the thread that completes the task. */
    public static final Executor direct = Runnable::run;
}
