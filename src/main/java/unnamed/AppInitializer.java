/*
 * Opens the database at most once per process. The flag is set only after initDatabase returns, so
 * a call that throws leaves it false and the next caller tries again.
 */
package unnamed;

import android.content.Context;

import com.calroro.maclauncher.FileExplorerApp;

/** Opens the app database once, before the first lookup that may run ahead of the application's own start. */
public final class AppInitializer {
    public static volatile boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        FileExplorerApp.initDatabase(context.getApplicationContext());
        initialized = true;
    }
}
