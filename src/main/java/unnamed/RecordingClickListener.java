/*
 * Handles taps on a recording's row in a RecorderSheet. Any kind other than 2 toggles playback of
 * the file. Kind 2 shows a dialog whose chosen item renames, shares or deletes the file, each
 * going back through the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.themestime.mac.ui.launcher.R;

import java.io.File;

/**
 * A recording's row: kind 0 (play button) and kind 1 (its title) play or pause it, kind 2 opens
 * its options: rename, share, delete.
 */
public final class RecordingClickListener implements View.OnClickListener {
    public final RecorderSheet sheet;
    public final File file;
    public final byte kind;

    public RecordingClickListener(RecorderSheet sheet, File file, byte kind) {
        this.sheet = sheet;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 2) {
            sheet.playRecording(file);
            return;
        }
        Context context = sheet.getContext();
        String[] options = {context.getString(R.string.ap_notes_rename), context.getString(R.string.ap_content_share),
                context.getString(R.string.ap_notes_delete)};
        DialogFactory.builder(context).setTitle(file.getName()).setItems(options, (dialog, which) -> {
            if (which == 0) {
                // The last four characters are cut so the rename prompt starts with the bare name;
                // the name needs at least four characters for substring.
                sheet.promptRename(file, file.getName().substring(0, file.getName().length() - 4));
            } else if (which == 1) {
                // The authority is the package name plus ".fileprovider". The read-permission flag
                // lets the receiving app open the file behind the content URI.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent send = new Intent(Intent.ACTION_SEND).setType("audio/mp4").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(send, context.getString(R.string.ap_content_share)));
            } else {
                // When the player holds this file, it is released first, so playback stops before
                // the file is deleted.
                if (file.equals(sheet.currentFile)) {
                    sheet.releasePlayer();
                }
                file.delete();
                // The preference under "len:" plus the file name goes with the file, and the list
                // is then reloaded from disk.
                sheet.prefs.edit().remove("len:" + file.getName()).apply();
                sheet.refreshList();
            }
        }).show();
    }
}
