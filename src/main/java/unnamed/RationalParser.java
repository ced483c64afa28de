/*
 * Turns a double into display text. NaN and infinities come out as Java prints them. With format
 * 1, a non-integer becomes the first fraction, with denominator 2 to 1000, that matches within
 * 1e-9. Anything else is the exact binary value rounded to digits significant digits, with
 * trailing zeros stripped.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

/** Number text for the calculator: format 1 writes a value as a fraction when a small one fits, else decimals. */
public final class RationalParser {
    private RationalParser() {
    }

    public static String format(double value, int digits, int format) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        if (format == 1 && value != Math.rint(value)) {
            for (int denominator = 2; denominator <= 1000; denominator++) {
                double numerator = value * denominator;
                // The smallest denominator that fits wins, so the fraction is in lowest terms.
                // Example: 0.75 gives 1.5 at 2 and 2.25 at 3, then 3.0 at 4, so "3/4".
                if (Math.abs(numerator - Math.rint(numerator)) < 1e-9) {
                    return (long) Math.rint(numerator) + "/" + denominator;
                }
            }
        }
        // new BigDecimal keeps the double's exact binary value, and the rounding alone decides how
        // many digits show. A digits of 0 means no limit in MathContext, and a negative digits
        // makes it throw.
        String text = new BigDecimal(value).round(new MathContext(digits)).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }
}
