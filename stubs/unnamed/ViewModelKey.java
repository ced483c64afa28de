package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services Tasks' main-thread executor (TaskExecutors.MAIN_THREAD): posts each
 * command to its handler.
 */
public final class ViewModelKey implements Executor {
    public final ExecutorConfig handler;
    public final byte kind;

    public ViewModelKey(ExecutorConfig handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
