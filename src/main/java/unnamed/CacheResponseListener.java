/*
 * Handles a successful Volley string reply for a page of the wallpaper gallery. It caches the
 * reply under its request's key and then hands it to the activity, along with whether the page was
 * loading more.
 */
package unnamed;

import com.android.volley.Response;
import com.calroro.maclauncher.background.WallpapersActivity;

/** A wallpaper page's reply: kept in the gallery's 5-minute cache, then shown. */
public final class CacheResponseListener implements Response.Listener<String> {
    public final WallpapersActivity activity;
    public final String cacheKey;
    public final boolean isLoadMore;

    public CacheResponseListener(WallpapersActivity activity, String cacheKey, boolean isLoadMore) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void onResponse(String response) {
        // Caching comes first, so the reply is stored even if showing it throws.
        activity.cacheResponse(cacheKey, response);
        activity.onWallpapersLoaded(response, isLoadMore);
    }
}
