package unnamed;

import android.app.Activity;

/**
 * Kind 24: a banner asked for before the ad SDK was ready, loaded once it is (queued with
 * FileExplorerApp.runWhenReady).
 */
public final class WeatherRefreshTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public WeatherRefreshTask(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24: {
                Activity activity = (Activity) first;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LauncherUtils.loadBannerAd((BannerAdView) second, (AdRequest) third, activity);
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
