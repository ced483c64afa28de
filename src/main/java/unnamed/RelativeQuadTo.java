/*
 * Path command holding a final relative (dx, dy) offset, with equality and hashing based on both
 * floats.
 */
package unnamed;

public final class RelativeQuadTo extends PathCommand {
	public final float dx;
	public final float dy;

	public RelativeQuadTo(float dx, float dy) {
		super(1);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof RelativeQuadTo))
			return false;
		var that = (RelativeQuadTo) other;
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// Float.hashCode in hashCode.
		return Float.compare(this.dx, that.dx) == 0 && Float.compare(this.dy, that.dy) == 0;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(dy) + (Float.hashCode(dx) * 31);
	}

	@Override
	public final String toString() {
		return "RelativeReflectiveQuadTo(dx=" + dx + ", dy=" + dy + ")";
	}
}
