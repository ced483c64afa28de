/*
 * Static helpers with no state. Every Toast method ends in the platform's Toast.makeText and
 * returns the Toast without showing it, so the caller must call show(). The int overloads take a
 * string resource id and the CharSequence ones take text; all the other names pass their arguments
 * straight through to these. The equality helpers all call Objects.equals, and the comparison
 * calls Integer.compare.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;
import java.util.Objects;

/**
 * Toasts of a string resource or a text (each caller shows the returned Toast), and the null-safe
 * equality and comparison helpers that the same obfuscated class held.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * The duration is passed through unchanged, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast make(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast makeResToast(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast makeTextRes(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast makeTextFromRes(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast fromResource(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast error(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static Toast makeTextToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast makeTextFromString(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast fromText(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast success(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    /**
     * True when both are null, false when only one is, otherwise a.equals(b); for example
     * areEqual(null, null) is true and areEqual("x", null) is false.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Returns a negative, zero or positive value without subtracting, so
     * compare(Integer.MIN_VALUE, 1) stays negative where MIN_VALUE - 1 would overflow to a
     * positive number.
     */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
