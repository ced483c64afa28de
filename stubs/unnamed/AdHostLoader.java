package unnamed;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK's ad loader over its service connection; nothing loads. */
public final class AdHostLoader {
    public final Context context;
    public final RequestDetails request;
    public final byte kind;

    public AdHostLoader(Context context, RequestDetails request, byte kind) {
        this.context = context;
        this.request = request;
        this.kind = kind;
    }

    /** There is no ads service: the load fails with no fill (3). */
    public final void load(ConnectionHandler handler) {
        handler.onLoadFailed(3);
    }
}
