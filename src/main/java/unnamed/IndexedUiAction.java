/*
 * Runnable that opens the app stored for a task bar tile, or sends the user to pick one when
 * nothing is stored. It reads everything from the MainActivity held by its task, and it may run
 * after that activity has ended.
 */
package unnamed;

import android.content.Intent;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * The task bar's Messages (kind 2) or Chrome (kind 3) tile was tapped (MainTask 8, 10): the app
 * saved for it (index in the task bar list) opens; without one the app picker asks which app the
 * tile opens (request 12, TaskBarRoleTask saves the answer).
 */
public final class IndexedUiAction implements Runnable {
    public final MainTask task;
    public final int index;
    public final byte kind;

    public IndexedUiAction(MainTask task, int index, byte kind) {
        this.task = task;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.task.activity;
        // The action can run after its activity has closed; in that case nothing is started from a
        // finishing or destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // -1 marks a tile with no saved app; any other value is passed to launchItemAt as a task
        // bar index.
        if (this.index != -1) {
            activity.launchItemAt(this.index);
            return;
        }
        // Kind 2 maps to the role name "message"; every other kind gets the second role name.
        String role = this.kind == 2 ? "message" : "chrome";
        // The picker is flagged as a task bar pick, with the role under "name", and its result
        // comes back to the activity with request code 12.
        activity.startActivityForResult(new Intent(activity, AppsListActivity.class).putExtra("name", role).putExtra("isTaskBar", true), 12);
    }
}
