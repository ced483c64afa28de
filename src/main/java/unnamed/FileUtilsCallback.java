/*
 * Resolves the icon for one app-list address. The address's scheme-specific part is the key into
 * the icon map given at construction. A stored Drawable is returned as it is and a stored Bitmap
 * is wrapped; anything else gets the system's default activity icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.HashMap;

/**
 * The icons of an app list: an "app-icon" address (label + user id + package) is answered from
 * the icons the list was loaded with, or the system's default app icon when it has none.
 */
public final class FileUtilsCallback {
    public final Context context;
    public final HashMap iconMap;
    public final HashMap labelMap;

    public FileUtilsCallback(Context context, HashMap iconMap, HashMap labelMap) {
        this.context = context;
        this.iconMap = iconMap;
        this.labelMap = labelMap;
    }

    public final Drawable load(Uri uri) {
        // A null map or a missing key gives null, which falls through to the default icon.
        Object icon = iconMap == null ? null : iconMap.get(uri.getSchemeSpecificPart());
        if (icon instanceof Drawable) return (Drawable) icon;
        if (icon instanceof android.graphics.Bitmap) {
            // The Bitmap is wrapped with the context's resources so the drawable takes the
            // screen's density.
            return new android.graphics.drawable.BitmapDrawable(context.getResources(), (android.graphics.Bitmap) icon);
        }
        return context.getPackageManager().getDefaultActivityIcon();
    }
}
