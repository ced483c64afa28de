package unnamed;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for the Google Mobile Ads SDK's cookie setting of an ad request: the context and the ad web view whose third-party cookie choice is read. */
public final class CookieConfig {
    public final Context context;
    public final WebView allowThirdParty;

    public CookieConfig(Context context, WebView allowThirdParty) {
        this.context = context;
        this.allowThirdParty = allowThirdParty;
    }
}
