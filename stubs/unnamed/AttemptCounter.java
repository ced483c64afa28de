package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Firebase Crashlytics' count of failed send attempts. */
public final class AttemptCounter {
    public final Object count = new AtomicInteger();
}
