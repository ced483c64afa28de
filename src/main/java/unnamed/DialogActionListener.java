/*
 * onClick dismisses whichever dialog the click came from, whatever button index which holds, so
 * one instance can serve any button.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog. Kind 7: "Run in background" on the file manager's
 * copy and move progress (FileOperationRunnable); the copy goes on and its end is still reported.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public DialogActionListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
