/*
 * Routes the outcome of one ad unit's load to an AdLoader. Failures are wrapped and passed on, and
 * a loaded object goes to onSuccess together with the unit id.
 */
package unnamed;

public final class AdCallbackBridge extends AdCallbackBase {
    public final String adUnitId;
    public final AdLoader loader;

    public AdCallbackBridge(AdLoader adLoader, String adUnitId) {
        this.adUnitId = adUnitId;
        this.loader = adLoader;
    }

    @Override
    public final void dispatchRequest(AdError2 adError2) {
        this.loader.onFailure(AdLoader.wrapError(adError2));
    }

    @Override
    public final void onAdLoaded(Object obj) {
        String adUnitId = this.adUnitId;
        // A loaded object that is not a RewardedAdLoader throws ClassCastException here.
        RewardedAdLoader rewardedAdLoader = (RewardedAdLoader) obj;
        this.loader.onSuccess(rewardedAdLoader, adUnitId);
    }
}
