/*
 * Turns the crop screen's result into the profile picture. On success it finds the cropped file's
 * path and passes it to the activity. On any other result it deletes the pending output file and
 * forgets it.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calroro.maclauncher.activity.UserSettingsActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;

/**
 * Results the profile screen waits for, by kind: 0 the crop of a camera photo; the cropped
 * picture becomes the user's picture (saved as user_pic_path and shown), a failed crop is a toast.
 */
public final class ActionListener implements ActivityResultCallback<ActivityResult> {
    public final UserSettingsActivity activity;
    public final byte kind;

    public ActionListener(UserSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        File output = activity.cropOutputFile;
        // -1 is RESULT_OK. The crop's own output Uri extra is tried first, and it is used only
        // when it is a file: Uri with a readable path.
        if (result.getResultCode() == -1) {
            String path = null;
            if (result.getData() != null) {
                Uri uri = result.getData().getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (uri != null && "file".equals(uri.getScheme())) path = uri.getPath();
            }
            // Falls back to the file the activity expected the crop to write, but only if that
            // file holds data. A zero-length file counts as no picture, so path can still reach
            // updateUserPicture as null.
            if (path == null && output != null && output.length() > 0) path = output.getAbsolutePath();
            activity.updateUserPicture(path);
            return;
        }
        // Cancelled: the file the crop would have written is not kept.
        if (output != null) output.delete();
        // Cleared after the delete so a later result cannot point at the removed file.
        activity.cropOutputFile = null;
        // 0 is RESULT_CANCELED. A plain cancel passes silently, while any other code that is not
        // OK shows the toast.
        if (result.getResultCode() != 0) {
            Toast.makeText(activity, R.string.unable_open_image, Toast.LENGTH_SHORT).show();
        }
    }
}
