package unnamed;

public abstract class ExecutorHolder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final ViewModelKey executor;

    /**
     * The same main-thread executor, under the name that FileExplorerApp reads.
     */
    public static final java.util.concurrent.Executor mainThread;

    static {
        ExecutorConfig config = new ExecutorConfig((byte) 10);
        executor = new ViewModelKey(config, (byte) 0);
        mainThread = executor;
    }
}
