/*
 * Takes the bitmap a Glide load delivers and asks in a list dialog where to set it. The index the
 * user taps drives the rest: after the tap, a background thread first stores the picture as the
 * launcher's own for choices 0 and 2, then hands it to LauncherUtils.setWallpaperAsync with this
 * object as the completion Runnable. run() later closes the progress dialog that was opened at the
 * tap; a failed load only shows a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calroro.maclauncher.activity.ImageViewerActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Kind 0: the image viewer's "set as wallpaper". The picture, once loaded, is set where the user
 * picks (home screen 0, lock screen 1, both 2) while the progress dialog shows, off the main thread;
 * for home and both it is kept as the launcher's own picture first (keepForHome). When it is set
 * the dialog closes and a toast says so.
 */
public final class WallpaperCallback extends CustomTarget<Bitmap> implements Runnable {
    public final ImageViewerActivity activity;
    public final byte kind;

    public WallpaperCallback(ImageViewerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The load finishes asynchronously, so the activity may already be finishing; the picture
        // is then dropped rather than showing a dialog on a dead window.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.set_as_wallpaper)
                .setItems(R.array.wallpaper_targets, (dialog, which) -> {
                    dialog.dismiss();
                    activity.progressDialog.show();
                    // Writing the PNG and setting the wallpaper are slow, so both run here.
                    // keepForHome runs first, so the launcher's copy is stored before the set
                    // starts. Inside these lambdas this is still the WallpaperCallback, which
                    // setWallpaperAsync gets as its completion callback.
                    new Thread(() -> {
                        if (which == 0 || which == 2) keepForHome(activity, bitmap);
                        LauncherUtils.setWallpaperAsync(activity, bitmap, which, this);
                    }).start();
                })
                .show();
    }

    /**
     * A picture set on the home screen (0) or on both (1 being the lock screen alone) becomes the
     * launcher's own picture too, as the store's WallpaperSetTask and home's own picker keep it
     * (launcher_wallpaper.png, local_wallpaper_path), and a moving wallpaper stops, as the store's
     * picture does: home shows it on its next resume, whether or not it shows only its own.
     */
    public static void keepForHome(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "launcher_wallpaper.png");
        // The same private file is overwritten on every call. PNG is lossless and ignores the
        // quality argument, so 100 changes nothing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log2.error("WallpaperCallback", e);
            // On a write failure the saved path and the other wallpaper modes stay as they were,
            // and the caller still goes on to set the system wallpaper.
            return;
        }
        AdPolicy.saveLocalWallpaperPath(context, file.getAbsolutePath());
        // The parallax, video and 3D modes are switched off with cleared arguments, so the stored
        // still picture is what home shows.
        AdPolicy.setParallaxWallpaper(context, false, null, null, null, 0.0f, 0.0f, 0.0f);
        AdPolicy.setVideoWallpaper(context, null, false);
        AdPolicy.setThreeDWallpaper(context, false, null, null, 0.0f, 1.0f, false, 0, 0);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        ToastUtils.makeToast(activity, R.string.unable_to_set_wallpaper, 1).show();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    /** The wallpaper is set: the dialog closes, a toast tells the user. */
    @Override
    public final void run() {
        // run() comes back after the wallpaper is set, possibly after the user left. These checks
        // keep it from touching a finished activity or dismissing a dialog that is not showing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.makeToast(activity, R.string.wallpaper_applied, 0).show();
    }
}
