/*
 * Pairs a Float value with a Key; equality needs equal values and ToastUtils.equal keys, and the
 * hash combines both.
 */
package unnamed;

public final class ValueKeyPair {
    public final Float value;
    /**
     * Not final, so changing it after the pair is used as a hash key changes its hash.
     */
    public Key key;

    public ValueKeyPair(Float valueOf, Key key) {
        this.value = valueOf;
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueKeyPair)) {
            return false;
        }
        ValueKeyPair valueKeyPair = (ValueKeyPair) obj;
        // Float.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (valueKeyPair.value.equals(this.value) && ToastUtils.equal(valueKeyPair.key, this.key)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int combined = HashHelper.combine(0, (this.value.hashCode() * 31), 31);
        // A null key throws here, even though equals accepts it.
        return this.key.hashCode() + combined;
    }
}
