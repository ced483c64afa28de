/*
 * Shows on the UI thread how a folder rename ended. It reaches the rename dialog through whichever
 * of three task types ran the rename, and acts on that dialog's activity.
 */
package unnamed;

import android.widget.Toast;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The folder rename's answer on the UI thread (MultiTask 7, BackgroundTask 11, RunnableTask 7): result 0 the name is taken or
 * reserved, 1 the folder and its apps were renamed, 2 the folder's row was not found.
 */
public final class RenameDialogTask implements Runnable {
    public final byte result;
    public final Object task;

    /** task is the rename that ran: MultiTask 7, BackgroundTask 11 or RunnableTask 7, each holding the dialog. */
    public RenameDialogTask(Object task, byte result) {
        this.result = result;
        this.task = task;
    }

    @Override
    public final void run() {
        // Each task type keeps the dialog in a different field, so the field is chosen by type.
        // Any other object is treated as a BackgroundTask, and an object of the wrong type fails
        // the cast.
        FolderRenameTask dialog = (FolderRenameTask) (task instanceof MultiTask ? ((MultiTask) task).second
                : task instanceof RunnableTask ? ((RunnableTask) task).firstTarget : ((BackgroundTask) task).context);
        MainActivity activity = (MainActivity) dialog.context;
        // A finishing or destroyed activity gets no toast and no dismissal, so an answer that
        // arrives late is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (result) {
            // The dialog stays open here so another name can be typed.
            case 0:
                ToastUtils.makeText(activity, activity.getString(R.string.write_another_folder_name), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                dialog.dismiss();
                activity.refreshHomeScreens();
                return;
            default:
                ToastUtils.makeText(activity, activity.getString(R.string.rename_failed), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
        }
    }
}
