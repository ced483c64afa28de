package unnamed;

/**
 * Stand-in for kotlinx.coroutines' launch as the Remote Config start-up uses it: the job is
 * short and reaches no server, so it runs at once on the caller's thread.
 */
public final class CoroutineLaunchers {
    public static void launch(Object scope, Object context, Object start, StartupJob job, int mask) {
        job.run();
    }
}
