package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner ad view (Google Mobile Ads AdView). Ads show nothing: the view stays
 * empty; a load request ends at once in a failed load reported to the listener.
 */
public class BannerAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public final AdListener getAdListener() {
        return adListener;
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public final void loadAd(AdRequest request) {
        if (adListener != null) {
            // Reported before loadAd returns, on the caller's thread; the real SDK reports later,
            // after a network load.
            adListener.onAdFailedToLoad(AdListener.ERROR_NO_FILL);
        }
    }

    public final void pause() {
    }

    public final void resume() {
    }

    public final void destroy() {
        adListener = null;
    }
}
