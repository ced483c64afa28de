/*
 * Stateless static helpers, several of them plain aliases (readBoolean, roundScaled, scaledSize,
 * shapeDrawable) that forward to one implementation, so changing the target changes every alias.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

/**
 * Small shared helpers that one obfuscated class held: the label of a built-in dock tile, boolean
 * preferences of the default file, error logging with a message prefix, rounding of a scaled
 * size, dropping a string's last characters and plain shape drawables.
 */
public final class AppFilter {
    private AppFilter() {
    }

    /** The label of a built-in dock tile by its type (1 phone, 2 messages, 3 chrome); "" for an app. */
    public static String loadLabel(int type) {
        // These are literal English strings rather than resources, so the labels are not
        // translated.
        switch (type) {
            case 1:
                return "Phone";
            case 2:
                return "Messages";
            case 3:
                return "Chrome";
            default:
                return "";
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // A key that has not been stored gives defaultValue.
        return PreferenceHelper.getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    /** Logs the error under tag, its message after the given prefix. */
    public static void logError(Throwable error, StringBuilder prefix, String tag) {
        // Appends to the caller's builder, which stays changed afterwards; a null message appends
        // the text "null".
        prefix.append(error.getMessage());
        Log.e(tag, prefix.toString(), error);
    }

    /** value × scale rounded to the nearest int, e.g. a 1.6 aspect ratio over 2 cells gives 3. */
    public static int computeSpan(float value, float scale, int unused) {
        // Math.round rounds halves upward: 2.5 becomes 3 and -2.5 becomes -2; the int argument is
        // ignored.
        return Math.round(value * scale);
    }

    public static int roundScaled(float value, float scale, int unused) {
        return computeSpan(value, scale, unused);
    }

    public static int scaledSize(float value, float scale, int unused) {
        return computeSpan(value, scale, unused);
    }

    /** text without its last count characters ("" when it is shorter). */
    public static String dropLast(String text, int count, int unused) {
        // For example, "folder.png" with count 4 gives "folder"; a count past the length clamps
        // the end to 0.
        return text.substring(0, Math.max(0, text.length() - count));
    }

    /** A GradientDrawable of the shape (0 rectangle, 1 oval). */
    public static GradientDrawable newGradientDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        // The int goes to setShape unchanged; GradientDrawable also defines 2 for a line and 3 for
        // a ring.
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable shapeDrawable(int shape) {
        return newGradientDrawable(shape);
    }
}
