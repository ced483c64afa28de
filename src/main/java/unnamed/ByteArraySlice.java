/*
 * Wraps a window of an existing byte array as a ux7 without copying it, so every read, sub-slice
 * and copy adds offset to a slice-relative index. Sub-slices share the same array. Comparisons go
 * straight to ux7.m when the other side is an ey7 or another slice, and are otherwise handed to
 * the other object.
 */
package unnamed;

public final class ByteArraySlice extends ux7 {
	public final byte[] bytes;
	public final int offset;

	public final int length;

	public ByteArraySlice(byte[] bytes, int offset, int length) {
		ux7.k(offset, offset + length, bytes.length);
		this.bytes = bytes;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public final byte c(int i) {
		// Index i is relative to the slice, so with offset 4, c(2) reads bytes[6]; only the
		// array's own bounds are enforced here.
		return this.bytes[this.offset + i];
	}

	@Override
	public final int d(int hash, int h) {
		byte[] data = this.bytes;
		int offset = this.offset;
		return gc8.a(hash, offset, h, data);
	}

	@Override
	public final int f() {
		return this.length;
	}

	@Override
	public final ux7 g(int beginIndex, int endIndex) {
		// The value ux7.k returns becomes the new slice's length; when it is 0 the shared ux7.o is
		// returned instead of an empty slice.
		int index = ux7.k(beginIndex, endIndex, this.length);
		if (index != 0) {
			byte[] data = this.bytes;
			int offset = this.offset;
			// With offset 4 and beginIndex 3 the new slice starts at bytes[7] in the same array.
			return new ByteArraySlice(data, offset + beginIndex, index);
		} else {
			return ux7.o;
		}
	}

	@Override
	public final void h(int index, byte[] dest) {
		// Copies index bytes from the slice start into dest starting at dest[0].
		System.arraycopy(this.bytes, this.offset, dest, 0, index);
	}

	@Override
	public final void i(cl3 output) throws hg {
		output.q(this.bytes, this.offset, this.length);
	}

	@Override
	public final boolean j(ux7 other) {
		boolean isLiteral = other instanceof ey7;
		if (isLiteral
				|| (other instanceof ByteArraySlice)) {
			int diff;
			int remaining;
			diff = this.length;
			remaining = other.f();
			if (diff > remaining) {
				throw new IllegalArgumentException("Length too large: " + diff + length);
			} else if (diff <= other.f()) {
				byte[] data = this.bytes;
				int offset = this.offset;
				// An ey7 is compared from position 0 of its p array, while another slice is
				// compared from its own offset.
				if (isLiteral) {
					return ux7.m(offset, 0, diff, data,
							((ey7) other).p);
				} else if (other instanceof ByteArraySlice) {
					ByteArraySlice slice = (ByteArraySlice) other;
					byte[] otherBytes = slice.bytes;
					return ux7.m(offset, slice.offset, diff, data,
							otherBytes);
				} else {
					return other.g(0, 0 + diff).equals(g(offset, diff + offset));
				}
			} else {
				ErrorUtils.fail(EffectType.format(diff, other.f(), "Ran off end of other: 0, ", ", "));
				return false;
			}
		} else {
			// Types other than ey7 and ByteArraySlice are handed back to other.j(this), so the
			// other side decides.
			return other.j(this);
		}
	}
}
