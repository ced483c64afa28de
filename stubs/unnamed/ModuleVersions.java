package unnamed;

import android.content.Context;

/** Stand-in for Play services' dynamite module versions: no ads module is installed here. */
public final class ModuleVersions {
    private ModuleVersions() {
    }

    public static int getVersion(Context context, boolean remote) {
        return 0;
    }
}
