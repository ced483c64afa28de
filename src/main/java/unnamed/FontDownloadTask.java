/*
 * Fetches the font from its store address with fixed timeouts, streams it into a .part file beside
 * the target, and renames that file into place only after a full copy. On success it posts
 * adapter.applyFont to the activity's UI thread; on any failure it deletes the partial file and
 * posts a toast. The adapter's activity is cast to Activity and used for both posts.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.calroro.maclauncher.model.FontItem;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a store font to its file (fonts/<id>.ttf, through a temporary file so a broken
 * download leaves nothing behind), then applies it on the main thread; a failure is a toast.
 */
public final class FontDownloadTask implements Runnable {
    public final ThemeAssetAdapter adapter;
    public final FontItem item;
    public final File dir;
    public final File file;
    public final int position;

    public FontDownloadTask(ThemeAssetAdapter adapter, FontItem item, File dir, File file, int position) {
        this.adapter = adapter;
        this.item = item;
        this.dir = dir;
        this.file = file;
        this.position = position;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) adapter.activity;
        // A target of 12.ttf, for example, is downloaded first as 12.ttf.part in dir.
        File temp = new File(dir, file.getName() + ".part");
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(StoreServer.resolve(activity, item.fontUrl)).openConnection();
            // Allows 15 s to connect and 30 s between reads.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 goes to the failure path before any file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until the stream ends.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                // Disconnects whether or not the copy finished.
                connection.disconnect();
            }
            // The target appears only after a complete copy; a failed rename goes to the catch
            // block like any other error, which deletes the .part file.
            if (!temp.renameTo(file)) throw new java.io.IOException("rename failed");
            activity.runOnUiThread(() -> adapter.applyFont(item, file, position));
        } catch (Exception e) {
            Log.e("FontDownloadTask", "font download failed", e);
            // Removes a partial copy; when no file was made, delete simply returns false.
            temp.delete();
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.font_download_failed, Toast.LENGTH_SHORT).show());
        }
    }
}
