/*
 * Prefers the label AppIconResolver reports for the package, and falls back to name only when that
 * label is null.
 */
package unnamed;

import android.content.Context;

/** The name a launcher entry shows: a desktop system entry's own name, else the one it was given. */
public final class AppNameResolver {
    public static String resolveName(Context context, String pkg, String name) {
        String system = AppIconResolver.getSystemLabel(context, pkg);
        return system != null ? system : name;
    }
}
