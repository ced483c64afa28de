/*
 * Gives Volley's DiskBasedCache its root directory, the File for "volley" inside the app's cache
 * dir. The File is built on the first get and reused afterwards. Building it only names the path;
 * nothing is created on disk here.
 */
package unnamed;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Hands Volley's disk cache its root directory, "volley" under the app's cache dir, only when the
 * cache first needs it.
 */
public final class CacheDirSupplier implements DiskBasedCache.FileSupplier {
    public final Context context;
    public File cacheDir;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final File get() {
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), "volley");
        }
        return cacheDir;
    }
}
