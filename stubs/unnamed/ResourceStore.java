package unnamed;

import java.io.File;

/** Stand-in for Crashlytics' file store: the folder its session files would go in (none are written). */
public final class ResourceStore {
    public final File root;

    public ResourceStore(File root) {
        this.root = root;
    }
}
