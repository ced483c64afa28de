/*
 * Turns typed text into doubles, and doubles back into small fractions for display.
 */
package unnamed;

/** Numbers typed into the matrix cells: decimals with either separator, or fractions like 1/3. */
public final class NumberParsing {

    /** The value typed, or NaN when the text is blank or no number. */
    public static double parse(String text) {
        // The comma and the Unicode minus sign are normalised, so "−1,5" parses as -1.5.
        String t = text == null ? "" : text.trim().replace(',', '.').replace('\u2212', '-');
        if (t.isEmpty()) {
            return Double.NaN;
        }
        try {
            int slash = t.indexOf('/');
            // A leading slash at position 0 is left to parseDouble, which rejects it. "1/3"
            // divides 1 by 3, and "1/0" gives Infinity, not NaN.
            if (slash > 0) {
                return Double.parseDouble(t.substring(0, slash)) / Double.parseDouble(t.substring(slash + 1));
            }
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * The fraction {numerator, denominator} equal to value (within 1e-9) with the smallest
     * denominator up to maxDenominator, found by continued fractions; null when there is none.
     */
    public static long[] toFraction(double value, long maxDenominator) {
        // The magnitude limit keeps the partial numerators from growing past what a long can hold.
        if (Double.isNaN(value) || Double.isInfinite(value) || Math.abs(value) > 1e12) {
            return null;
        }
        long h0 = 0, h1 = 1, k0 = 1, k1 = 0;
        double x = value;
        for (int i = 0; i < 64; i++) {
            // Trace for 0.5: a=0 gives 0/1 with no match, then x=2, and a=2 gives 1/2, which
            // matches.
            long a = (long) Math.floor(x);
            long h2 = a * h1 + h0;
            long k2 = a * k1 + k0;
            // Denominators only grow, so once one passes the limit no later step can fit.
            if (k2 > maxDenominator) {
                return null;
            }
            if (Math.abs(value - (double) h2 / k2) < 1e-9) {
                return new long[]{h2, k2};
            }
            double frac = x - a;
            // A whole remaining x with no match means the expansion ended before reaching the
            // tolerance.
            if (frac < 1e-12) {
                return null;
            }
            x = 1.0 / frac;
            h0 = h1;
            h1 = h2;
            k0 = k1;
            k1 = k2;
        }
        return null;
    }
}
