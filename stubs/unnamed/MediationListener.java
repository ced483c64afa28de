package unnamed;

import android.os.RemoteException;

/** Stand-in for Google Mobile Ads' remote mediation listener: an adapter loaded, or failed with an error. */
public interface MediationListener {
    void onAdapterLoaded(AdapterWrapper adapter) throws RemoteException;

    void onAdapterFailed(AdError2 error) throws RemoteException;
}
