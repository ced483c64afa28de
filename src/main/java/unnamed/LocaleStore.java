/*
 * Static shared state only: weak references to the live delegates, so tracking them does not keep
 * finished screens reachable, plus the cached app locales and a volatile flag readable across
 * threads.
 */
package unnamed;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

/**
 * AppCompat's locale bookkeeping: the live screen delegates (their contexts reach the system's
 * locale service), the app locales last read before API 33, and whether the stored locales were
 * synced to the system this run (StartupTask 0).
 */
public abstract class LocaleStore {
    public static final ArraySet<WeakReference<LocaleStore>> delegates = new ArraySet<>();
    public static AppLocales cached;
    public static volatile boolean initialized;
}
