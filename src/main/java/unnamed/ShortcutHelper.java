/*
 * Maps the file manager's quick access entries between fixed English keys and the names shown in
 * the user's language. Both come from the same string array resource. The keys are read through a
 * context forced to English, and the names through the normal context. The two arrays are then
 * matched position by position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The file manager's quick access names: the canonical English keys of a string array (read in an
 * English configuration, index for index with the shown names), and the shown label of a key.
 */
public final class ShortcutHelper {
    private ShortcutHelper() {
    }

    public static String[] getQuickAccessNames(Context context, int arrayRes) {
        // The configuration is copied so that the context's own locale is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        // This builds a separate context only to read resources in English. Building it on every
        // call costs a little each time.
        return context.createConfigurationContext(configuration).getResources().getStringArray(arrayRes);
    }

    /** The shown name of a quick access key ("Trash", "Home"); an unknown name is returned as it is. */
    public static String getShortcutLabel(Context context, String defaultName) {
        // The same array is read in two languages. Entry i in English is the key for entry i in
        // the user's language.
        int arrayRes = com.themestime.mac.ui.launcher.R.array.quick_access;
        String[] keys = getQuickAccessNames(context, arrayRes);
        String[] labels = context.getResources().getStringArray(arrayRes);
        // The loop stops at the shorter array, so translations with a different number of entries
        // cannot index past the end.
        for (int i = 0; i < keys.length && i < labels.length; i++) {
            // For example, if "Trash" is key 1, the label returned is entry 1 of the localized
            // array.
            if (keys[i].equals(defaultName)) {
                return labels[i];
            }
        }
        return defaultName;
    }

    /**
     * The kind of a desktop shortcut: the launcher's own icons (its package) are named by their
     * kind ("Theme", "Wallpapers", "Locked Apps" ...); another app's shortcut has none (null).
     */
    public static String resolveShortcut(Context context, String pkg, String label) {
        // A null pkg does not match the own package, so it gives null.
        return context.getPackageName().equals(pkg) ? label : null;
    }
}
