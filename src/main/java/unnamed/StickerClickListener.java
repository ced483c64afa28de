/*
 * Handles taps on one sticker row using the state captured when the row was bound; exists and
 * downloading are not checked again at tap time. A share hands the saved file through the app's
 * FileProvider as an image/png stream. A save marks the sticker id in the adapter's cache set and
 * downloads on a new thread, then clears the mark on the main looper and shows a toast if it
 * failed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calroro.maclauncher.model.StickerItem;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

/**
 * A sticker's taps, by kind: 0 its download button saves the sticker as <id>.png in the sticker
 * folder (the row shows progress meanwhile); 1 a tap on the sticker shares a saved one, or saves it
 * first. A sticker being saved ignores both.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final ThemeAssetAdapter adapter;
    public final boolean exists;
    public final boolean downloading;
    public final StickerItem item;
    public final StickerViewHolder holder;
    public final byte kind;

    public StickerClickListener(ThemeAssetAdapter adapter, boolean exists, boolean downloading, StickerItem item, StickerViewHolder holder, byte kind) {
        this.adapter = adapter;
        this.exists = exists;
        this.downloading = downloading;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // downloading holds the state when the row was bound, so a tap on a row drawn while its
        // sticker is saving does nothing.
        if (downloading) return;
        Context context = (Context) adapter.context;
        // adapter.activity serves as the sticker folder, and the file name is the sticker id plus
        // .png.
        File file = new File((File) adapter.activity, item.stickerId + ".png");
        if (exists && kind == 1) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(share, null);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return;
        }
        // Kind 0 on a saved sticker does nothing; only a missing file goes on to the download.
        if (exists) return;
        HashSet<String> active = (HashSet<String>) adapter.cache;
        // The id goes into the adapter's cache set before the row is redrawn, so the redraw can
        // show progress.
        active.add(item.stickerId);
        adapter.notifyItemChanged(holder.getAdapterPosition());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = download(context, file);
            main.post(() -> {
                // The id is cleared on the main thread after either outcome, so a sticker that
                // failed can be tapped again.
                active.remove(item.stickerId);
                adapter.notifyDataSetChanged();
                if (!saved) Toast.makeText(context, R.string.sticker_download_failed, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    /** Saves the sticker's picture to file through a temporary file; false when it failed. */
    public final boolean download(Context context, File file) {
        // The copy goes to a .part file and is renamed only after a full copy, so an interrupted
        // download never leaves a partial <id>.png.
        File temp = new File(file.getParentFile(), file.getName() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(StoreServer.resolve(context, item.url)).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            // A failed rename also counts as a failed download.
            return temp.renameTo(file);
        } catch (Exception e) {
            Log.e("StickerClickListener", "sticker download failed", e);
            // Any failure, from the network or the file, deletes the .part file.
            temp.delete();
            return false;
        }
    }
}
