package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Firebase Remote Config's shared state. No server is reached: the start-up job
 * marks it initialised with the code's defaults, and the snapshot never changes after that.
 */
public final class ConfigState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static volatile ConfigSnapshot snapshot;
    public static volatile ConfigListener listener;
    public static final Object scope = new Object();
}
