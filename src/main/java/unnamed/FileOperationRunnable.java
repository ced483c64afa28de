/*
 * Runs one of three UI steps for a file copy or move task, chosen by the mode byte. Mode 0 closes
 * the progress dialog, notifies the task callback and reloads the directory. Mode 1 closes the
 * dialog and shows a failure toast. Any other mode builds and shows a progress dialog titled for
 * copying or moving.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.themestime.mac.ui.launcher.R;

public final class FileOperationRunnable implements Runnable
{
    public final byte mode;
    public final FileCopyTask host;
    
    public FileOperationRunnable(final FileCopyTask host, final byte mode) {
        this.mode = mode;
        this.host = host;
    }
    
    public final void run() {
        switch (this.mode) {
            case 0: {
                final FileBrowserFragment c = this.host.fragment;
                final Dialog d = this.host.progressDialog;
                // The dialog is dismissed only while it is showing and the fragment is still
                // attached to an activity that is not finishing, so a dismiss after the screen has
                // gone is skipped.
                if (d != null && d.isShowing() && c.isAdded() && !c.activity.isFinishing()) {
                    LauncherUtils.dismissDialog(this.host.progressDialog);
                }
                final int a = this.host.operationType;
                final OperationCallback e = this.host.callback;
                // Both operation types take the same onComplete path.
                if (a == 0) {
                    e.onComplete();
                }
                else {
                    e.onComplete();
                }
                // Reloading comes last, after the dialog and the callback are handled.
                c.reloadDirectory();
                return;
            }
            case 1: {
                final FileBrowserFragment c2 = this.host.fragment;
                final Dialog d2 = this.host.progressDialog;
                if (d2 != null && d2.isShowing() && c2.isAdded() && !c2.activity.isFinishing()) {
                    LauncherUtils.dismissDialog(this.host.progressDialog);
                }
                // getString needs an attached fragment, so the toast is shown only then.
                if (c2.isAdded()) {
                    ToastUtils.makeToast(c2.activity.getApplicationContext(), c2.getString(R.string.generic_operation_failed), 1).show();
                }
                return;
            }
            default: {
                final FileBrowserFragment c3 = this.host.fragment;
                (this.host.progressDialog = new ProgressDialog(new ThemedContext(c3.activity, R.style.AlertDialogCustom))).setProgressStyle(0);
                this.host.progressDialog.setTitle(R.string.fm_copying);
                // The message, buttons and show happen only when the fragment is attached and a
                // clipboard file exists. Otherwise the dialog is built but never shown.
                if (c3.isAdded() && LauncherUtils.getClipboardFile() != null) {
                    String s = c3.getString(R.string.copying_path, LauncherUtils.getClipboardFile().getName());
                    // Operation type 1 switches both the title and the message to the moving
                    // variants.
                    if (this.host.operationType == 1) {
                        s = c3.getString(R.string.moving_path, LauncherUtils.getClipboardFile().getName());
                        this.host.progressDialog.setTitle(R.string.fm_moving);
                    }
                    this.host.progressDialog.setMessage(s);
                    this.host.progressDialog.setButton(c3.getString(R.string.run_in_background), new DialogActionListener((byte)7));
                    this.host.progressDialog.setButton2(c3.getString(R.string.cancel), new DialogClickListener2(this, (byte)1));
                    this.host.progressDialog.show();
                    // The dismiss listener is attached after show, bound to the fragment with mode
                    // 2.
                    this.host.progressDialog.setOnDismissListener(new PasteDismissListener(c3, (byte)2));
                }
                return;
            }
        }
    }
}
