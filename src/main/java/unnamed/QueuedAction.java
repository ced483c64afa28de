package unnamed;

/** An action an action sheet runs once its rows are cleared (ClickDispatcher 5). */
public interface QueuedAction extends Runnable {
}
