package unnamed;

import android.content.Context;

/** Stand-in for a dependency-injection module of Play services that supplies the context. */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
