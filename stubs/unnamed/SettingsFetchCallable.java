package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for Firebase Crashlytics' settings download: no settings server is reached, so no JSON comes back. */
public final class SettingsFetchCallable implements Callable<Object> {
    public final Object owner;
    public final byte kind;

    public SettingsFetchCallable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return null;
    }
}
