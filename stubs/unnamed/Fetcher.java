package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

/**
 * Stand-in for Google Mobile Ads' flags request: no ads host is reached, so the answer is an empty
 * set of flags at once and every flag keeps its default.
 */
public final class Fetcher {
    public final ListenableFuture<JSONObject> fetch(JSONObject request) {
        return Futures.immediateFuture(new JSONObject());
    }
}
