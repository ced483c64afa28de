/*
 * Reloads the home pages through the listener of the held task.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/** Kind 16: told once an app ActionTask2 kind 6 found missing from the folder was handled; the home pages load again. */
public final class AppDetailCallback implements Runnable {
    public final ActionTask2 task;
    public final byte kind;

    public AppDetailCallback(ActionTask2 task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    /**
     * The task's listener must be a MainActivity; a listener of any other type fails the cast.
     */
    @Override
    public final void run() {
        ((MainActivity) task.listener).refreshHomeScreens();
    }
}
