package unnamed;

/** Stand-in for Play services' OnCompleteListener: told once a task completes, with the task. */
public interface TaskListener {
    void onComplete(PendingTask task);
}
