package unnamed;

import android.content.Context;

/**
 * Stand-in for the Remote Config start-up coroutine. No server is reached: it records the
 * defaults snapshot and marks the config initialised.
 */
public final class StartupJob implements Runnable {
    public final Context context;
    public final Object continuation;
    public final byte kind;

    public StartupJob(Context context, Object continuation, byte kind) {
        this.context = context;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ConfigState.snapshot = ConfigReader.read(context);
        ConfigState.initialized.set(true);
    }
}
