/*
 * Sends the wallpaper detail screen's button clicks to the activity, by kind. Kinds 0 and 1 set
 * the activity's scroll flag and its pair of option labels. Kind 2 leaves through the
 * interstitial. Any other kind passes an unlock check and then reaches apply. apply checks the
 * activity's mode flags in a fixed order: parallax, video, 3D, then picture. Moving wallpapers end
 * in applied, while a picture's URL and the chosen target go to WallpaperSetTask.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.model.WallpaperItem;
import com.themestime.mac.ui.launcher.R;

/**
 * The wallpaper detail screen's buttons, by kind: 0 Fixed and 1 Scrollable (how a picture is set:
 * cropped to the screen, or twice its width to scroll with the pages); 2 back (an interstitial may
 * show first); 3 Apply: a parallax, video or 3D wallpaper becomes the launcher's own moving
 * wallpaper; a picture, once unlocked when paid, is set where the user picks (home, lock, both or
 * the launcher only).
 */
public final class DetailClickListener implements View.OnClickListener {
    public final WallpaperDetailActivity activity;
    public final byte kind;

    public DetailClickListener(WallpaperDetailActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WallpaperDetailActivity a = activity;
        switch (kind) {
            case 0:
            case 1:
                // enabled carries the scrollable choice forward into WallpaperSetTask; the two
                // labels are set together so exactly one shows as selected.
                a.enabled = kind == 1;
                a.fixedOptionText.setSelected(kind == 0);
                a.scrollableOptionText.setSelected(kind == 1);
                return;
            case 2:
                a.showInterstitialAndFinish();
                return;
            default:
                WallpaperItem item = a.wallpaperItem;
                if (item == null) return;
                // The unlock dialog gets apply as its callback, so a locked wallpaper is set only
                // after unlocking; an item needing no unlock is applied at once.
                if (UnlockManager.requiresUnlock(a, "Wallpapers", item.isPaid, item.id)) {
                    new UnlockDialog(a, "Wallpapers", item.id, item.title, this::apply).show();
                    return;
                }
                apply();
        }
    }

    public final void apply() {
        WallpaperDetailActivity a = activity;
        WallpaperItem item = a.wallpaperItem;
        // Parallax and 3D also need their URL to be present; without it the check falls through to
        // the next mode and can end in the picture branch.
        if (a.isParallax && item.backUrl != null) {
            AdPolicy.setParallaxWallpaper(a, true, item.backUrl, item.middleUrl, item.topUrl, item.backFactor, item.middleFactor, item.topFactor);
            applied();
        } else if (a.isVideo) {
            // The first non-null of videoUrl, fileUrl and imageUrl is used, in that order.
            String videoUrl = item.videoUrl != null ? item.videoUrl : (item.fileUrl != null ? item.fileUrl : item.imageUrl);
            AdPolicy.setVideoWallpaper(a, videoUrl, true);
            applied();
        } else if (a.is3D && item.modelUrl != null) {
            AdPolicy.setThreeDWallpaper(a, true, item.modelUrl, item.backgroundUrl, item.cameraDistance, 1.0f, item.useAsBackground, item.maxYawOffset, item.maxPitchOffset);
            applied();
        } else {
            // With neither a file URL nor an image URL, the picture branch returns without showing
            // any dialog.
            String url = item.fileUrl != null ? item.fileUrl : a.imageUrl;
            if (url == null) return;
            new AlertDialog.Builder(a)
                    .setTitle(R.string.set_wallpaper_on)
                    .setItems(R.array.store_wallpaper_targets, (dialog, which) ->
                            new WallpaperSetTask(a, a.enabled, which).execute(new String[]{url}))
                    .show();
        }
    }

    /** A moving wallpaper was chosen: it is counted, the caller learns it and the screen closes. */
    public final void applied() {
        WallpaperDetailActivity a = activity;
        a.fetchWallpaperDetails();
        a.applyWallpaper();
        Intent data = new Intent();
        data.putExtra("isWallpaperApplied", true);
        // -1 is Activity.RESULT_OK, and the isWallpaperApplied extra tells the caller that a
        // wallpaper was applied.
        a.setResult(-1, data);
        Toast.makeText(a, R.string.wallpaper_set_successfully, Toast.LENGTH_SHORT).show();
        a.showInterstitialAndFinish();
    }
}
