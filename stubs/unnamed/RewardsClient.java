package unnamed;

import android.content.Context;

/**
 * Stands in for Play services' advertising id client (AdvertisingIdClient.getAdvertisingIdInfo), which the spin
 * wheel's rewards lookup reads. There are no Play services here, so no advertising id is known: the info's id is null.
 */
public final class RewardsClient {

    public static final class AdInfo {
        public final String id;

        public AdInfo(String id) {
            this.id = id;
        }
    }

    public static AdInfo getAdInfo(Context context) {
        // Unlike the real call, never throws on the main thread.
        return new AdInfo(null);
    }
}
