/*
 * Punycode helpers for internationalized domain labels: the xn-- prefix, bias adaptation after
 * each encoded code point, and mapping base-36 digits to characters.
 */
package unnamed;

import okio.ByteString;

public abstract class DomainLabelCodec {
    public static final ByteString acePrefix = ByteString.encodeUtf8("xn--");

    public static int adaptBias(int delta, int numPoints, boolean first) {
        int scaled = first ? delta / 700 : delta / 2;
        int adjusted = scaled + (scaled / numPoints);
        int k = 0;
        while (adjusted > 455) {
            adjusted /= 35;
            k += 36;
        }
        return ((adjusted * 36) / (adjusted + 38)) + k;
    }

    public static int digitToChar(int digit) {
        if (digit < 26) {
            return digit + 97;
        }
        if (digit < 36) {
            // Digits 26 to 35 map to '0' to '9', for example 26 + 22 = 48, which is '0'.
            return digit + 22;
        }
        throw new IllegalStateException(("unexpected digit: " + digit).toString());
    }
}
