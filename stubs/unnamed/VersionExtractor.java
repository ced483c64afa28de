package unnamed;

import android.content.Context;

/** Stand-in for a Firebase LibraryVersionComponent version extractor: a version read from the app. */
public interface VersionExtractor {
    String extract(Context context);
}
