package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the full-screen (interstitial) ad of Google Mobile Ads. Ads show nothing: load
 * never produces an ad, so the load callback is not called and no screen holds an ad to show.
 */
public abstract class AdCallbackBase {

    /** Would fetch an interstitial for the ad unit and hand it to the callback; no ad is loaded. */
    public static void load(Context context, String adUnitId, AdCallbackWrapper request, AdLoadCallback callback) {
    }

    public abstract void setFullScreenContentCallback(s64 callback);

    public abstract void show(Activity activity);
}
