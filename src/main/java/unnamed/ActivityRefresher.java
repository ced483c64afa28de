/*
 * A follow-up step that reloads the home pages once a home item has been saved.
 */
package unnamed;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * After ActionTask2 saved a home item (kind 0: onto its own row, 1: onto the first row of its page),
 * the home pages load again so they show the saved item.
 */
public final class ActivityRefresher implements Runnable {
    public final ActionTask2 task;
    public final byte kind;

    public ActivityRefresher(ActionTask2 task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Reloads only when the task's extra is the home activity. Both kinds run the same reload.
        if (task.extra instanceof MainActivity) {
            ((MainActivity) task.extra).refreshHomeScreens();
        }
    }
}
