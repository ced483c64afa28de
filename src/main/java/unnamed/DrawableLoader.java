/*
 * Decodes a picture file into a drawable tied to the context's resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.File;

/**
 * Drawables outside the app's own resources: a picture file of a local theme. typedValues is the
 * per-thread TypedValue kept for resource lookups.
 */
public final class DrawableLoader {
    /**
     * Raw ThreadLocal: each thread sees only the value it set itself, and nothing is set here.
     */
    public static final ThreadLocal typedValues = new ThreadLocal();

    private DrawableLoader() {
    }

    /** The picture file as a drawable at the screen's density; null when it cannot be decoded. */
    public static Drawable fromFile(Context context, File file) {
        // decodeFile gives null for a missing, unreadable or non-picture file, so each of these
        // returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) return null;
        // The resources give the drawable the screen's density as its target.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
