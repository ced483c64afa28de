/*
 * Handles one page reply. It first clears the loading state and the spinner, whatever the outcome.
 * It then parses the reply by kind with Gson, fills the fragment's items and paging fields and
 * rebinds its adapter. A reply that fails to parse or reports no success changes nothing else and
 * is not cached.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.FontsResponse;
import com.calroro.maclauncher.model.RingtonesResponse;
import com.calroro.maclauncher.model.ThemeItem;
import com.calroro.maclauncher.model.ThemesResponse;
import com.calroro.maclauncher.model.WallpapersResponse;
import com.google.gson.Gson;

import java.util.List;

/**
 * A store page's reply, by kind: 0 themes, 1 wallpapers, 2 fonts, 3 ringtones. A successful reply
 * is kept in the 24-hour cache under the page's key, then shown as the cached one would be: the
 * page replaces the list or is added to it, the offset moves on and a short or empty page ends
 * paging.
 */
public final class StoreResponseListener implements Response.Listener<String> {
    public final StoreFragment fragment;
    public final String cacheKey;
    public final boolean append;
    public final byte kind;

    public StoreResponseListener(StoreFragment fragment, String cacheKey, boolean append, byte kind) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.append = append;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        StoreFragment f = fragment;
        // loading is cleared before parsing, so after a bad reply the scroll listener can still
        // ask again.
        f.loading = false;
        if (f.progressBar != null) f.progressBar.setVisibility(View.GONE);
        if (f.itemsRecycler != null) f.itemsRecycler.setVisibility(View.VISIBLE);
        try {
            Gson gson = new Gson();
            boolean success;
            List data;
            switch (kind) {
                case 0:
                    ThemesResponse themes = gson.fromJson(response, ThemesResponse.class);
                    success = themes != null && themes.success && themes.data != null;
                    data = success ? themes.data : null;
                    if (success) {
                        // Each theme gets the reply's appFilterFile, which the reply carries once
                        // for the whole page.
                        for (ThemeItem item : themes.data) item.appFilterFile = themes.appFilterFile;
                    }
                    break;
                case 1:
                    WallpapersResponse wallpapers = gson.fromJson(response, WallpapersResponse.class);
                    success = wallpapers != null && wallpapers.success && wallpapers.data != null;
                    data = success ? wallpapers.data : null;
                    break;
                case 2:
                    FontsResponse fonts = gson.fromJson(response, FontsResponse.class);
                    success = fonts != null && fonts.success && fonts.data != null;
                    data = success ? fonts.data : null;
                    if (success) {
                        // Every font's meta is overwritten with the same fixed text.
                        for (FontItem item : fonts.data) item.meta = "Free | Premium";
                    }
                    break;
                // Any kind other than 0, 1 or 2 is read as ringtones.
                default:
                    RingtonesResponse ringtones = gson.fromJson(response, RingtonesResponse.class);
                    success = ringtones != null && ringtones.success && ringtones.data != null;
                    data = success ? ringtones.data : null;
                    break;
            }
            if (!success) return;
            // Only a reply that parsed and succeeded is cached, and that happens before the items
            // change.
            f.cacheResponse(cacheKey, response);
            // A first page replaces the list; an appended page keeps what was already there.
            if (!append) f.items.clear();
            if (data.isEmpty()) {
                // An empty first page shows the empty message and hides the list. An empty
                // appended page leaves the view as it is and only stops paging.
                if (!append && f.emptyView != null) f.emptyView.setVisibility(View.VISIBLE);
                if (!append && f.itemsRecycler != null) f.itemsRecycler.setVisibility(View.GONE);
                f.endReached = true;
                if (!append) f.bindItemsAdapter(false);
                return;
            }
            if (f.emptyView != null) f.emptyView.setVisibility(View.GONE);
            f.items.addAll(data);
            f.offset += data.size();
            // A page with fewer than 20 items is taken as the last one. With 35 items served as 20
            // and then 15, offset becomes 20 and then 35, and the second page sets endReached.
            if (data.size() < 20) f.endReached = true;
            f.bindItemsAdapter(append);
        } catch (Exception e) {
            // Errors after caching, such as in binding the adapter, are also only logged.
            Log.e("StoreFragment", "store reply not understood", e);
        }
    }
}
