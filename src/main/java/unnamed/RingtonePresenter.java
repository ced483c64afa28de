/*
 * Downloads a ringtone on a worker thread behind a non-cancelable progress dialog. Back on the
 * main thread, it registers the file in the media store and sets it as the default ringtone.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.calroro.maclauncher.model.RingtoneItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A ringtone's choice dialog: once confirmed the dialog goes, the tone is downloaded (progress
 * dialog) into the ringtones folder and made the phone's ringtone when the app may write system
 * settings; a failed download is a toast (TaggedTaskRunnable kind 28).
 */
public final class RingtonePresenter {
    public final Context context;
    public final Dialog dialog;
    public Dialog progressDialog;

    public RingtonePresenter(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void apply(RingtoneItem item, int position) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(item.title);
        progress.setCancelable(false);
        progress.show();
        // Kept in a field so the main-thread callback can dismiss it.
        progressDialog = progress;
        // Bound to the main looper, so anything the worker thread posts runs on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The file is named by the item's id, so downloading the same ringtone again
            // overwrites the same file.
            File file = new File(new File(context.getExternalFilesDir(null), "ringtones"), item.id + ".mp3");
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(StoreServer.resolve(context, item.audioUrl)).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies the stream in 8 KB chunks until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The connection is disconnected even if the copy throws.
                    connection.disconnect();
                }
                main.post(() -> {
                    LauncherUtils.dismissDialog(progressDialog);
                    setAsRingtone(item, file);
                });
            } catch (Exception e) {
                // Any partial file is deleted, so a failed download leaves nothing behind.
                file.delete();
                main.post(new TaggedTaskRunnable(this, (byte) 28));
            }
        }).start();
    }

    public final void setAsRingtone(RingtoneItem item, File file) {
        // Without permission to write settings, the user is sent to the system screen to grant it.
        // The downloaded file is kept, but this call sets nothing.
        if (!Settings.System.canWrite(context)) {
            // NEW_TASK is added because the context may not be an activity.
            context.startActivity(new android.content.Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, item.title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The content URI is chosen from the file's path. The row is inserted with IS_RINGTONE set
        // to true, so the system lists it as a ringtone.
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        // A null insert result leaves the current ringtone unchanged.
        if (uri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
        }
    }
}
