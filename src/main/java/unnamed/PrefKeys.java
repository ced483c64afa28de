/*
 * Static helpers with no state. Most build a string by concatenating a prefix, a number or text,
 * and a suffix. Several overloads give the same result under different names. Two of them return
 * an open StringBuilder so callers can append more. The rest save a boolean, show a toast or add a
 * value row.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Small string and preference helpers that one obfuscated class held: messages and keys joined
 * from a prefix, a number or text and a suffix, saving one boolean, and a short message toast.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    /** prefix + number + suffix, open for more text (e.g. an error's message). */
    public static StringBuilder concat(String prefix, int number, String suffix) {
        // The number is appended in decimal, so ("Error ", 3, ": ") gives "Error 3: ".
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static String concat(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    public static String concatStrings(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    public static String concatInt(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String join(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    /** prefix + first + separator + second + separator2, open for more (e.g. "v0_1_" then 2). */
    public static StringBuilder join(int first, int second, String prefix, String separator, String separator2) {
        // The result follows prefix, first, separator, second, separator2, not the parameter
        // order. For example, (1, 2, "v", "_", "_") gives "v1_2_".
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(separator2);
    }

    /** prefix followed by the number, e.g. "Photo 3" or "in0". */
    public static String numbered(int number, String prefix) {
        return prefix + number;
    }

    public static String indexedName(int index, String prefix) {
        return prefix + index;
    }

    public static String withIndex(int index, String prefix) {
        return prefix + index;
    }

    public static String keyFor(int id, String prefix) {
        return prefix + id;
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply writes to disk in the background, but the new value can be read from the
        // preferences at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Shows the string resource as a toast of the given length (0 short, 1 long). */
    public static void showMessage(Context context, int resId, Context owner, int duration) {
        // The toast is made with context while owner resolves the string, so the two may be
        // different contexts.
        Toast.makeText(context, owner.getString(resId), duration).show();
    }

    /**
     * Adds a result row (label and value) to a tool's list and returns the next row's label, so
     * the rows of a table are added in a chain.
     */
    public static CharSequence addStatRow(LinearLayout layout, CharSequence label, String value, Context context, int nextLabel) {
        ViewFactory.addValueRow(layout, label).setText(value);
        // getText keeps any styling in the resource text, which getString would drop.
        return context.getText(nextLabel);
    }
}
