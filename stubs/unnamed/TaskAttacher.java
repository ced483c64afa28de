package unnamed;

/** Stand-in for a Play services client that runs a call and completes its task. */
public interface TaskAttacher {
    void attach(TaskHandle handle, TaskCompletion completion);
}
