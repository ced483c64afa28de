package unnamed;

/** Stand-in for Play services' handle of one service call. */
public final class TaskHandle {
    public final int id;

    public TaskHandle(int id) {
        this.id = id;
    }
}
