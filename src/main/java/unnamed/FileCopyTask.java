/*
 * An AsyncTask whose stages run through FileOperationRunnable: the pre-execute step uses kind 2 to
 * show the progress dialog, the background step pastes, and the post-execute step picks kind 0 or
 * 1 from the result. The state and progressDialog fields are shared with those runnables and with
 * the paste helper.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

/**
 * Pastes the clipboard file into the given folder (a move when operationType is 1, as for the
 * recycle bin) with the copying/moving progress dialog (FileOperationRunnable: default shows it,
 * 0 the paste done, 1 the paste failed); the callback is told once the paste succeeded.
 */
public final class FileCopyTask extends AsyncTask<File, Void, Boolean> {
    public final FileBrowserFragment fragment;
    public final int operationType;
    public final OperationCallback callback;
    public final ReadyState state = new ReadyState();
    public ProgressDialog progressDialog;

    public FileCopyTask(FileBrowserFragment fragment, int operationType, OperationCallback callback) {
        this.fragment = fragment;
        this.operationType = operationType;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        new FileOperationRunnable(this, (byte) 2).run();
    }

    @Override
    protected final Boolean doInBackground(File... targets) {
        // Only the first argument is used: a null one fails at once, and a folder that does not
        // exist is created before pasting.
        File target = targets[0];
        if (target == null) {
            return false;
        }
        if (!target.exists()) {
            target.mkdirs();
        }
        return LauncherUtils.pasteClipboard(target, state, fragment);
    }

    @Override
    protected final void onPostExecute(Boolean pasted) {
        new FileOperationRunnable(this, pasted ? (byte) 0 : (byte) 1).run();
    }
}
