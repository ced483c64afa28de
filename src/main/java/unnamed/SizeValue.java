/*
 * Holds one float extent and gives value equality and hashing over it.
 */
package unnamed;

// Only one of the five components varies; the others are always zero.
public final class SizeValue {

    public final float extent;

    public SizeValue(final float extent) {
        this.extent = extent;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof SizeValue)) {
            return false;
        }
        final SizeValue sizeValue = (SizeValue) o;
        // The other four DpUtils.areEqual calls pass the same zero on both sides, so only extent
        // differs between instances.
        return DpUtils.areEqual(0.0f, 0.0f) && DpUtils.areEqual(0.0f, 0.0f) && DpUtils.areEqual(0.0f, 0.0f) && DpUtils.areEqual(this.extent, sizeValue.extent) && DpUtils.areEqual(0.0f, 0.0f);
    }

    @Override
    public final int hashCode() {
        // The four fixed zeros are folded in with extent through CommonUtils.mixHash with factor
        // 31, so the hash varies only with extent.
        return Float.hashCode(0.0f) + CommonUtils.mixHash(CommonUtils.mixHash(CommonUtils.mixHash(Float.hashCode(0.0f) * 31, 0.0f, 31), 0.0f, 31), this.extent, 31);
    }
}
