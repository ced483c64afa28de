package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' creator of a remote interstitial. Ads show nothing: there is no
 * ad service, so create gives no remote ad and the ad using it neither loads nor shows.
 */
public final class RemoteAdCreator {
    public RemoteAdCreator(AdFactory factory, Context context, ResponseSink sink, String adUnitId, ListenerHolder holder) {
    }

    public final Object create(Context context, boolean flag) {
        return null;
    }
}
