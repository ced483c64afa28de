package unnamed;

public abstract class ExecutorHolder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final ViewModelKey executor;

    static {
        ExecutorConfig config = new ExecutorConfig((byte) 10);
        executor = new ViewModelKey(config, (byte) 0);
    }
}
