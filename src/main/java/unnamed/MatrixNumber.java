/*
 * Keeps matrix values as reduced long fractions while the arithmetic fits. add and multiply use
 * Math's exact operations. On the first overflow, or when either operand is already a decimal, the
 * result becomes a double built from value. Decimals never turn back into fractions, since every
 * operation on one yields a decimal.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A matrix entry kept as an exact fraction num/den (den > 0, reduced) while the arithmetic stays
 * exact in long, and as a decimal once it does not; value is always the double value.
 */
public final class MatrixNumber {
    public final boolean exact;
    public final long num;
    public final long den;
    public final double value;

    /**
     * Moves the sign into the numerator, then divides both parts by their gcd: (4, -6) becomes
     * (-4, 6), the gcd is 2, and the result is -2/3 with value -0.666….
     */
    public MatrixNumber(long num, long den) {
        if (den < 0) {
            num = -num;
            den = -den;
        }
        long g = gcd(Math.abs(num), den);
        if (g > 1) {
            num /= g;
            den /= g;
        }
        this.exact = true;
        this.num = num;
        this.den = den;
        this.value = (double) num / den;
    }

    public MatrixNumber(double value) {
        this.exact = false;
        this.num = 0;
        this.den = 1;
        this.value = value;
    }

    /**
     * Euclid's remainder loop; it returns 1 instead of 0 when both inputs are 0, so the
     * constructor never divides by zero. gcd(0, 5) loops once and returns 5, turning 0/5 into 0/1.
     */
    public static long gcd(long a, long b) {
        while (b != 0) {
            long t = a % b;
            a = b;
            b = t;
        }
        return a == 0 ? 1 : a;
    }

    public boolean isZero() {
        // Decimals smaller than 1e-12 in size count as zero, so rounding leftovers from earlier
        // steps are treated as zero.
        return exact ? num == 0 : Math.abs(value) < 1e-12;
    }

    public MatrixNumber add(MatrixNumber o) {
        if (exact && o.exact) {
            try {
                // 1/2 + 1/3 gives (1*3 + 1*2)/(2*3) = 5/6; any of the three exact steps throws on
                // overflow.
                return new MatrixNumber(Math.addExact(Math.multiplyExact(num, o.den), Math.multiplyExact(o.num, den)), Math.multiplyExact(den, o.den));
            } catch (ArithmeticException e) {
                // too large for long: fall back to decimals
            }
        }
        return new MatrixNumber(value + o.value);
    }

    public MatrixNumber negate() {
        return exact ? new MatrixNumber(-num, den) : new MatrixNumber(-value);
    }

    public MatrixNumber subtract(MatrixNumber o) {
        return add(o.negate());
    }

    public MatrixNumber multiply(MatrixNumber o) {
        if (exact && o.exact) {
            try {
                // 2/3 * 3/4 gives 6/12, which the constructor reduces to 1/2.
                return new MatrixNumber(Math.multiplyExact(num, o.num), Math.multiplyExact(den, o.den));
            } catch (ArithmeticException e) {
                // too large for long: fall back to decimals
            }
        }
        return new MatrixNumber(value * o.value);
    }

    /** this / o; o must not be zero. */
    public MatrixNumber divide(MatrixNumber o) {
        if (exact && o.exact) {
            // Multiplies by the flipped fraction, and the constructor moves its sign: dividing by
            // -2/5 uses (5, -2), stored as -5/2.
            return multiply(new MatrixNumber(o.den, o.num));
        }
        return new MatrixNumber(value / o.value);
    }

    /** "3", "-2/5", or a decimal with up to 6 places. */
    @Override
    public String toString() {
        if (exact) {
            return den == 1 ? Long.toString(num) : num + "/" + den;
        }
        DecimalFormat format = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
        String s = format.format(value);
        // A tiny negative such as -0.0000001 rounds to "-0", which is printed as "0".
        return "-0".equals(s) ? "0" : s;
    }
}
