/*
 * Its checks run in a fixed order on the UI thread, so a saved app wins over the dialler even on a
 * phone. The app picker is reached only when there is neither a saved app nor telephony.
 */
package unnamed;

import android.content.Intent;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 1: the task bar's Phone tile was tapped (MainTask 9): the app saved for it (index in the
 * task bar list) opens; without one a phone opens its dialler, and a device without telephony
 * asks which app the tile opens (request 12, TaskBarRoleTask saves the answer).
 */
public final class TelephonyUiAction implements Runnable {
    public final MainTask task;
    public final int index;
    public final boolean hasTelephony;
    public final byte kind;

    public TelephonyUiAction(MainTask task, int index, boolean hasTelephony, byte kind) {
        this.task = task;
        this.index = index;
        this.hasTelephony = hasTelephony;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.task.activity;
        // Nothing is started once the activity is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // -1 means no app is saved; any other value goes to launchItemAt as an index into the task
        // bar list.
        if (this.index != -1) {
            activity.launchItemAt(this.index);
            return;
        }
        if (this.hasTelephony) {
            // ACTION_DIAL with no number only opens the dial screen; placing a call is left to the
            // user.
            LauncherUtils.startIntentSafely(activity, new Intent(Intent.ACTION_DIAL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // The picker is told the role "call" and that it is for the task bar; its answer comes
        // back to this activity under request code 12.
        activity.startActivityForResult(new Intent(activity, AppsListActivity.class).putExtra("name", "call").putExtra("isTaskBar", true), 12);
    }
}
