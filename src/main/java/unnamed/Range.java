/*
 * Value object for an item spanning start to end with a tag; construction rejects start greater
 * than end, and equality and hash cover all four fields.
 */
package unnamed;

public final class Range {
    public final Object item;

    public final int start;

    public final int end;
    public final String tag;

    /**
     * Short form uses an empty tag.
     */
    public Range(int i, int i2, Object obj) {
        this(obj, i, i2, "");
    }

    public Range(Object obj, int i, int i2, String str) {
        this.item = obj;
        this.start = i;
        this.end = i2;
        this.tag = str;
        // Equal bounds are allowed, e.g. (3, 3); (5, 2) calls Validation.fail.
        if (!(i <= i2)) {
            Validation.fail("Reversed range is not supported");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Range)) {
            return false;
        }
        Range range = (Range) obj;
        if (!ToastUtils.equal(this.item, range.item)) {
            return false;
        }
        if (this.start != range.start) {
            return false;
        }
        if (this.end != range.end) {
            return false;
        }
        if (!ToastUtils.equal(this.tag, range.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.item;
        // A null item contributes 0, but the tag must be non-null here because its hashCode is
        // called directly, while equals tolerates null.
        return this.tag.hashCode() + HashHelper.combine(this.end, HashHelper.combine(this.start, ((obj == null ? 0 : obj.hashCode()) * 31), 31), 31);
    }

    @Override
    public final String toString() {
        Object obj = this.item;
        int i = this.start;
        int i2 = this.end;
        String str = this.tag;
        return "Range(item=" + obj + ", start=" + i + ", end=" + i2 + ", tag=" + str + ")";
    }
}
