/*
 * Reports a restore's outcome with a long toast. On success, it relaunches the main activity in a
 * cleared task and then ends the process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The end of a restore from backup (TaskRunnable 2), on the main thread: once restored, the
 * launcher starts afresh on the restored database and preferences (the process ends so nothing of
 * the old ones stays in memory); otherwise the failure is shown.
 */
public final class RestoreResultTask implements Runnable {
    public final boolean restored;
    public final Context context;

    public RestoreResultTask(boolean restored, Context context) {
        this.restored = restored;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!this.restored) {
            // The literal 1 is the value of Toast.LENGTH_LONG.
            ToastUtils.makeText(this.context, R.string.restore_failed, 1).show();
            return;
        }
        ToastUtils.makeText(this.context, R.string.restore_successful, 1).show();
        Intent intent = new Intent(this.context, MainActivity.class);
        // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK drops any
        // screens left over from before the restore.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
        // The exit comes after startActivity, so the new launch has already been requested when
        // the process ends.
        Runtime.getRuntime().exit(0);
    }
}
