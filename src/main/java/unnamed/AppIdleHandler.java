/*
 * Preloads the app-open ad once the main thread's message queue has nothing left to do. It uses
 * the current activity while its reference still holds one, and the application otherwise.
 * Returning false makes the queue drop the handler after this single run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.MessageQueue;

import com.calroro.maclauncher.FileExplorerApp;

/**
 * Idle handler of FileExplorerApp.scheduleAdPreload: once the main queue is idle it preloads the
 * app-open ad for the current activity (or the application), then removes itself.
 */
public final class AppIdleHandler implements MessageQueue.IdleHandler {
    public final FileExplorerApp app;
    public final byte kind;

    public AppIdleHandler(FileExplorerApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final boolean queueIdle() {
        Activity activity = app.currentActivityRef != null ? app.currentActivityRef.get() : null;
        Context context = activity != null ? activity : app;
        app.adManager.loadAd(context);
        // Runs once per scheduling.
        return false;
    }
}
