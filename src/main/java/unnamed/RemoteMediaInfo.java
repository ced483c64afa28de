/*
 * Binder interface exposing a remote media item's headers, duration, status, type, URI and
 * metadata.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;

import java.util.Map;

public interface RemoteMediaInfo extends IInterface {
    Map getHeaders();

    double getDuration();

    int getStatus();

    int getType();

    Uri getUri();

    q22 getMetadata();
}
