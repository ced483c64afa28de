/*
 * Wraps CookieManager.getInstance so that any Throwable, not only exceptions, is logged under
 * "Ads" and turned into a null return.
 */
package unnamed;

import android.util.Log;
import android.webkit.CookieManager;

/** The WebView cookie manager, or null where no WebView is installed. */
public final class CookieManagerHelper {
    public static CookieManager get() {
        try {
            return CookieManager.getInstance();
        } catch (Throwable t) {
            Log.w("Ads", "Failed to obtain CookieManager.", t);
            return null;
        }
    }
}
