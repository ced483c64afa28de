package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' signal (query info) generator. No ads service is reached: the
 * listener is told at once that no signals are made.
 */
public final class SignalLoader {
    public final Context context;
    public final AdConfig config;

    public SignalLoader(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
    }

    public final void loadAd(AdLoadListener listener) {
        listener.onFailure("Ads are not available");
    }
}
