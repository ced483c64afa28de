/*
 * One class serves as every listener the gallery needs, and the kind byte chooses which result
 * path runs for activity results. The detail screen is launched through the activity's launcher
 * with the item as JSON plus separate fields, and its answer comes back through onActivityResult.
 * The categories reply is cached raw in preferences before the list is updated. Errors clear the
 * gallery's loading state, and a new category resets the selection and reloads.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.background.WallpapersActivity;
import com.calroro.maclauncher.model.CategoriesResponse;
import com.calroro.maclauncher.model.WallpaperItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.io.InputStream;

/**
 * The wallpaper gallery's answers, by kind: 0 the detail screen's result (a wallpaper applied
 * there closes the gallery with isWallpaperApplied; a changed item is put in its place); 1 a
 * picture picked from the phone becomes the wallpaper; 2 a wallpaper tapped opens its detail
 * screen; 3 the categories reply (kept in categories_prefs/stock_categories_data); 4 a failed page
 * request; 5 a category chosen starts its list again.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, WallpaperClickListener,
        Response.Listener<String>, Response.ErrorListener, CategorySelectionListener {
    public final WallpapersActivity activity;
    public final byte kind;

    public ActivityCallback(WallpapersActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Only RESULT_OK with a data Intent goes on. A cancel, or a result without data, is
        // ignored for every kind.
        if (result.getResultCode() != -1 || data == null) return;
        if (kind == 1) {
            setPickedWallpaper(data.getData());
            return;
        }
        // Anything other than kind 1 is treated as a detail-screen result: first the edited item
        // is merged, then closing is decided.
        String json = data.getStringExtra("updated_item_json");
        if (json != null) {
            // The detail screen sends the changed item as JSON, and the adapter swaps it in where
            // the old item was.
            activity.wallpaperAdapter.updateItem(new Gson().fromJson(json, WallpaperItem.class));
        }
        // Either the result extra or the static WallpaperDetailActivity.wallpaperUpdated flag is
        // enough to close the gallery.
        if (data.getBooleanExtra("isWallpaperApplied", false) || WallpaperDetailActivity.wallpaperUpdated) {
            finishApplied();
        }
    }

    /**
     * Returns RESULT_OK with isWallpaperApplied=true to whatever opened the gallery, then closes
     * it.
     */
    public final void finishApplied() {
        Intent out = new Intent();
        out.putExtra("isWallpaperApplied", true);
        activity.setResult(-1, out);
        activity.finish();
    }

    /** Sets the picked picture as the wallpaper on a background thread, then closes the gallery. */
    public final void setPickedWallpaper(Uri uri) {
        // A pick that came back without a Uri does nothing.
        if (uri == null) return;
        Context context = activity.getApplicationContext();
        // Reading the picture and setting the wallpaper can be slow, so a plain thread does the
        // work off the main thread.
        new Thread(() -> {
            boolean done;
            // try-with-resources closes the stream. Any failure, whether opening or
            // WallpaperManager.setStream, counts as not applied.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                WallpaperManager.getInstance(context).setStream(in);
                done = true;
            } catch (Exception e) {
                Log.e("WallpapersActivity", "picked wallpaper not set", e);
                done = false;
            }
            // An effectively final copy, because the lambda below cannot capture done, which is
            // assigned on two paths.
            boolean applied = done;
            // The toast and finish must run on the main thread, so the outcome is posted back to
            // it.
            activity.runOnUiThread(() -> {
                if (applied) {
                    finishApplied();
                } else {
                    Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    @Override
    public final void onWallpaperClicked(WallpaperItem wallpaper) {
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        // The full item goes as JSON, while url, title and id also travel as plain extras beside
        // it.
        intent.putExtra("item_json", new Gson().toJson(wallpaper));
        intent.putExtra("url", wallpaper.imageUrl);
        intent.putExtra("title", wallpaper.title);
        intent.putExtra("wallpaper_id", wallpaper.id);
        intent.putExtra("is_parallax", activity.isParallax);
        intent.putExtra("is_video", activity.isVideo);
        intent.putExtra("is_3d", activity.is3D);
        intent.putExtra("is_stock", true);
        intent.putExtra("type", "Wallpapers");
        // Launched through the activity's launcher, so the detail screen's answer comes back
        // through that launcher's callback.
        activity.activityLauncher.launch(intent);
    }

    @Override
    public final void onResponse(String response) {
        // A malformed reply is caught and logged, and the cached categories and the list stay as
        // they were.
        try {
            CategoriesResponse categories = new Gson().fromJson(response, CategoriesResponse.class);
            // Cached and applied only when the reply says success and carries data. The raw string
            // is stored so it can be parsed again later.
            if (categories != null && categories.success && categories.data != null) {
                activity.getSharedPreferences("categories_prefs", Context.MODE_PRIVATE).edit()
                        .putString("stock_categories_data", response).apply();
                activity.updateCategories(categories.data.stockWallpapers);
            }
        } catch (Exception e) {
            Log.e("WallpapersActivity", "categories reply not understood", e);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Clearing isLoading lets a later request start. The spinner is hidden and the list shown
        // again, whatever it held before.
        activity.isLoading = false;
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        if (activity.wallpapersList != null) activity.wallpapersList.setVisibility(View.VISIBLE);
        Log.e("WallpapersActivity", "wallpapers not loaded", error);
    }

    @Override
    public final void onCategorySelected(int position, String category) {
        // category must not be null, because equals is called on it. Picking the category already
        // selected does not reload.
        if (category.equals(activity.selectedCategory)) return;
        activity.selectedCategory = category;
        activity.reload();
    }
}
