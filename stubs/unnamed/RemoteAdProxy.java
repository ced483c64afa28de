package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' remote full-screen ad (the ad service's side of an interstitial).
 * No ad service exists here, so none is ever created.
 */
public interface RemoteAdProxy {
    void setFullScreenCallback(FullScreenCallbackWrapper callback) throws RemoteException;

    void show(ActivityWrapper activity) throws RemoteException;

    void loadAd(Object request, RemoteAdListener listener) throws RemoteException;
}
