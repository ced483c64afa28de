/*
 * Holds one string, boolean or wrapper value as a JSON-style primitive and converts it to text, a
 * Number or a BigInteger on demand. Equality and hashing look at numbers by kind. Integral types
 * compare by long value, or by BigInteger when either side is one. Two BigDecimals compare with
 * compareTo, and other numbers compare as doubles. Everything else falls back to the held value's
 * own equals.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class JsonPrimitiveValue extends tv8 {
    /**
     * Set once by a constructor. The instanceof checks below pick every conversion, so only
     * String, Number and Boolean contents convert without an error report.
     */
    public final Serializable value;

    public JsonPrimitiveValue(String str) {
        this.value = str;
    }

    public JsonPrimitiveValue(ValueWrapper valueWrapper) {
        this.value = valueWrapper;
    }

    public JsonPrimitiveValue(Boolean bool) {
        this.value = bool;
    }

    /**
     * True only for BigInteger, Long, Integer, Short or Byte. Double, Float, BigDecimal and any
     * non-Number, including numeric text in a String, give false.
     */
    public static boolean isIntegral(JsonPrimitiveValue jsonPrimitiveValue) {
        Serializable serializable = jsonPrimitiveValue.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if (!(number instanceof BigInteger) && !(number instanceof Long) && !(number instanceof Integer) && !(number instanceof Short) && !(number instanceof Byte)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String asString() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            return asNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        // Content that is neither String, Number nor Boolean is reported, and null is returned if
        // reportError comes back normally.
        Preconditions.reportError("Unexpected value type: ".concat(String.valueOf(serializable.getClass())));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && JsonPrimitiveValue.class == obj.getClass()) {
            JsonPrimitiveValue jsonPrimitiveValue = (JsonPrimitiveValue) obj;
            Serializable otherValue = jsonPrimitiveValue.value;
            Serializable ownValue = this.value;
            // Two null contents are equal; null against non-null drops through to false.
            if (ownValue == null) {
                if (otherValue == null) {
                    return true;
                }
            } else if (isIntegral(this) && isIntegral(jsonPrimitiveValue)) {
                // Without a BigInteger, both sides fit in a long, so Integer 7 equals Long 7
                // because 7 == 7.
                if (!(ownValue instanceof BigInteger) && !(otherValue instanceof BigInteger)) {
                    if (asNumber().longValue() == jsonPrimitiveValue.asNumber().longValue()) {
                        return true;
                    }
                } else {
                    // A BigInteger on either side widens both through asBigInteger, so no value is
                    // cut to 64 bits before comparing.
                    return asBigInteger().equals(jsonPrimitiveValue.asBigInteger());
                }
            } else if ((ownValue instanceof Number) && (otherValue instanceof Number)) {
                if ((ownValue instanceof BigDecimal) && (otherValue instanceof BigDecimal)) {
                    // compareTo ignores scale, so 1.0 and 1.00 count as equal here although
                    // BigDecimal.equals would say no.
                    return (ownValue instanceof BigDecimal ? (BigDecimal) ownValue : BackupStore.parseBigDecimal(asString())).compareTo(otherValue instanceof BigDecimal ? (BigDecimal) otherValue : BackupStore.parseBigDecimal(jsonPrimitiveValue.asString())) == 0;
                }
                // Mixed numeric kinds, such as Integer 2 against Double 2.0, compare as doubles
                // and match. A NaN on both sides is treated as equal.
                double doubleValue = ownValue instanceof Number ? asNumber().doubleValue() : Double.parseDouble(asString());
                double otherDoubleValue = otherValue instanceof Number ? jsonPrimitiveValue.asNumber().doubleValue() : Double.parseDouble(jsonPrimitiveValue.asString());
                if (doubleValue == otherDoubleValue || (Double.isNaN(doubleValue) && Double.isNaN(otherDoubleValue))) {
                    return true;
                }
            } else {
                return ownValue.equals(otherValue);
            }
        }
        return false;
    }

    public final Number asNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // Strings are wrapped in a LazyNumber built from the text instead of being converted
            // here.
            return new LazyNumber((String) serializable);
        }
        Logger.logError("Primitive is neither a number nor a string");
        return null;
    }

    public final BigInteger asBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        // Integral values go through longValue. Anything else is turned into text, checked by
        // validateNumber, then parsed.
        if (isIntegral(this)) {
            return BigInteger.valueOf(asNumber().longValue());
        }
        String asString = asString();
        BackupStore.validateNumber(asString);
        return new BigInteger(asString);
    }

    @Override
    public final int hashCode() {
        long longValue;
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // Integral contents hash from their long value, so an equal Integer and Long share a hash.
        // For example, 5 folds to 5 ^ (5 >>> 32) = 5.
        if (isIntegral(this)) {
            longValue = asNumber().longValue();
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            // Non-integral numbers hash from their double bit pattern, with the high and low 32
            // bits XORed together.
            longValue = Double.doubleToLongBits(asNumber().doubleValue());
        }
        return (int) (longValue ^ (longValue >>> 32));
    }
}
