/*
 * Sends store URLs to the server set in the store_server preference and keeps everything from the
 * first slash after the host. With no preference set, or a URL without a scheme, the URL comes
 * back unchanged.
 */
package unnamed;

import android.content.Context;

import com.calroro.maclauncher.FileExplorerApp;

/**
 * Where the store, wallpaper and catalogue requests go. The code names its hosts
 * (https://api.*.example/...); the default preference store_server, when set (for example
 * "http://127.0.0.1:8080"), points them all at that server instead, path and query kept.
 */
public final class StoreServer {
    public static final String PREF_KEY = "store_server";

    public static String resolve(String url) {
        FileExplorerApp app = FileExplorerApp.getInstance();
        // Before the app instance exists there are no preferences to read, so the URL is kept as
        // it is.
        return app == null ? url : resolve(app, url);
    }

    public static String resolve(Context context, String url) {
        String base = PreferenceHelper.getPreferences(context).getString(PREF_KEY, null);
        if (base == null || base.isEmpty() || url == null) return url;
        int scheme = url.indexOf("://");
        if (scheme < 0) return url;
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "" : url.substring(path);
        // One trailing slash is dropped from the base, so a base ending in "/" plus the path
        // "/x?q=1" gives a single slash. A URL with no path maps to the bare base.
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }
}
