/*
 * Marks the name field with the "write another folder name" error and turns the tapped view back
 * on.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The new-folder name was refused (ActionTask2 kind 3): 0 a folder of that name is on the page, 1
 * the name is the home screen's own ("Desktop"). The name field says so and OK can be tapped again.
 */
public final class FolderRunnable implements Runnable {
    public final ActionTask2 task;
    public final byte kind;

    public FolderRunnable(ActionTask2 task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // task.listener must be an ActionClickListener2: its data is the name field and its source
        // an ActionContext that holds the host activity.
        ActionClickListener2 listener = (ActionClickListener2) task.listener;
        MainActivity activity = ((ActionContext) listener.source).host;
        ((EditText) listener.data).setError(activity.getString(R.string.write_another_folder_name));
        ((View) task.extra).setEnabled(true);
    }
}
