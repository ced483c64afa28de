/*
 * Volley success listener for the wallpaper details request. It parses the data object with Gson
 * into a temporary WallpaperItem and copies selected fields onto the activity's current item. It
 * then redraws the figures line and raises the activity's static wallpaperUpdated flag.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.model.WallpaperItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import org.json.JSONObject;

/**
 * The backend's details of the wallpaper shown (its size and counters after the download was
 * counted): the screen's item takes them, its line of figures is redrawn, and the item goes back
 * to the caller when the screen closes. A reply without data changes nothing.
 */
public final class DetailsResponseListener implements Response.Listener<JSONObject> {
    public final WallpaperDetailActivity activity;

    public DetailsResponseListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // A reply without success true, or without a data object, returns before anything
            // changes.
            if (!response.optBoolean("success", false)) return;
            JSONObject data = response.optJSONObject("data");
            if (data == null) return;
            WallpaperItem details = new Gson().fromJson(data.toString(), WallpaperItem.class);
            WallpaperItem item = activity.wallpaperItem;
            if (details == null || item == null) return;
            // Size and download count are always copied, but each URL only when the reply has it,
            // so a missing field never erases a URL already known.
            item.fileSize = details.fileSize;
            item.downloadCount = details.downloadCount;
            if (details.fileUrl != null) item.fileUrl = details.fileUrl;
            if (details.videoUrl != null) item.videoUrl = details.videoUrl;
            if (details.modelUrl != null) item.modelUrl = details.modelUrl;
            activity.metaText.setText(activity.getString(R.string.stats_format,
                    LauncherUtils.formatFileSize(item.fileSize), String.valueOf(item.downloadCount)));
            WallpaperDetailActivity.wallpaperUpdated = true;
        } catch (Exception e) {
            // Any exception from parsing or from updating the views is logged here and not
            // rethrown.
            Log.e("WallpaperDetail", "details reply not understood", e);
        }
    }
}
