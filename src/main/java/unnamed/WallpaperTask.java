/*
 * Downloads the picture at a resolved store URL and writes it into a new MediaStore image under
 * Pictures. Each call starts a fresh thread, then shows a success or failure toast on the main
 * thread. Only the first URL of the array is used.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Kind 0: saves a wallpaper's picture (its URL) into the phone's Pictures off the main thread; a toast tells how it went. */
public final class WallpaperTask {
    public final Activity activity;
    public final byte kind;

    public WallpaperTask(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void execute(String[] urls) {
        String url = urls[0];
        new Thread(() -> {
            boolean saved = false;
            try {
                ContentValues values = new ContentValues();
                // The millisecond timestamp gives each save a distinct name. The MIME type is
                // declared as JPEG without checking what the server sends.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "wallpaper_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH is a MediaStore column available from Android 10 (API 29) on.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri target = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null insert skips the download and reports failure.
                if (target != null) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(StoreServer.resolve(activity, url)).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = activity.getContentResolver().openOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        saved = true;
                    } finally {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                // Any failure, whether network, I/O or MediaStore, ends in the failure toast;
                // nothing is rethrown.
                saved = false;
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            boolean done = saved;
            activity.runOnUiThread(() -> Toast.makeText(activity, done ? R.string.wallpaper_saved : R.string.wallpaper_save_failed, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
