package unnamed;

import android.content.Context;

/** Stand-in for a Play services client's settings: the context it is made for. */
public final class ServiceConfig {
    public final Context context;
    public final byte kind;

    public ServiceConfig(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
