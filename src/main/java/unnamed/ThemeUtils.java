/*
 * Reads the saved path of the applied theme and returns it as a folder only when the folder
 * currently holds at least one entry.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** The store theme applied last, as ThemeDetailActivity keeps it ("theme_prefs"). */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The applied theme's icons folder, or null when no theme is applied or its folder is gone or empty. */
    public static File findTheme(Context context) {
        String path = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("applied_local_theme_path", null);
        if (path == null) return null;
        File folder = new File(path);
        // list() gives null when the path is missing or is not a directory, so a deleted folder
        // and an empty one both yield null.
        String[] names = folder.list();
        return names != null && names.length > 0 ? folder : null;
    }
}
