/*
 * Immutable pair of a matched string and its index range, with equals, hashCode and toString all
 * based on those two fields.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final String value;
    public final IntRange range;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MatchGroup) {
            MatchGroup matchGroup = (MatchGroup) obj;
            if (this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as value * 31 + range over the same two fields that equals compares. value must
        // be non-null, because both methods dereference it.
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
