package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the app-open ad manager (Google Mobile Ads). Ads show nothing: no ad is ever
 * loaded, so none is available and none is shown.
 */
public final class AppOpenAdManager {
    public final Application application;
    public boolean isShowingAd = false;

    public AppOpenAdManager(Application application) {
        this.application = application;
    }

    public final boolean isAdAvailable() {
        return false;
    }

    public final void loadAd(Context context) {
    }

    public final void showAdIfAvailable(Activity activity) {
    }
}
