package unnamed;

/** Stand-in for a Play services remote call: run on the connected client, completing the task source. */
public interface RemoteTaskCall {
    void accept(Object client, TaskSource source);
}
