/*
 * An ad experience that reports the rewarded-interstitial experience type and leaves session and
 * options handling to AdExperienceBase.
 */
package unnamed;

import com.facebook.ads.AdExperienceType;

public final class RewardedInterstitialExperience extends AdExperienceBase {
    @Override
    public final AdExperienceType getExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }

    public RewardedInterstitialExperience(AdSession session, AdOptions options) {
        super(session, options);
    }
}
