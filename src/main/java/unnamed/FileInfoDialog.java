/*
 * Builds a multi-line message from the entry's parent folder, its formatted size and an optional
 * last-change date. It shows the message in a themed alert titled with the entry's name and
 * returns that dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

/** A file's details: its name as the title, then where it is, its size and when it was last changed. */
public final class FileInfoDialog {
    private FileInfoDialog() {
    }

    public static AlertDialog show(Activity activity, FileListEntry entry) {
        StringBuilder details = new StringBuilder();
        // Each line is a label string, a colon and a value; the size uses the platform's readable
        // formatting, such as 1.2 MB.
        details.append(activity.getString(R.string.file_location)).append(": ")
                .append(entry.getFile().getParent()).append('\n');
        details.append(activity.getString(R.string.file_size)).append(": ")
                .append(Formatter.formatFileSize(activity, entry.getSize()));
        // The modified line is left out entirely when the entry has no last-modified date.
        if (entry.getLastModified() != null) {
            details.append('\n').append(activity.getString(R.string.file_modified)).append(": ")
                    .append(DateFormat.getMediumDateFormat(activity).format(entry.getLastModified())).append(' ')
                    .append(DateFormat.getTimeFormat(activity).format(entry.getLastModified()));
        }
        return new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(entry.getName())
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
