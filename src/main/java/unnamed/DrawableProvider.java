/*
 * Lists the applied theme's folder, sorts the files by path and decodes them in turn. It returns
 * the first file that decodes as a picture.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Arrays;

/** The applied theme's preview art: the first picture of its icons folder (ThemeUtils.findTheme), by name. */
public final class DrawableProvider {
    private DrawableProvider() {
    }

    /** Null when no theme is applied or none of its files is a picture. */
    public static Drawable getDrawable(Context context) {
        File folder = ThemeUtils.findTheme(context);
        // listFiles gives null when the path is not a readable directory, and then null is
        // returned.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) return null;
        // Sorted by path name, so the choice does not depend on the order the files are listed in.
        Arrays.sort(files);
        for (File file : files) {
            // Files that do not decode are skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return null;
    }
}
