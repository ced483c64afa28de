package unnamed;

import android.util.Pair;

/**
 * Stand-in for the Google Mobile Ads singleton: it holds the (serviceless) ad factory. The SDK's
 * event pings (signal collection started or failed) go nowhere: there is no ad service.
 */
public final class MobileAdsHolder {
    public static final MobileAdsHolder instance = new MobileAdsHolder();

    public final AdFactory factory = new AdFactory();

    public static void reportEvent(Object reporter, String event, Pair... params) {
    }
}
