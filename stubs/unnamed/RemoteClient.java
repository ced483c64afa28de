package unnamed;

import android.os.DeadObjectException;

/** Stand-in for a Play services remote client: the service object behind the binder. */
public abstract class RemoteClient {
    public abstract Object getService() throws DeadObjectException;
}
