/*
 * Shows a short toast reporting whether the scanner's PDF was written, naming the output file when
 * one is known; nothing is shown once the activity is gone or closing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;

/**
 * Kind 7, on the main thread once FileOperationTask kind 1 wrote the scanner's pages: the tool
 * says whether the PDF was saved (named by its file when it went to one). GMTime there was a
 * name clash.
 */
public final class ExportResultTask implements Runnable {
    public final boolean success;
    public final Context context;
    public final File outputFile;
    public final ToolActivity activity;
    public final byte kind;

    public ExportResultTask(boolean success, Context context, File outputFile, ToolActivity activity, byte kind) {
        this.success = success;
        this.context = context;
        this.outputFile = outputFile;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Skipped when the activity is null, finishing or destroyed, so no toast appears for a
        // screen that has already left.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // With no output file, the saved message names "PDF" in place of a file name.
        String name = outputFile != null ? outputFile.getName() : "PDF";
        Toast.makeText(context, success ? context.getString(R.string.ap_scanner_saved, name) : context.getString(R.string.ap_scanner_save_failed), Toast.LENGTH_SHORT).show();
    }
}
