/*
 * Runs after a rename attempt, and kind picks which outcome to show. The dialog, its activity and
 * the typed text all come from the ActionTask2 it was made with.
 */
package unnamed;

import android.widget.EditText;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The end of a folder rename (ActionTask2 kind 4): 0 the name is taken on the page, so nothing was
 * renamed and a toast says so; 1 the row was renamed, so the item takes the name and the pages load
 * again.
 */
public final class ItemRenameRunnable implements Runnable {
    public final ActionTask2 task;
    public final byte kind;

    public ItemRenameRunnable(ActionTask2 task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // task.listener must be a FolderRenameTask, and for kind 1 task.extra must be the name's
        // EditText, or the casts throw.
        FolderRenameTask dialog = (FolderRenameTask) task.listener;
        MainActivity activity = dialog.context;
        switch (kind) {
            case 0:
                ToastUtils.makeText(activity, R.string.write_another_folder_name, 1).show();
                return;
            default:
                // Without a ViewItem, no item object takes the new name and only the pages reload.
                if (dialog.viewItem != null) {
                    dialog.viewItem.rename = ((EditText) task.extra).getText().toString();
                }
                activity.refreshHomeScreens();
        }
    }
}
