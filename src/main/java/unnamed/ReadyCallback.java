package unnamed;

/** Run once the home page it waits for is laid out and ready. */
public interface ReadyCallback extends Runnable {
}
