package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Full screen ad whose loading and showing are delegated to a remote ad proxy. Remote failures
 * are logged instead of being thrown.
 */
public final class RewardedAd extends AdCallbackBase {

  /** The context associated with this ad. */
  public final Context context;

  public final RemoteAdProxy remoteAd;

  public final long creationTimeMillis;

  // ----- Public methods -----

  /** Creates an ad without loading it. */
  public RewardedAd(Context context, String adUnitId) {
    ListenerHolder holder = new ListenerHolder();
    this.creationTimeMillis = System.currentTimeMillis();
    new AtomicLong();
    this.context = context;
    new AtomicReference<>(adUnitId);
    AdFactory adFactory = MobileAdsHolder.instance.factory;
    ResponseSink responseSink = new ResponseSink();
    adFactory.getClass();
    this.remoteAd = (RemoteAdProxy) new RemoteAdCreator(adFactory, context, responseSink, adUnitId, holder).create(context, false);
  }

  /** Passes the full screen content callback on to the remote ad. */
  @Override
  public final void setFullScreenContentCallback(s64 callback) {
    try {
      RemoteAdProxy remoteAdProxy = this.remoteAd;
      if (remoteAdProxy != null) {
        remoteAdProxy.setFullScreenCallback(new FullScreenCallbackWrapper(callback));
      }
    } catch (RemoteException e) {
      Logger2.error("#007 Could not call remote method.", e);
    }
  }

  /**
   * Shows the ad in the given activity. A null activity is logged and the show goes ahead with the
   * context given when the ad was created.
   */
  @Override
  public final void show(Activity activity) {
    if (activity == null) {
      Logger2.info("The activity for show is null, will proceed with show using the context provided when loading the ad.");
    }
    try {
      RemoteAdProxy remoteAdProxy = this.remoteAd;
      if (remoteAdProxy != null) {
        remoteAdProxy.show(new ActivityWrapper(activity));
      }
    } catch (RemoteException e) {
      Logger2.error("#007 Could not call remote method.", e);
    }
  }

  /**
   * Loads an ad with the given ad request, stamped with this ad's creation time. If the remote call
   * fails, the callback receives an internal error.
   */
  public final void loadAd(AdRequest adRequest, AdLoadCallback adLoadCallback) {
    try {
      RemoteAdProxy remoteAdProxy = this.remoteAd;
      if (remoteAdProxy != null) {
        adRequest.creationTimeMillis = this.creationTimeMillis;
        remoteAdProxy.loadAd(AdRequestFactory.build(this.context, adRequest), new RemoteAdListener(adLoadCallback, this));
      }
    } catch (RemoteException e) {
      Logger2.error("#007 Could not call remote method.", e);
      adLoadCallback.onFailure(new AdError2(0, "Internal Error.", "", null, null));
    }
  }
}
