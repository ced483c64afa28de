package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's eligibility check. Ads show nothing, so no activity is eligible.
 */
public final class AdEligibility {
    public static boolean canShowAd(Activity activity) {
        return false;
    }
}
