package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calroro.maclauncher.activity.ImageViewerActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * Kind 0: the image viewer's "set as wallpaper". The picture, once loaded, is set where the user
 * picks (home screen 0, lock screen 1, both 2) while the progress dialog shows; when it is set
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
        if (activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.set_as_wallpaper)
                .setItems(R.array.wallpaper_targets, (dialog, which) -> {
                    dialog.dismiss();
                    activity.progressDialog.show();
                    LauncherUtils.setWallpaperAsync(activity, bitmap, which, this);
                })
                .show();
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
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.makeToast(activity, R.string.wallpaper_applied, 0).show();
    }
}
