/*
 * Static helpers shared by the number tools: parsing typed numbers, formatting results and writing
 * exponents. It also holds one handler bound to the main looper, so results worked out in the
 * background can be posted back to the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.math.MathContext;

/** Shared bits of the number tools: the main-thread handler their background results go to. */
public final class MathUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MathUtils() {
    }

    /** A typed number, with a decimal point or a decimal comma; null when the text is no number. */
    public static Double parseNumber(String text) {
        if (text == null) {
            return null;
        }
        // A comma becomes a point, so "2,5" parses as 2.5.
        String s = text.trim().replace(',', '.');
        if (s.isEmpty()) {
            return null;
        }
        try {
            double value = Double.parseDouble(s);
            // Double.parseDouble accepts "NaN" and "Infinity", but they are turned into null here.
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A result for display: whole numbers without decimals, others to 10 significant digits without trailing zeros. */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Values of 1e15 and above take the decimal path, so the long cast is only used where it
        // is exact; 3.0 prints as "3".
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        // Example: 1/3 gives 0.3333333333, and 2.50 gives 2.5.
        return BigDecimal.valueOf(value).round(new MathContext(10)).stripTrailingZeros().toPlainString();
    }

    /** The number in superscript digits, as an exponent (12 gives ¹²). */
    public static String superscript(int number) {
        String digits = "⁰¹²³⁴⁵⁶⁷⁸⁹";
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(number).toCharArray()) {
            // Each digit picks its superscript by its offset from '0'; -12 gives ⁻¹².
            out.append(c == '-' ? '⁻' : digits.charAt(c - '0'));
        }
        return out.toString();
    }
}
