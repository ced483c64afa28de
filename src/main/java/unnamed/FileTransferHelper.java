/*
 * Holds the activity that the file copy and move helper works for; it is set once, at
 * construction.
 */
package unnamed;

import android.app.Activity;

/** The activity's file copy and move helper, made once the Play account check has been asked for. */
public final class FileTransferHelper {
    public final Activity activity;

    public FileTransferHelper(Activity activity) {
        this.activity = activity;
    }
}
