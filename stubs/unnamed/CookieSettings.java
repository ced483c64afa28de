package unnamed;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK's ad request settings step. */
public final class CookieSettings {
    /** The request is handed on as it is; no ad is requested with it. */
    public static void apply(Context context, AdCallbackWrapper request, SettingsCallback callback) {
        callback.onSettings(request);
    }
}
