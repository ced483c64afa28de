/*
 * Holds one autofill type code as a byte, and bases equality, hashing and the string form on that
 * byte alone.
 */
package unnamed;

public final class AndroidContentDataType {
    public final byte androidAutofillType;

    /**
     * The int is narrowed to a byte, so only its low eight bits are kept. For example, 257 and 1
     * produce equal instances.
     */
    public AndroidContentDataType(int i) {
        this.androidAutofillType = (byte) i;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof AndroidContentDataType) {
            return this.androidAutofillType == ((AndroidContentDataType) obj).androidAutofillType;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.androidAutofillType);
    }

    public final String toString() {
        return PrefKeys.concatInt("AndroidContentDataType(androidAutofillType=", this.androidAutofillType, ")");
    }
}
