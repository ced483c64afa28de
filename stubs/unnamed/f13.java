package unnamed;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads' mediation interstitial listener (the adapter's answers, sent to
 * the remote ad service). No mediation runs here, so nothing calls it.
 */
public interface f13 {
    void onAdOpened() throws RemoteException;

    void onAdClosed() throws RemoteException;
}
