/*
 * Logs the outcome of a task that subscribes to or unsubscribes from the app_ads topic. The flag
 * given at construction only picks the wording: onComplete writes a debug line on success, or an
 * error line with the task's exception on failure.
 */
package unnamed;

import android.util.Log;

import com.calroro.maclauncher.FileExplorerApp;

public final class TopicSubscribeCallback implements TaskListener {
    public final boolean subscribe;

    public TopicSubscribeCallback(boolean subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public final void onComplete(PendingTask task) {
        FileExplorerApp fileExplorerApp = FileExplorerApp.instance;
        boolean subscribing = this.subscribe;
        if (task.isSuccessful()) {
            Log.d("FileExplorerApp", (subscribing ? "Subscribed to" : "Unsubscribed from") + " topic app_ads");
            return;
        }
        Log.e("FileExplorerApp", "Failed to " + (subscribing ? "subscribe to" : "unsubscribe from") + " topic app_ads", task.getException());
    }
}
