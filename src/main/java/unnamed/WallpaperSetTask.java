/*
 * Applies a wallpaper for a wallpaper detail activity off the main thread. onPreExecute shows the
 * activity's progress bar and disables its apply and share buttons. doInBackground then loads the
 * image with Glide at a screen-derived size, may save a PNG copy, and hands the bitmap to
 * WallpaperManager according to target. onPostExecute restores the controls and, on success,
 * records the applied item, bumps the download count, returns the updated JSON as the activity
 * result, and ends with an interstitial-and-finish call.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.model.ThemeItem;
import com.calroro.maclauncher.model.WallpaperItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;

public final class WallpaperSetTask extends AsyncTask {
    public final WallpaperDetailActivity activity;
    /**
     * When true, the image is requested at twice the screen width and set uncropped; when false,
     * it is scaled and center-cropped to the screen.
     */
    public final boolean tiled;
    /**
     * Selects the destination: 0, 1 and 2 map to WallpaperManager flags 1, 2 and 3, while 3 only
     * saves a copy and sets the launcher-only flag through AdPolicy; targets 0, 2 and 3 also save
     * a PNG copy.
     */
    public final int target;

    public WallpaperSetTask(WallpaperDetailActivity activity, boolean tiled, int target) {
        this.activity = activity;
        this.tiled = tiled;
        this.target = target;
    }

    /**
     * Returns Boolean.TRUE or Boolean.FALSE on every path and never null, so the unboxing in
     * onPostExecute always receives a value; each failure is printed and turned into FALSE rather
     * than thrown.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        WallpaperDetailActivity activity = this.activity;
        // The first execute() argument is the image location that Glide loads.
        String imageUrl = ((String[]) params)[0];
        int i = 0;
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
            int desiredWidth = activity.screenWidth;
            if (this.tiled) {
                desiredWidth *= 2;
            }
            int width = desiredWidth;
            int height = activity.screenHeight;

            // Raises each side to the manager's desired minimum when that is larger; if the query
            // throws, the screen-based size stays. Example: a screen 1080 wide, tiled, with a
            // minimum of 1600, gives a width of 2160.
            try {
                width = Math.max(width, wallpaperManager.getDesiredMinimumWidth());
                height = Math.max(height, wallpaperManager.getDesiredMinimumHeight());
            } catch (Exception ignored) {}

            FutureTarget<Bitmap> bitmapFuture;
            Bitmap bitmap;
            try {
                RequestBuilder<Bitmap> req = Glide.with(activity.getApplicationContext())
                        .asBitmap().load(imageUrl);
                // get() blocks this worker thread until Glide finishes decoding; a load failure or
                // a null bitmap ends the task with FALSE before anything is saved or set.
                bitmapFuture = req.submit(width, height);
                bitmap = (Bitmap) bitmapFuture.get();
                if (bitmap == null) {
                    return Boolean.FALSE;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }

            int target;
            // Target 1 skips this step. The copy always goes to the same file name, replacing the
            // previous one, and its absolute path is stored via AdPolicy; a failure here is
            // printed but does not stop the wallpaper from being set.
            if ((target = this.target) == 0 || target == 2 || target == 3) {
                try {
                    File file = new File(activity.getFilesDir(), "launcher_wallpaper.png");
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    AdPolicy.saveLocalWallpaperPath(activity, file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Target 3 returns before WallpaperManager is used, so the system wallpaper is
                // left as it was.
                if ((target = this.target) == 3) {
                    AdPolicy.setLauncherOnlyWallpaper(activity, true);
                    return Boolean.TRUE;
                }

                WallpaperManager wallpaperManager2 = WallpaperManager.getInstance(activity.getApplicationContext());
                // Wallpaper flags: 1 = system, 2 = lock screen, 3 = both
                if (target == 0) {
                    i = 1;
                } else if (target == 1) {
                    i = 2;
                } else if (target == 2) {
                    i = 3;
                }

                Bitmap finalBitmap = bitmap;
                // The tiled path sets the full loaded bitmap; the manager is only asked for
                // double-width dimensions, and a failure of that hint is ignored.
                if (this.tiled) {
                    try {
                        wallpaperManager2.suggestDesiredDimensions(activity.screenWidth * 2, activity.screenHeight);
                    } catch (Exception ignored) {}
                    wallpaperManager2.setBitmap(finalBitmap, null, true, i);
                } else {
                    // Takes the larger of the two ratios so the scaled image covers the screen in
                    // both directions. Example: screen 1080x1920 and bitmap 540x1200 give ratios
                    // 2.0 and 1.6, so the scale is 2.0 and the scaled size is 1080x2400.
                    float scale = Math.max(
                            activity.screenWidth / (float) finalBitmap.getWidth(),
                            activity.screenHeight / (float) finalBitmap.getHeight());
                    int scaledW = Math.round(finalBitmap.getWidth() * scale);
                    int scaledH = Math.round(finalBitmap.getHeight() * scale);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(finalBitmap, scaledW, scaledH, true);
                    // Cuts the centered screen-sized window; in the example cropX is 0 and cropY
                    // is (2400 - 1920) / 2 = 240.
                    int cropX = (scaledW - activity.screenWidth) / 2;
                    int cropY = (scaledH - activity.screenHeight) / 2;
                    Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, cropX, cropY,
                            activity.screenWidth, activity.screenHeight);
                    try {
                        wallpaperManager2.suggestDesiredDimensions(activity.screenWidth, activity.screenHeight);
                    } catch (Exception ignored) {}
                    wallpaperManager2.setBitmap(croppedBitmap, null, true, i);
                }
                return Boolean.TRUE;
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        View progressBar = this.activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        View applyButton = this.activity.applyButton;
        if (applyButton != null) {
            applyButton.setEnabled(false);
        }
        View shareButton = this.activity.shareButton;
        if (shareButton != null) {
            shareButton.setEnabled(false);
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        Boolean success = (Boolean) object;
        WallpaperDetailActivity activity = this.activity;
        View progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        View applyButton = activity.applyButton;
        if (applyButton != null) {
            applyButton.setEnabled(true);
        }
        View shareButton = activity.shareButton;
        if (shareButton != null) {
            shareButton.setEnabled(true);
        }

        if (success) {
            String itemType = activity.getIntent().getStringExtra("type");
            if (activity.itemJson != null && itemType != null) {
                try {
                    Gson gson = new Gson();
                    // Only the exact type "Theme" is parsed as ThemeItem; any other type string
                    // parses itemJson as WallpaperItem. A parse or save error is printed and does
                    // not block the rest of the success path.
                    Object parsedObject = "Theme".equals(itemType)
                            ? gson.fromJson(activity.itemJson, ThemeItem.class)
                            : gson.fromJson(activity.itemJson, WallpaperItem.class);
                    LauncherUtils.saveAppliedItem(activity, itemType, parsedObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            WallpaperItem wallpaperItem = activity.wallpaperItem;
            if (wallpaperItem != null) {
                // The count is incremented locally and shown in metaText with the formatted file
                // size. It is then serialized back, so both the intent's item_json and the
                // RESULT_OK data carry the new count.
                wallpaperItem.downloadCount++;
                activity.metaText.setText(activity.getString(R.string.stats_format,
                        new Object[]{
                                LauncherUtils.formatFileSize(activity.wallpaperItem.fileSize),
                                String.valueOf(activity.wallpaperItem.downloadCount)
                        }));
                String updatedItemJson = new Gson().toJson(activity.wallpaperItem);
                activity.getIntent().putExtra("item_json", updatedItemJson);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("updated_item_json", updatedItemJson);
                resultIntent.putExtra("wallpaper_id", activity.wallpaperItem.id);
                resultIntent.putExtra("isWallpaperApplied", true);
                activity.setResult(Activity.RESULT_OK, resultIntent);
            }

            // Resets the parallax, video and 3D wallpaper settings through AdPolicy, using false
            // flags and null or default values, before the activity refreshes and applies the
            // wallpaper.
            AdPolicy.setParallaxWallpaper(activity, false, null, null, null, 0.0f, 0.0f, 0.0f);
            AdPolicy.setVideoWallpaper(activity, null, false);
            AdPolicy.setThreeDWallpaper(activity, false, null, null, 0.0f, 1.0f, false, 0, 0);
            activity.fetchWallpaperDetails();
            activity.applyWallpaper();
            ToastUtils.makeToast(activity, R.string.wallpaper_set_successfully, 0).show();
            // Called last, after the success toast has been shown.
            activity.showInterstitialAndFinish();
        } else {
            ToastUtils.makeToast(activity, R.string.failed_to_set_wallpaper, 0).show();
        }
    }
}
