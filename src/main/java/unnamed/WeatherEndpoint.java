/*
 * Rewrites a request address onto a configurable base, replacing only its scheme and host. The
 * base comes from preferences when a Context is given, or is DEFAULT_BASE without one.
 */
package unnamed;

import android.content.Context;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;

/**
 * Where the forecast and air-quality requests go. The code names the public weather hosts; the
 * default preference weather_server (by default R.string.weather_api_base, a weather server on this
 * machine) takes their place, path and query kept.
 */
public final class WeatherEndpoint {
    public static final String PREF_KEY = "weather_server";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8093";

    public static String resolve(String url) {
        FileExplorerApp app = FileExplorerApp.getInstance();
        return resolve(app, url);
    }

    public static String resolve(Context context, String url) {
        String base = DEFAULT_BASE;
        if (context != null) {
            // The string resource is only the fallback when the preference is unset; a stored
            // value wins.
            base = PreferenceHelper.getPreferences(context).getString(PREF_KEY, context.getString(R.string.weather_api_base));
        }
        int scheme = url.indexOf("://");
        // A url with no "://", or a null or empty base, is returned unchanged.
        if (scheme < 0 || base == null || base.isEmpty()) {
            return url;
        }
        // The path starts at the first slash after the host, with the query kept; with no slash,
        // "/" stands in, so the result always has a path. A base ending in "/" loses that slash,
        // so base ":8093/" and path "/a?x=1" join to ":8093/a?x=1".
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "/" : url.substring(path);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }
}
