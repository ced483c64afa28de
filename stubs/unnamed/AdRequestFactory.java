package unnamed;

import android.content.Context;

/** Stand-in for Google Mobile Ads' conversion of an ad request for the ad service; the request is passed on as it is. */
public final class AdRequestFactory {
    public static Object build(Context context, AdRequest request) {
        return request;
    }
}
